/*
 * Lets the user choose a text password as the diary lock. The user types it twice in two masked
 * fields, can toggle them visible, and on save the password and its lock type go into the
 * package-named SharedPreferences before the screen leaves with RESULT_OK. Leaving goes through
 * onBackPressed, which may show an ad first instead of finishing. While the screen is resumed it
 * is registered with the application as the receiver of openPass, which asks for the currently
 * stored lock by showing the matching pin, pattern, safe, password or biometric prompt. A flag in
 * the view model makes the first openPass after an ad do nothing.
 */
package com.alvilio.diary.activities.lockPasswordSet

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.example.firebaseanalytics.DiaryAnalytics
import com.alvilio.diary.R
import com.alvilio.diary.activities.main.MainActivity
import com.alvilio.diary.application.MyDiaryApplication
import com.alvilio.diary.databinding.ActivityPasswordSetBinding
import com.alvilio.diary.dialogs.DialogLockPassword
import com.alvilio.diary.dialogs.DialogLockPattern
import com.alvilio.diary.dialogs.DialogLockPin
import com.alvilio.diary.dialogs.DialogLockSafe
import com.alvilio.diary.helpers.BiometricHelper
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.RateDialog
import com.alvilio.diary.helpers.WebelinxAdManager
import com.alvilio.diary.helpers.getString
import com.alvilio.diary.interfaces.IPasswordUnlockListener
import com.alvilio.diary.utils.setViewInvisible

/**
 * Acts as its own click listener, as the dismiss listener of all four lock dialogs, and as the
 * biometric unlock listener. The dialogs and the helper call back into this activity.
 */
