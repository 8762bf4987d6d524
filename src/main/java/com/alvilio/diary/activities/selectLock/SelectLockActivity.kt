/*
 * Shows the lock choices and sends each click down one of three paths: stored straight in the
 * preferences, handed to a set-up screen through lockSetUpLauncher, or stopped by the remove-ads
 * popup. On each resume the screen registers itself for the app's openPass callback. It also keeps
 * isInApp true only between onResume and onPause. The biometric button's visibility follows the
 * view model's biometricsAvailable value.
 */
package com.alvilio.diary.activities.selectLock

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import com.example.firebaseanalytics.DiaryAnalytics
import com.alvilio.diary.R
import com.alvilio.diary.activities.inappmaster.InAppMasterActivity
import com.alvilio.diary.activities.lockPasswordSet.PasswordSetActivity
import com.alvilio.diary.activities.lockPatternSet.PatternSetActivity
import com.alvilio.diary.activities.lockPinSet.PinSetActivity
import com.alvilio.diary.activities.lockRecovery.LockRecoveryActivity
import com.alvilio.diary.activities.lockSafeSet.SafeSetActivity
import com.alvilio.diary.application.MyDiaryApplication
import com.alvilio.diary.databinding.ActivitySelectLockBinding
import com.alvilio.diary.helpers.BiometricHelper
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.LockHelper
import com.alvilio.diary.helpers.WebelinxAdManager
import com.alvilio.diary.helpers.getString
import com.alvilio.diary.helpers.setBannerHeight
import com.alvilio.diary.usercategorization.UserCategories
import com.alvilio.diary.utils.getLockType

/**
 * Lock-type picker: no lock, PIN, pattern, safe, text password or biometric, plus the way to the
 * recovery settings. Every choice clears KEY_FIRST_TIME. No lock and biometric are stored here;
 * the others are stored by their set-up screen, and this screen closes once that one reports
 * success. Safe and biometric are premium for new users without the remove-ads purchase, who get
 * the purchase popup instead.
 */
class SelectLockActivity : InAppMasterActivity(), View.OnClickListener, MyDiaryApplication.OpenPasswordInterface {

    private lateinit var binding: ActivitySelectLockBinding
    private lateinit var spf: SharedPreferences
    private val viewModel by viewModels<SelectLockViewModel>()
    private val biometricHelper = BiometricHelper()
    private val lockHelper = LockHelper()

    /**
     * Registered as a property initializer so it exists before the activity is started, as the
     * Activity Result API requires; any other result code, such as a back press in the set-up
     * screen, leaves this picker open.
     */
    private val lockSetUpLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // The set-up screens answer RESULT_OK once the new lock is stored.
        if (result.resultCode == RESULT_OK) {
            finishActivity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate of InAppMasterActivity first rewrites REMOVE_ADS_PURCHASED from the
        // store, so isPremiumLocked already reads the store's answer on the first click.
        super.onCreate(savedInstanceState)
        binding = ActivitySelectLockBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.clBannerHolder.setBannerHeight(this)
        spf = getSharedPreferences(packageName, MODE_PRIVATE)
        lifecycle.addObserver(lockHelper)

        setTheme()

        // The observer is tied to this activity's lifecycle and is dropped on destroy; the value
        // it reacts to comes from checkForBiometrics below.
        viewModel.biometricsAvailable.observe(this) { available ->
            binding.btnBiometrics.visibility = if (available) View.VISIBLE else View.GONE
        }
        viewModel.checkForBiometrics(this, biometricHelper)

        binding.imgBtnBack.setOnClickListener(this)
        binding.btnNoLock.setOnClickListener(this)
        binding.btnPin.setOnClickListener(this)
        binding.btnPattern.setOnClickListener(this)
        binding.btnSafe.setOnClickListener(this)
        binding.btnBiometrics.setOnClickListener(this)
        binding.btnPassword.setOnClickListener(this)
        binding.btnSetRecovery.setOnClickListener(this)
    }