class PasswordSetActivity : AppCompatActivity(), View.OnClickListener, MyDiaryApplication.OpenPasswordInterface, DialogLockPin.OnDismissListener, DialogLockPattern.OnDismissListener, DialogLockSafe.OnDismissListener, DialogLockPassword.OnDismissListener, IPasswordUnlockListener {
    private lateinit var binding: ActivityPasswordSetBinding
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Each dialog field stays null until its show method first runs. It keeps the last instance so
     * that a second request while that dialog is showing is ignored.
     */
    private var dialogLockPin: DialogLockPin? = null
    private var dialogLockPattern: DialogLockPattern? = null
    private var dialogLockSafe: DialogLockSafe? = null
    private lateinit var mBiometricHelper: BiometricHelper
    private var dialogLockPassword: DialogLockPassword? = null
    /**
     * Holds passwordVisible and showingExternalActivityDontShowPass. Because it comes from
     * viewModels, both values outlive a configuration change, while the views are rebuilt.
     */
    private val viewModel by viewModels<PasswordSetViewModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPasswordSetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // openPass reads KEY_PASSWORD_TYPE from this same file, and savePassword writes both of
        // its keys to it.
        sharedPreferences = getSharedPreferences(packageName, MODE_PRIVATE)
        mBiometricHelper = BiometricHelper()
        // The biometric prompt is prepared only when verifyingFingerPrint passes. This activity is
        // passed as both the context and the unlock listener, so results arrive in onUnlock.
        if (mBiometricHelper.verifyingFingerPrint(this)) {
            mBiometricHelper.initBioMetricDialog(this, this)
        }
        setTheme()
        setText()
        setOnClickListeners()
        // Starts with both fields masked. This also gives the first field focus and selects its
        // text, because neither field has focus yet.
        setInputVisibility(false)
    }

    private fun setTheme() {
        binding.headerText.typeface = GlobalVariables.getInstance().globalTypeface
        binding.dialogEnterPasswordText.typeface = GlobalVariables.getInstance().globalTypeface
        binding.dialogReenterPasswordText.typeface = GlobalVariables.getInstance().globalTypeface
        binding.dialogPasswordOkText.typeface = GlobalVariables.getInstance().globalTypeface
        binding.passwordEdit1.typeface = GlobalVariables.getInstance().globalTypeface
        binding.passwordEdit2.typeface = GlobalVariables.getInstance().globalTypeface
        if (GlobalVariables.getInstance().darkModeOn) {
            // Dark mode uses the fixed bg_dark drawable, looked up by name at run time rather than
            // through an R constant.
            binding.backgroundLayout.setImageDrawable(ResourcesCompat.getDrawable(resources, resources.getIdentifier("bg_dark", "drawable", packageName), null))
            val txtColor: Int = ContextCompat.getColor(this, R.color.dark_text_on_dark_bg)
            binding.header.setViewInvisible()
            binding.headerText.setTextColor(txtColor)
            binding.passwordBg.setImageResource(R.drawable.password_recovery_bg_dark)
            binding.dialogPasswordOkText.setTextColor(ContextCompat.getColor(this, R.color.dark_text_color))
            binding.dialogEnterPasswordText.setTextColor(txtColor)
            binding.dialogReenterPasswordText.setTextColor(txtColor)
            binding.passwordEdit1.setTextColor(txtColor)
            binding.passwordEdit2.setTextColor(txtColor)
            binding.passwordEdit1.setBackgroundResource(R.drawable.btn_settings_list_input)
            binding.passwordEdit2.setBackgroundResource(R.drawable.btn_settings_list_input)
            binding.passwordVisibilityBtn.setColorFilter(txtColor)
        } else {
            // The background is found by name, e.g. a theme number of 3 gives "bg_3".
            this.binding.backgroundLayout.setImageDrawable(ResourcesCompat.getDrawable(resources, this.resources.getIdentifier("bg_" + GlobalVariables.getInstance()?.themeSharedPrefNumber, "drawable", this.packageName), null))
            this.binding.header.setColorFilter(GlobalVariables.getInstance().globalThemeColor)
            this.binding.headerText.setTextColor(Color.WHITE)
            this.binding.passwordBg.setColorFilter(GlobalVariables.getInstance().globalThemeColor)
            this.binding.dialogEnterPasswordText.setTextColor(Color.WHITE)
            val txtColorWhite: Int = Color.WHITE
            this.binding.dialogReenterPasswordText.setTextColor(txtColorWhite)
            this.binding.dialogPasswordOkText.setTextColor(GlobalVariables.getInstance().globalThemeColor)
            // In the light branch the field background is tinted white. Each field gets the result
            // of its own getDrawable call, tinted before it is assigned.
            val backgroundDrawable = ContextCompat.getDrawable(this, R.drawable.btn_settings_list_input)
            backgroundDrawable?.setTint(txtColorWhite)
            binding.passwordEdit1.setTextColor(txtColorWhite)
            binding.passwordEdit1.background = backgroundDrawable
            binding.passwordEdit2.setTextColor(txtColorWhite)
            binding.passwordEdit2.background = ContextCompat.getDrawable(this, R.drawable.btn_settings_list_input)?.apply { setTint(txtColorWhite) }
            binding.passwordVisibilityBtn.setColorFilter(txtColorWhite)
        }
    }

    private fun setText() {
        binding.headerText.text = getString(this, R.string.password_choice_password)
        binding.dialogEnterPasswordText.text = getString(this, R.string.enter_password)
        binding.dialogReenterPasswordText.text = getString(this, R.string.reenter_password)
        binding.dialogPasswordOkText.text = getString(this, R.string.save)
    }

    private fun setOnClickListeners() {
        binding.imgBtnBack.setOnClickListener(this)
        binding.passwordVisibilityBtn.setOnClickListener(this)
        binding.dialogPasswordOkText.setOnClickListener(this)
    }

    /**
     * A null transformation method shows plain text, and PasswordTransformationMethod masks it.
     * For example, visible = true unmasks both fields and shows the btn_no_see icon. Afterwards
     * the focused field's whole text is selected, and if neither field has focus the first one
     * takes it.
     */
    private fun setInputVisibility(visible: Boolean) {
        if (visible) {
            binding.passwordEdit1.transformationMethod = null
            binding.passwordEdit2.transformationMethod = null
            binding.passwordVisibilityBtn.setImageResource(R.drawable.btn_no_see)
        } else {
            binding.passwordEdit1.transformationMethod = PasswordTransformationMethod()
            binding.passwordEdit2.transformationMethod = PasswordTransformationMethod()
            binding.passwordVisibilityBtn.setImageResource(R.drawable.btn_see)
        }
        binding.passwordEdit1.invalidate()
        binding.passwordEdit2.invalidate()
        if (binding.passwordEdit1.hasFocus()) {
            binding.passwordEdit1.setSelection(0, binding.passwordEdit1.text.length)
        } else if (binding.passwordEdit2.hasFocus()) {
            binding.passwordEdit2.setSelection(0, binding.passwordEdit2.text.length)
        } else {
            binding.passwordEdit1.requestFocus()
            binding.passwordEdit1.setSelection(0, binding.passwordEdit1.text.length)
        }
    }

    /**
     * Saves only when the first field is non-empty and both fields hold the same string. For
     * example, "abc" against "abd", or two empty fields, only shows the mismatch toast and writes
     * nothing.
     */
    private fun savePassword() {
        if (binding.passwordEdit1.text.toString().isNotEmpty() && binding.passwordEdit1.text.toString().length == binding.passwordEdit2.text.toString().length && binding.passwordEdit1.text.toString() == binding.passwordEdit2.text.toString()) {
            //save password
            val editor: SharedPreferences.Editor = sharedPreferences.edit()
            // The password and its type are written by two separate apply() calls on two editors.
            editor.putString("KEY_PASSWORD_PASSWORD", binding.passwordEdit1.text.toString()).apply()
            //save password type
            sharedPreferences.edit().putInt("KEY_PASSWORD_TYPE", GlobalVariables.PASSWORD_PASSWORD).apply()
            //log password type
            DiaryAnalytics.logPasswordType("pass_password")
            // setResult comes before onBackPressed so that the caller sees RESULT_OK. If an ad is
            // shown instead, the activity is not finished here.
            RateDialog.setUserJustChangedPassword()
            //return result ok and leave
            setResult(RESULT_OK)
            onBackPressed()
        } else {
            Toast.makeText(applicationContext, getString(this, R.string.paswords_no_match), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Registration is repeated on every resume, so this activity is the application's openPass
     * target while it is in front.
     */
    override fun onResume() {
        super.onResume()
        WebelinxAdManager.isInApp = true
        (application as MyDiaryApplication).setOpenPassInterface(this)
    }

    override fun onPause() {
        WebelinxAdManager.isInApp = false
        super.onPause()
    }

    /**
     * When showAd returns true the back press is consumed and the activity stays open. The flag is
     * set so that the openPass that may follow the ad is skipped once.
     */
    override fun onBackPressed() {
        if (WebelinxAdManager.adsInstance.showAd(this)) {
            viewModel.showingExternalActivityDontShowPass = true
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The clicked view is matched by identity against the three views registered in
     * setOnClickListeners. Any other view does nothing.
     */
    override fun onClick(view: View?) {
        if (view == this.binding.imgBtnBack) {
            onBackPressed()
            return
        } else if (view == binding.passwordVisibilityBtn) {
            viewModel.passwordVisible = !viewModel.passwordVisible
            setInputVisibility(viewModel.passwordVisible)
            return
        } else if (view == binding.dialogPasswordOkText) {
            savePassword()
            return
        }
    }

    /**
     * The skip flag is consumed by one call: that call only clears it and shows nothing. Otherwise
     * the stored type picks the prompt. The default 0, or any value not listed, matches no branch
     * and nothing appears.
     */
    override fun openPass() {
        if (viewModel.showingExternalActivityDontShowPass) {
            viewModel.showingExternalActivityDontShowPass = false
        } else {
            val mPasswordType: Int = sharedPreferences.getInt("KEY_PASSWORD_TYPE", 0)
            when (mPasswordType) {
                GlobalVariables.PASSWORD_PIN -> showPinDialog()
                GlobalVariables.PASSWORD_PATTERN -> showPatternDialog()
                GlobalVariables.PASSWORD_SAFE -> showSafeDialog()
                GlobalVariables.PASSWORD_BIOMETRIC -> showBiometric()
                GlobalVariables.PASSWORD_PASSWORD -> showPasswordDialog()
            }
        }

    }

    /**
     * Returns early if the previous pin dialog is still showing, so repeated openPass calls do not
     * stack dialogs. From API 30 the activity's display is passed; earlier versions use the
     * deprecated default display. setFonts runs after show.
     */
    private fun showPinDialog() {
        if (dialogLockPin?.isShowing == true) return
        dialogLockPin = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            DialogLockPin(this, display, this)
        } else {
            @Suppress("DEPRECATION") DialogLockPin(this, windowManager.defaultDisplay, this)
        }
        if (!dialogLockPin!!.isShowing) {
            dialogLockPin!!.show()
            dialogLockPin!!.setFonts()
        }
    }

    private fun showPatternDialog() {
        if (dialogLockPattern?.isShowing == true) return
        dialogLockPattern = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            DialogLockPattern(this, display, this)
        } else {
            @Suppress("DEPRECATION") DialogLockPattern(this, windowManager.defaultDisplay, this)
        }
        if (!dialogLockPattern!!.isShowing) {
            dialogLockPattern!!.show()
            dialogLockPattern!!.setFonts()
        }
    }

    private fun showSafeDialog() {
        if (dialogLockSafe?.isShowing == true) return
        dialogLockSafe = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            DialogLockSafe(this, display, this)
        } else {
            @Suppress("DEPRECATION") DialogLockSafe(this, windowManager.defaultDisplay, this)
        }
        if (!dialogLockSafe!!.isShowing) {
            dialogLockSafe!!.show()
            dialogLockSafe!!.setFonts()
        }
    }

    /**
     * Unlike the other three dialogs, this one takes no display. setTheme is applied after show.
     */
    private fun showPasswordDialog() {
        if (dialogLockPassword?.isShowing == true) return
        dialogLockPassword = DialogLockPassword(this, this)
        if (!dialogLockPassword!!.isShowing) {
            dialogLockPassword!!.show()
            dialogLockPassword!!.setTheme()
        }
    }

    /**
     * One override serves the pin, pattern, safe and password dialogs. Only a successful unlock
     * closes them all; a dismissal without unlock, and reopenPin, change nothing here.
     */
    override fun onDismiss(unlock: Boolean, reopenPin: Boolean) {
        if (unlock) {
            dismissDialogs()
        }
    }

    /**
     * If no usable biometric is found, the helper is asked to send the user to the settings
     * instead of showing the prompt.
     */
    private fun showBiometric() {
        val biometricManager = BiometricManager.from(this)
        if (mBiometricHelper.verifyingBioMetricExistence(biometricManager)) {
            mBiometricHelper.showBiometricDialog()
        } else {
            mBiometricHelper.noBiometricSetGoToSettings(this)
        }
    }


    /**
     * A successful unlock needs no action here. FLAG_ACTIVITY_CLEAR_TOP removes the activities
     * above an existing MainActivity in the task, including this one.
     */
    override fun onUnlock(unlock: Boolean, reopenDialog: Boolean) {
        // A failed or cancelled biometric unlock returns to MainActivity, as on the other set-up screens.
        if (!unlock) {
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("INTENT_BIOMETRIC_CANCEL", true)
            startActivity(intent)
        }
    }

    /**
     * Dismissing here means no lock dialog stays attached to the window of the destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissDialogs()
    }

    /**
     * Each dialog is checked on its own. Ones that were never created, or are already hidden, are
     * skipped.
     */
    private fun dismissDialogs() {
        if (dialogLockPin?.isShowing == true) {
            dialogLockPin?.dismiss()
        }
        if (dialogLockPattern?.isShowing == true) {
            dialogLockPattern?.dismiss()
        }
        if (dialogLockSafe?.isShowing == true) {
            dialogLockSafe?.dismiss()
        }
        if (dialogLockPassword?.isShowing == true) {
            dialogLockPassword?.dismiss()
        }
    }
}