    private fun setTheme() {
        val globalVariables = GlobalVariables.getInstance()
        globalVariables.initThemes(this)
        val typeface = globalVariables.globalTypeface
        // The background is looked up by name from the theme number, so theme 4 gives drawable
        // bg_4; a number without such a drawable yields id 0, which getDrawable rejects with
        // NotFoundException.
        binding.backgroundLayout.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                resources.getIdentifier("bg_" + globalVariables.themeSharedPrefNumber, "drawable", packageName),
                null
            )
        )
        binding.headerText.typeface = typeface
        binding.headerText.text = getString(this, R.string.choose_password)
        binding.btnNoLock.setText(getString(this, R.string.no_password))
        binding.btnPin.setText(getString(this, R.string.password_choice_pin))
        binding.btnPattern.setText(getString(this, R.string.password_choice_pattern))
        binding.btnSafe.setText(getString(this, R.string.password_choice_safe))
        binding.btnBiometrics.setText(getString(this, R.string.password_choice_biometric))
        binding.btnPassword.setText(getString(this, R.string.password_choice_password))
        binding.btnSetRecovery.typeface = typeface
        binding.btnSetRecovery.text = getString(this, R.string.recovery_mail_title)
    }

    override fun onResume() {
        super.onResume()
        // Set after super.onResume and cleared before super.onPause, so the flag covers only the
        // time this screen is in front.
        WebelinxAdManager.isInApp = true
        (application as MyDiaryApplication).setOpenPassInterface(this)
        // A purchase made meanwhile takes the premium badges away.
        binding.btnSafe.checkForPremium()
        binding.btnBiometrics.checkForPremium()
    }

    override fun onPause() {
        WebelinxAdManager.isInApp = false
        super.onPause()
    }

    /**
     * On a return to the app the stored lock is asked for again, so nobody else can change it here.
     * With no lock there is nothing to ask.
     */
    override fun openPass() {
        if (getLockType(this) != GlobalVariables.PASSWORD_OFF) {
            lockHelper.initLockAndOpenPass(this, this) {}
        }
    }

    /**
     * A USER_NEW or USER_NOT_DEFINED user without the purchase gets true and sees the popup; the
     * same user after buying, or any other user type, gets false and reaches the set-up.
     */
    private fun isPremiumLocked(): Boolean =
        (GlobalVariables.getUserType() == UserCategories.USER_NEW || GlobalVariables.getUserType() == UserCategories.USER_NOT_DEFINED) &&
            !isRemoveAdsPurchased()

    private fun startLockSetUp(setUpActivity: Class<*>) {
        // The flag is written before the set-up screen opens, so it stays false even when that
        // screen returns without RESULT_OK.
        spf.edit().putBoolean("KEY_FIRST_TIME", false).apply()
        lockSetUpLauncher.launch(Intent(this, setUpActivity))
        // Called right after launch so the fade pair replaces the default transition into the
        // set-up screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onClick(v: View) {
        // Views are matched by reference; a click from a view not listed below does nothing.
        when (v) {
            binding.imgBtnBack -> onBackPressed()
            binding.btnNoLock -> {
                DiaryAnalytics.logPasswordType("pass_none")
                Toast.makeText(this, getString(this, R.string.first_time_later), Toast.LENGTH_SHORT).show()
                // Both keys go in one editor apply; PASSWORD_OFF is also the value openPass checks
                // to skip asking for a lock.
                spf.edit().putBoolean("KEY_FIRST_TIME", false).putInt("KEY_PASSWORD_TYPE", GlobalVariables.PASSWORD_OFF).apply()
                finishActivity()
            }
            binding.btnPin -> startLockSetUp(PinSetActivity::class.java)
            binding.btnPattern -> startLockSetUp(PatternSetActivity::class.java)
            binding.btnPassword -> startLockSetUp(PasswordSetActivity::class.java)
            binding.btnSafe -> {
                // Once the premium check passes, the safe takes the same launcher path as PIN,
                // pattern and password.
                if (isPremiumLocked()) openRemoveAdsPopup() else startLockSetUp(SafeSetActivity::class.java)
            }
            binding.btnBiometrics -> {
                // The premium check comes first, so a premium-locked user with enrolled biometrics
                // still gets the popup and nothing is stored.
                if (isPremiumLocked()) {
                    openRemoveAdsPopup()
                } else if (!biometricHelper.verifyingFingerPrint(this)) {
                    // Nothing is enrolled: the user is sent to the device settings, nothing is stored.
                    biometricHelper.noBiometricSetGoToSettings(this)
                } else {
                    DiaryAnalytics.logPasswordType("pass_biometrics")
                    // Biometric needs no set-up screen, so it is stored here and this screen
                    // closes at once instead of waiting for lockSetUpLauncher.
                    spf.edit().putBoolean("KEY_FIRST_TIME", false).putInt("KEY_PASSWORD_TYPE", GlobalVariables.PASSWORD_BIOMETRIC).apply()
                    Toast.makeText(this, getString(this, R.string.biometric_protection_done), Toast.LENGTH_SHORT).show()
                    finishActivity()
                }
            }
            binding.btnSetRecovery -> {
                // Started with startActivity rather than lockSetUpLauncher, so returning from
                // recovery never closes this picker.
                startActivity(Intent(this, LockRecoveryActivity::class.java))
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
        }
    }
}
