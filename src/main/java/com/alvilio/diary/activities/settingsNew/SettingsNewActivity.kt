/*
 * Shows the diary settings as a RecyclerView list, opens the screen behind each tapped row, and
 * puts the security-related rows behind the app's current lock. onCreate and onResume apply the
 * theme, rebuild settingsListData and attach a fresh SettingsAdapter, whose item clicks come back
 * to setSettingsListOnClickListeners. The backup, recovery mail and reset rows store a pending
 * action in REQUEST_FOR_SECURITY_CHANGES and then show the PIN, pattern, safe, password or
 * biometric prompt. When the prompt ends, onDismiss and onUnlock read that code and run the action
 * only on a successful unlock. The flags openFirstTimeDialog, appResumedOpenDialog and
 * showingExternalActivityDontShowPass tell those callbacks and openPass where a prompt came from:
 * a row, the app resuming, or a prompt to skip after an external screen or an ad.
 */
package com.alvilio.diary.activities.settingsNew

import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Display
import android.view.View
import android.widget.Toast

import androidx.activity.viewModels
import androidx.biometric.BiometricManager
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.example.firebaseanalytics.DiaryAnalytics
import com.alvilio.diary.R
import com.alvilio.diary.activities.backup.BackupActivity
import com.alvilio.diary.activities.firstday.FirstDayActivity
import com.alvilio.diary.activities.inappmaster.InAppMasterActivity
import com.alvilio.diary.activities.intruderselfie.IntruderSelfieActivity
import com.alvilio.diary.activities.language.LanguageActivity
import com.alvilio.diary.activities.lockRecovery.LockRecoveryActivity
import com.alvilio.diary.activities.reminder.ReminderActivity
import com.alvilio.diary.activities.selectLock.SelectLockActivity
import com.alvilio.diary.activities.themes.ThemesActivity
import com.alvilio.diary.adapters.SettingsAdapter
import com.alvilio.diary.application.MyDiaryApplication
import com.alvilio.diary.databinding.ActivitySettingsNewBinding
import com.alvilio.diary.dialogs.DialogLockPassword
import com.alvilio.diary.dialogs.DialogLockPattern
import com.alvilio.diary.dialogs.DialogLockPin
import com.alvilio.diary.dialogs.DialogLockSafe
import com.alvilio.diary.dialogs.DialogVideoReward
import com.alvilio.diary.dialogs.DialogYesNo
import com.alvilio.diary.helpers.setBannerHeight
import com.alvilio.diary.helpers.BiometricHelper
import com.alvilio.diary.helpers.BugReport
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.HelperManager
import com.alvilio.diary.helpers.getString
import com.alvilio.diary.helpers.setLocale
import com.alvilio.diary.helpers.LayoutParamsGlobal
import com.alvilio.diary.helpers.RateDialog
import com.alvilio.diary.helpers.WebelinxAdManager
import com.alvilio.diary.interfaces.IPasswordUnlockListener
import com.alvilio.diary.models.SettingsItem
import com.alvilio.diary.models.SettingsItemEnum
import com.alvilio.diary.utils.getLockType

import java.lang.reflect.Method

/**
 * Implements the dismiss listeners of all four lock dialogs, the yes/no dialog callback, the
 * application's openPass hook, IPasswordUnlockListener and the interstitial listener, so every
 * prompt and ad reports back to this one activity and its shared flags.
 */
class SettingsNewActivity : InAppMasterActivity(), DialogLockPin.OnDismissListener,
    DialogLockPattern.OnDismissListener, DialogLockSafe.OnDismissListener,
    DialogYesNo.DialogResponseListener,
    MyDiaryApplication.OpenPasswordInterface, IPasswordUnlockListener,
    WebelinxAdManager.InterstitialAdListener, DialogLockPassword.OnDismissListener {

    /**
     * Set by openPass when the lock prompt appears because the app came back to the foreground.
     * While it is true, onDismiss closes the dialog only after a successful unlock and then clears
     * this flag.
     */
    private var appResumedOpenDialog: Boolean = false
    /**
     * Set to true when the Language row opens LanguageActivity.
     */
    var hasUserReturnedFromLanguages: Boolean = false
    /**
     * True when the lock prompt was opened from the Password row or the lock shortcut, so a
     * successful unlock goes on to SelectLockActivity through showFirstTimeDialog. openPass sets
     * it false, so a resume prompt only unlocks.
     */
    private var openFirstTimeDialog: Boolean = false
    /**
     * One-shot skip for openPass. It is set before leaving for share, bug report or an
     * interstitial ad, so the next openPass call clears it instead of showing a lock prompt.
     */
    private var showingExternalActivityDontShowPass: Boolean = false
    private lateinit var binding: ActivitySettingsNewBinding

    /**
     * Rebuilt in place by initializeSettingsListData through clear and add, so the list object
     * handed to SettingsAdapter stays the same one and holds the current rows.
     */
    private val settingsListData = ArrayList<SettingsItem>()
    private var settingsAdapter: SettingsAdapter? = null

    /**
     * Created lazily by viewModels() and kept for the activity's scope across configuration
     * changes. Its allEntries LiveData and deleteAllEntries drive the Reset all data action.
     */
    private val mSettingsViewModel: SettingsViewModel by viewModels()
    var mGlobalVariables: GlobalVariables? = null
    var mLayoutParamsGlobal: LayoutParamsGlobal? = null

    var typeface: Typeface? = null
    var themeColor = 0
    private var selectedStyle: String? = null
    private var selectedTheme: String? = null

    var dialogLockPin: DialogLockPin? = null
    var dialogLockPattern: DialogLockPattern? = null
    var dialogLockSafe: DialogLockSafe? = null
    var dialogLockPassword: DialogLockPassword? = null

    /**
     * Replaced with a new instance on every onResume; showBiometric reads it.
     */
    private var mBiometricHelper: BiometricHelper? = null

    /**
     * Pending action to run after a successful unlock: 0 means none, otherwise it holds one of the
     * REQUEST_FOR_ codes. It is set before a lock prompt is shown and goes back to 0 once the
     * action runs or openPass shows a fresh prompt.
     */
    private var REQUEST_FOR_SECURITY_CHANGES = 0

    /**
     * Built on the first Reset all data tap and reused after that. It is dismissed on every
     * onResume and released in onDestroy.
     */
    var resetDataDialog: DialogYesNo? = null
    /**
     * One-shot flag read in onResume: when it is true, SelectLockActivity is opened and the flag
     * is cleared.
     */
    private var shouldShowDialogFirstTimeAfterRecoveryMail = false
    /**
     * Default display captured in onCreate and passed to the PIN, pattern and safe dialogs.
     */
    var myDisplay: Display? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.clBannerHolder.setBannerHeight(this)
        mLayoutParamsGlobal = LayoutParamsGlobal.getInstance()
        myDisplay = windowManager.defaultDisplay
        mGlobalVariables = GlobalVariables.getInstance()
        mGlobalVariables?.initThemes(this)

        // These first reads are overwritten almost at once, because initComponents calls setTheme,
        // which reloads the same four values.
        typeface = mGlobalVariables?.globalTypeface
        themeColor = mGlobalVariables?.globalThemeColor!!
        selectedStyle = mGlobalVariables?.globalPaperStyle
        selectedTheme = mGlobalVariables?.themeSharedPrefNumber

        // initComponents resets every flag and calls setTheme, which already builds the list once.
        // settingsAdapter is still null at that point, so its notifyDataSetChanged call does
        // nothing.
        initComponents()
        setOnClickListeners()

        // The layout manager is set here, but the adapter is only attached in onResume through
        // initSettingsAdapter.
        binding.rvSettings.layoutManager = LinearLayoutManager(this)

        // Rebuilds the rows once more without notifying. When isRemoveAdsPurchased() is true, the
        // Premium row and the item after it are left out.
        initializeSettingsListData(
            false,
            isRemoveAdsPurchased()
        )

        // Runs on every creation of this screen, before the RateDialog check that each onResume
        // makes.
        RateDialog.resetUserJustChangedPassword()
        // Must come after initComponents, which zeroes REQUEST_FOR_SECURITY_CHANGES, so a prompt
        // opened by the shortcut is handled like a Password row tap.
        checkWhetherUserOpenedAppViaNotification()
    }

    /**
     * Acts on a launch intent carrying the boolean extra shortcut_to_lock. When it is true, the
     * screen routes by lock type exactly as a Password row tap does: with no lock it opens
     * SelectLockActivity directly, otherwise it shows the matching prompt with openFirstTimeDialog
     * set. A missing or false extra does nothing.
     */
    private fun checkWhetherUserOpenedAppViaNotification() {
        if (intent.hasExtra("shortcut_to_lock")) {
            if (intent.getBooleanExtra("shortcut_to_lock", false)) {
                if (getLockType(this) == GlobalVariables.PASSWORD_OFF) {
                    showFirstTimeDialog()
                } else if (getLockType(this) == GlobalVariables.PASSWORD_PIN) {
                    openFirstTimeDialog = true
                    showPinDialog()
                } else if (getLockType(this) == GlobalVariables.PASSWORD_PATTERN) {
                    openFirstTimeDialog = true
                    showPatternDialog()
                } else if (getLockType(this) == GlobalVariables.PASSWORD_SAFE) {
                    openFirstTimeDialog = true
                    showSafeDialog()
                } else if (getLockType(this) == GlobalVariables.PASSWORD_BIOMETRIC) {
                    openFirstTimeDialog = true
                    showBiometric()
                } else if (getLockType(this) == GlobalVariables.PASSWORD_PASSWORD) {
                    openFirstTimeDialog = true
                    showPasswordDialog()
                }
            }
        }
    }

    /**
     * Called on every onResume, so each resume builds a new SettingsAdapter over the same
     * settingsListData and attaches it in place of the previous one. Row taps come back as a
     * SettingsItemEnum and go to setSettingsListOnClickListeners.
     */
    private fun initSettingsAdapter() {
        settingsAdapter = SettingsAdapter(
            this@SettingsNewActivity,
            settingsListData,
            mGlobalVariables!!,
            object : SettingsAdapter.SettingsAdapterInterface {
                override fun onItemClicked(enumName: SettingsItemEnum) {
                    setSettingsListOnClickListeners(enumName)
                }

                override fun onLightDarkThemeChanged() {

                }
            })

        binding.rvSettings.adapter = settingsAdapter
    }

    private fun setOnClickListeners() {
        // The back arrow goes through onBackPressed, so it gets the same interstitial check as the
        // system back action.
        binding.imgBtnBack.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Registers this activity for interstitial callbacks so that onInterstitialClose is called on
     * it. It is registered again on each onResume.
     */
    private fun setAds() {
        WebelinxAdManager.adsInstance.setInterstitialAdListener(this)
    }

    /**
     * Order matters here. The biometric helper is rebuilt first so that showBiometric uses this
     * resume's instance. This activity then becomes the application's openPass target, and
     * setTheme rebuilds the rows before initSettingsAdapter attaches a new adapter over them.
     */
    override fun onResume() {
        super.onResume()
        mBiometricHelper = BiometricHelper()
        if (mBiometricHelper!!.verifyingFingerPrint(this)) {
            mBiometricHelper!!.initBioMetricDialog(this, this)
        }
        setLocale(this)
        (application as MyDiaryApplication).setOpenPassInterface(this)
        // A reset confirmation left open when the screen was paused is closed, so the user must
        // confirm again.
        if (resetDataDialog != null) {
            if (resetDataDialog!!.isShowing) {
                resetDataDialog!!.dismiss()
            }
        }
        setTheme()
        if (shouldShowDialogFirstTimeAfterRecoveryMail) {
            showFirstTimeDialog()
            shouldShowDialogFirstTimeAfterRecoveryMail = false
        }

        // Set true here and false in onPause, so it is true only while this screen is resumed.
        WebelinxAdManager.isInApp = true
        setAds()
        RateDialog.checkIfUserChangedPasswordAndShowRateDialog(this)
        initSettingsAdapter()
    }

    override fun onPause() {
        WebelinxAdManager.isInApp = false
        super.onPause()
    }

    /**
     * Reloads the typeface, colour, paper style and theme number from GlobalVariables and picks
     * the background and paper drawables for dark or light mode. It then styles the title, tints
     * the scroll thumb and rebuilds the rows with a notify. It is called from initComponents,
     * onResume and the Dark mode row.
     */
    private fun setTheme() {
        typeface = mGlobalVariables!!.globalTypeface
        themeColor = mGlobalVariables!!.globalThemeColor
        selectedStyle = mGlobalVariables!!.globalPaperStyle
        selectedTheme = mGlobalVariables!!.themeSharedPrefNumber
        if (mGlobalVariables!!.darkModeOn) {
            binding.backgroundLayout.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    resources.getIdentifier(
                        "bg_dark",
                        "drawable", packageName
                    ), null
                )
            )
        } else {
            // The light background is looked up by name, so a theme number of 3 loads the drawable
            // bg_3. getIdentifier returns 0 when no drawable of that name exists.
            binding.backgroundLayout.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    resources.getIdentifier(
                        "bg_" + mGlobalVariables?.themeSharedPrefNumber,
                        "drawable", packageName
                    ), null
                )
            )
        }
        if (mGlobalVariables!!.darkModeOn) {
            findViewById<View>(R.id.entry_paper_view)
                .setBackgroundResource(R.drawable.paper_new_dark)
        } else {
            findViewById<View>(R.id.entry_paper_view)
                .setBackgroundResource(R.drawable.paper_new)
        }

        binding.txtViewSettings.typeface = typeface
        binding.txtViewSettings.setTextColor(
            ContextCompat.getColor(
                this@SettingsNewActivity,
                R.color.header_color
            )
        )
        binding.txtViewSettings.text =
            getString(this@SettingsNewActivity, R.string.settings_activity_text)
        // The thumb is tinted with themeColor, so this call must follow the reload of themeColor
        // above.
        setCustomScrollBarThumb()
        // Passes true so the attached adapter, if any, is told to redraw the rebuilt rows.
        initializeSettingsListData(isRecyclerViewSettingsInitialized = true, isRemoveAdsPurchased())
    }

    /**
     * Clears and refills settingsListData in display order, then notifies the adapter only when
     * the first argument is true. With the second argument false the list holds 19 items: Premium
     * and a default SettingsItem, five display rows, a default item, five security and data rows,
     * a default item, three sharing rows, a default item and Privacy policy. With it true the
     * first two are skipped, giving 17.
     */
    private fun initializeSettingsListData(
        isRecyclerViewSettingsInitialized: Boolean = false,
        isRemoveAdsVisible: Boolean = false
    ) {
        settingsListData.clear()
        // A true value leaves out the Premium row and the default item after it; hideRemoveAdsBtn
        // passes true.
        if (!isRemoveAdsVisible) {
            settingsListData.add(
                SettingsItem(
                    getString(this@SettingsNewActivity, R.string.premium),
                    R.drawable.icon_crown,
                    SettingsItemEnum.REMOVE_ADS
                )
            )
            settingsListData.add(SettingsItem())
        }

        settingsListData.add(
            SettingsItem(
                getString(this@SettingsNewActivity, R.string.reminders_title),
                R.drawable.reminders,
                SettingsItemEnum.REMINDERS
            )
        )

        settingsListData.add(
            SettingsItem(
                getString(this@SettingsNewActivity, R.string.themes_title),
                R.drawable.theme_color,
                SettingsItemEnum.THEME_COLOR
            )
        )
        settingsListData.add(
            SettingsItem(
                getString(
                    this@SettingsNewActivity,
                    R.string.first_day_of_week_title
                ),
                R.drawable.first_day,
                SettingsItemEnum.FIRST_DAY_OF_THE_WEEK
            )
        )
        settingsListData.add(
            SettingsItem(
                getString(this@SettingsNewActivity, R.string.language_title),
                R.drawable.language,
                SettingsItemEnum.LANGUAGE
            )
        )

        // Dark mode is the only row built with the extra true argument.
        settingsListData.add(
            SettingsItem(
                getString(
                    this@SettingsNewActivity,
                    R.string.dark_title
                ),
                R.drawable.dark_mode,
                SettingsItemEnum.DARK_MODE,
                true
            )
        )

        settingsListData.add(SettingsItem())

        settingsListData.add(
            SettingsItem(
                getString(this@SettingsNewActivity, R.string.password_title),
                R.drawable.password,
                SettingsItemEnum.PASSWORD
            )
        )
        settingsListData.add(
            SettingsItem(
                getString(this@SettingsNewActivity, R.string.recovery_mail_title),
                R.drawable.btn_restore_lock,
                SettingsItemEnum.PASSWORD_RECOVERY_MAIL
            )
        )
        // Intruder selfie is the only row built with the two extra arguments false and true.
        settingsListData.add(
            SettingsItem(
                getString(this@SettingsNewActivity, R.string.intruder_selfie_title),
                R.drawable.intruder_selfie,
                SettingsItemEnum.INTRUDER_SELFIE,
                false,
                true
            )
        )
        settingsListData.add(
            SettingsItem(
                getString(this@SettingsNewActivity, R.string.reset_all_data_title),
                R.drawable.reset,
                SettingsItemEnum.RESET_ALL_DATA
            )
        )
        settingsListData.add(
            SettingsItem(
                getString(this@SettingsNewActivity, R.string.backup_restore_title),
                R.drawable.backup,
                SettingsItemEnum.BACKUP_AND_RESTORE
            )
        )

        settingsListData.add(SettingsItem())

        settingsListData.add(
            SettingsItem(
                getString(this@SettingsNewActivity, R.string.share_app_title),
                R.drawable.btn_share,
                SettingsItemEnum.RECOMMEND_TO_FRIENDS
            )
        )

        settingsListData.add(
            SettingsItem(
                getString(this@SettingsNewActivity, R.string.bug_title),
                R.drawable.bug,
                SettingsItemEnum.REPORT_A_BUG
            )
        )
        settingsListData.add(
            SettingsItem(
                getString(this@SettingsNewActivity, R.string.rate_app_title),
                R.drawable.rate_app,
                SettingsItemEnum.RATE_APP
            )
        )

        settingsListData.add(SettingsItem())

        settingsListData.add(
            SettingsItem(
                getString(this@SettingsNewActivity, R.string.privacy_policy_text),
                R.drawable.privacy_policy,
                SettingsItemEnum.PRIVACY_POLICY
            )
        )

        // Skipped on the onCreate build, when no adapter exists yet. setTheme and hideRemoveAdsBtn
        // ask for the notify.
        if (isRecyclerViewSettingsInitialized) {
            settingsAdapter?.notifyDataSetChanged()
        }

    }

    /**
     * Dispatches a tapped row. Rows that leave the app first call disableAppOpenOnNextAppResume.
     * Backup, recovery mail and password check the lock type from getLockType: with no lock they
     * open their target directly, otherwise they store a request code and show the matching
     * prompt.
     */
    private fun setSettingsListOnClickListeners(settingsEnum: SettingsItemEnum) {
        when (settingsEnum) {
            SettingsItemEnum.REMOVE_ADS -> {
                // Premium and Privacy policy proceed only when isCrazyTesterClickDetected returns
                // false.
                if (!HelperManager.isCrazyTesterClickDetected()) {
                    openRemoveAdsPopup()
                }
            }
            SettingsItemEnum.REMINDERS -> openActivityFromSettings(ReminderActivity::class.java)
            SettingsItemEnum.PRIVACY_POLICY ->  if (!HelperManager.isCrazyTesterClickDetected()) {
                WebelinxAdManager.adsInstance.disableAppOpenOnNextAppResume()
                HelperManager.openPrivacyPolicyLink(this)
            }
            SettingsItemEnum.THEME_COLOR -> openActivityFromSettings(ThemesActivity::class.java)
            SettingsItemEnum.FIRST_DAY_OF_THE_WEEK -> openActivityFromSettings(FirstDayActivity::class.java)
            SettingsItemEnum.LANGUAGE -> {
                hasUserReturnedFromLanguages = true
                openActivityFromSettings(LanguageActivity::class.java)
            }
            SettingsItemEnum.DARK_MODE -> {
                // Flips the stored dark mode flag and logs the new state with the settings_screen
                // source. setTheme then swaps the drawables and rebuilds the rows.
                if (mGlobalVariables?.darkModeOn == true) {
                    mGlobalVariables?.setDarkModeOn(false)
                    DiaryAnalytics.logDarkModeOnOff(
                        false,
                        "settings_screen"
                    )
                } else {
                    mGlobalVariables?.setDarkModeOn(true)
                    DiaryAnalytics.logDarkModeOnOff(
                        true,
                        "settings_screen"
                    )
                }
                setTheme()
            }
            SettingsItemEnum.PASSWORD -> {
                // Zeroing the request means a successful unlock takes the openFirstTimeDialog
                // path, which opens SelectLockActivity to change the lock.
                REQUEST_FOR_SECURITY_CHANGES = 0
                if (getLockType(this) == GlobalVariables.PASSWORD_OFF)
                    showFirstTimeDialog()
                else if (getLockType(this) == GlobalVariables.PASSWORD_PIN) {

                    openFirstTimeDialog = true
                    showPinDialog()
                } else if (getLockType(this) == GlobalVariables.PASSWORD_PATTERN) {
                    openFirstTimeDialog = true
                    showPatternDialog()
                } else if (getLockType(this) == GlobalVariables.PASSWORD_SAFE) {

                    openFirstTimeDialog = true
                    showSafeDialog()
                } else if (getLockType(this) == GlobalVariables.PASSWORD_BIOMETRIC) {

                    openFirstTimeDialog = true
                    showBiometric()
                } else if (getLockType(this) == GlobalVariables.PASSWORD_PASSWORD) {

                    openFirstTimeDialog = true
                    showPasswordDialog()
                }
            }

            SettingsItemEnum.PASSWORD_RECOVERY_MAIL -> {
                // Recovery mail leaves openFirstTimeDialog as it was. The stored code makes
                // onDismiss or onUnlock open LockRecoveryActivity after a successful unlock. A
                // failed or cancelled prompt leaves the code set until openPass or another row
                // replaces it.
                REQUEST_FOR_SECURITY_CHANGES = REQUEST_FOR_RECOVERY_MAIL
                if (getLockType(this) == GlobalVariables.PASSWORD_OFF) {
                    openActivityFromSettings(LockRecoveryActivity::class.java)
                } else if (getLockType(this) == GlobalVariables.PASSWORD_PIN) {
                    showPinDialog()
                } else if (getLockType(this) == GlobalVariables.PASSWORD_PATTERN) {
                    showPatternDialog()
                } else if (getLockType(this) == GlobalVariables.PASSWORD_SAFE) {
                    showSafeDialog()
                } else if (getLockType(this) == GlobalVariables.PASSWORD_BIOMETRIC) {
                    showBiometric()
                } else if (getLockType(this) == GlobalVariables.PASSWORD_PASSWORD) {
                    showPasswordDialog()
                }
            }
            SettingsItemEnum.RECOMMEND_TO_FRIENDS -> {
                WebelinxAdManager.adsInstance.disableAppOpenOnNextAppResume()
                // Share and bug report set the skip flag so that returning from the external app
                // does not raise the lock prompt; Rate app does not set it.
                showingExternalActivityDontShowPass = true
                recommendApp()
            }

            SettingsItemEnum.REPORT_A_BUG -> {
                WebelinxAdManager.adsInstance.disableAppOpenOnNextAppResume()
                showingExternalActivityDontShowPass = true
                BugReport.reportBug(this@SettingsNewActivity)
            }
            SettingsItemEnum.RATE_APP -> {
                WebelinxAdManager.adsInstance.disableAppOpenOnNextAppResume()
                openAppLink()
            }
            SettingsItemEnum.RESET_ALL_DATA -> {
                showResetDataDialog()
            }
            SettingsItemEnum.BACKUP_AND_RESTORE -> {
                // Same flow as recovery mail, with BackupActivity as the target. For example, with
                // a PIN lock, code 4 is stored and showPinDialog runs; onDismiss(true, ...) then
                // zeroes the code, opens BackupActivity and dismisses any showing prompt.
                REQUEST_FOR_SECURITY_CHANGES = REQUEST_FOR_BACKUP_RESTORE
                if (getLockType(this) == GlobalVariables.PASSWORD_OFF) {
                    openActivityFromSettings(BackupActivity::class.java)
                } else if (getLockType(this) == GlobalVariables.PASSWORD_PIN) {
                    showPinDialog()
                } else if (getLockType(this) == GlobalVariables.PASSWORD_PATTERN) {
                    showPatternDialog()
                } else if (getLockType(this) == GlobalVariables.PASSWORD_SAFE) {
                    showSafeDialog()
                } else if (getLockType(this) == GlobalVariables.PASSWORD_BIOMETRIC) {
                    showBiometric()
                } else if (getLockType(this) == GlobalVariables.PASSWORD_PASSWORD) {
                    showPasswordDialog()
                }
            }
            SettingsItemEnum.INTRUDER_SELFIE -> {
                // When a rewarded ad is ready, the user is first offered the video through
                // DialogVideoReward. When none is ready, IntruderSelfieActivity opens directly.
                if (WebelinxAdManager.adsInstance.checkIfRewardIsReady(this)) {
                    openRewardVideo()
                } else {
                    DiaryAnalytics.logIntruderSelfieEvent("intruder_click")
                    val intruderSelfieIntent =
                        Intent(this, IntruderSelfieActivity::class.java)
                    startActivity(intruderSelfieIntent)
                    // overridePendingTransition right after startActivity applies the fade to this
                    // transition.
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
            }
            else -> {}
        }
    }

    /**
     * Starts the rewarded ad, then registers the listener. The listener logs intruder_click and
     * opens IntruderSelfieActivity only when hasUserEarnedReward is true; without the reward
     * nothing happens.
     */
    private fun showIntruderSelfieRewardVideo() {
        WebelinxAdManager.adsInstance.showAdReward(this@SettingsNewActivity)

        WebelinxAdManager.adsInstance.setRewardAdListener(object : WebelinxAdManager.RewardAdListener {
            override fun onRewardedVideoEnds(hasUserEarnedReward: Boolean) {
                if (hasUserEarnedReward) {
                    DiaryAnalytics.logIntruderSelfieEvent("intruder_click")
                    val intruderSelfieIntent =
                        Intent(this@SettingsNewActivity, IntruderSelfieActivity::class.java)
                    startActivity(intruderSelfieIntent)
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
            }
        })

    }

    /**
     * Shows DialogVideoReward with the theme colour and INTRUDER_SELFIE_REWARD mode in its
     * arguments bundle. A yes answer starts the ad unless isCrazyTesterClickDetected returns true;
     * a no answer does nothing.
     */
    private fun openRewardVideo() {
        val dialogVideoReward = DialogVideoReward()
        dialogVideoReward.listener = object : DialogVideoReward.VideoRewardInterface {
            override fun onVideoRewardDialogButtonClicked(yesClicked: Boolean) {
                if (yesClicked) {
                    if (!HelperManager.isCrazyTesterClickDetected()) {
                        showIntruderSelfieRewardVideo()
                    }
                }
            }
        }
        val videoRewardBundle = Bundle()
        // THEME_COLOR is taken from GlobalVariables.getInstance() rather than from this activity's
        // themeColor field.
        videoRewardBundle.putInt(
            "THEME_COLOR",
            GlobalVariables.getInstance().globalThemeColor
        )
        videoRewardBundle.putSerializable(
            "DIALOG_MODE",
            DialogVideoReward.RewardDialogMode.INTRUDER_SELFIE_REWARD
        )
        dialogVideoReward.arguments = videoRewardBundle
        dialogVideoReward.show(supportFragmentManager, null)
    }

    /**
     * Loads the slider drawable and tints it with themeColor before handing it to the scroll bar.
     * Any exception in the reflected lookups is caught and printed, and no thumb is set.
     */
    private fun setCustomScrollBarThumb() {
        val scrollbarThumbDrawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.slider)
        scrollbarThumbDrawable?.setTint(themeColor)

        // API 29 added the public setVerticalScrollbarThumbDrawable used on this branch.
        if (Build.VERSION.SDK_INT >= 29) {
            binding.rvSettings.verticalScrollbarThumbDrawable = scrollbarThumbDrawable
        } else {
            // Older platforms have no public API for the thumb, so it is set through the view's scroll cache
            try {
                val f = View::class.java.getDeclaredField("mScrollCache")
                f.isAccessible = true
                // mScrollCache can be null; in that case every following ?. call yields null and
                // no thumb is set.
                val scrollabilityCache: Any? = f[binding.rvSettings]
                val fScrollBar = scrollabilityCache?.javaClass?.getDeclaredField("scrollBar")
                fScrollBar?.isAccessible = true
                val scrollBar = fScrollBar?.get(scrollabilityCache)
                val method: Method? = scrollBar?.javaClass?.getDeclaredMethod(
                    "setVerticalThumbDrawable",
                    Drawable::class.java
                )
                method?.isAccessible = true
                method?.invoke(scrollBar, scrollbarThumbDrawable)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Resets all prompt and request state to its starting values before the first theme pass.
     * openFirstTimeDialog starts true, so a prompt opened from a row leads to SelectLockActivity.
     */
    private fun initComponents() {
        appResumedOpenDialog = false
        showingExternalActivityDontShowPass = false
        openFirstTimeDialog = true

        REQUEST_FOR_SECURITY_CHANGES = 0
        shouldShowDialogFirstTimeAfterRecoveryMail = false
        setTheme()
    }

    /**
     * The rebuild is posted with runOnUiThread so it touches the list and adapter on the main
     * thread whatever thread calls this. Passing true drops the Premium row and notifies the
     * adapter.
     */
    override fun hideRemoveAdsBtn() {
        runOnUiThread {
            initializeSettingsListData(isRecyclerViewSettingsInitialized = true, true)
        }
    }

    /**
     * Sends a plain-text share intent through a chooser with an empty title. The two trimIndent
     * steps place the store listing address after the app's share message. Any exception while
     * building or starting the intent is logged under SHARE_TEST.
     */
    private fun recommendApp() {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            var shareMessage: String = """
                ${getString(this, R.string.share_app_message, getString(this, R.string.app_name))}
                
                
                """.trimIndent()
            shareMessage = """
                ${shareMessage}https://play.google.com/store/apps/details?id=$packageName
                
                
                """.trimIndent()
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            startActivity(Intent.createChooser(shareIntent, ""))
        } catch (e: java.lang.Exception) {
            Log.e("SHARE_TEST", "error: $e")
        }
    }

    /**
     * Opens SelectLockActivity, then clears at most one stored prompt: the first non-null of PIN,
     * pattern, safe and password, dismissing it if it is showing. If both a PIN and a pattern
     * reference exist, only the PIN one is cleared.
     */
    private fun showFirstTimeDialog() {
        val mIntent = Intent(this@SettingsNewActivity, SelectLockActivity::class.java)
        startActivity(mIntent)
        if (dialogLockPin != null) {
            if (dialogLockPin!!.isShowing) {
                dialogLockPin!!.dismiss()
            }
            dialogLockPin = null
        } else if (dialogLockPattern != null) {
            if (dialogLockPattern!!.isShowing) {
                dialogLockPattern!!.dismiss()
            }
            dialogLockPattern = null
        } else if (dialogLockSafe != null) {
            if (dialogLockSafe!!.isShowing) {
                dialogLockSafe!!.dismiss()
            }
            dialogLockSafe = null
        } else if (dialogLockPassword != null) {
            if (dialogLockPassword!!.isShowing) {
                dialogLockPassword!!.dismiss()
            }
            dialogLockPassword = null
        }
    }

    /**
     * Unless one is already showing, each call builds a new dialog and replaces the stored
     * reference, so the isShowing check runs on the new instance.
     */
    private fun showPinDialog() {
        if (dialogLockPin?.isShowing == true) return
        dialogLockPin = DialogLockPin(this@SettingsNewActivity, myDisplay, this@SettingsNewActivity)
        if (!dialogLockPin!!.isShowing) {
            dialogLockPin!!.show()
            dialogLockPin!!.setFonts()
        }
    }

    /**
     * Same replace-and-show steps as showPinDialog, with fonts set after show.
     */
    private fun showPatternDialog() {
        if (dialogLockPattern?.isShowing == true) return
        dialogLockPattern =
            DialogLockPattern(this@SettingsNewActivity, myDisplay, this@SettingsNewActivity)
        if (!dialogLockPattern!!.isShowing) {
            dialogLockPattern!!.show()
            dialogLockPattern!!.setFonts()
        }
    }

    /**
     * Same replace-and-show steps as showPinDialog, with fonts set after show.
     */
    private fun showSafeDialog() {
        if (dialogLockSafe?.isShowing == true) return
        dialogLockSafe =
            DialogLockSafe(this@SettingsNewActivity, myDisplay, this@SettingsNewActivity)
        if (!dialogLockSafe!!.isShowing) {
            dialogLockSafe!!.show()
            dialogLockSafe!!.setFonts()
        }
    }

    /**
     * DialogLockPassword takes no display and is styled with setTheme after show.
     */
    private fun showPasswordDialog() {
        if (dialogLockPassword?.isShowing == true) return
        dialogLockPassword =
            DialogLockPassword(this@SettingsNewActivity, this@SettingsNewActivity)
        if (!dialogLockPassword!!.isShowing) {
            dialogLockPassword!!.show()
            dialogLockPassword!!.setTheme()
        }
    }

    /**
     * Built on the first call with the current typeface, themeColor, dark mode flag and the id
     * DIALOG_RESET_DATA_ID, which yesNoClickedMethod uses to recognise the answer. Later calls
     * reuse that instance and show it only if it is not already showing.
     */
    private fun showResetDataDialog() {
        if (resetDataDialog == null) {
            resetDataDialog = DialogYesNo(
                this@SettingsNewActivity,
                this@SettingsNewActivity,
                getString(
                    this@SettingsNewActivity,
                    R.string.reset_all_data_title
                ) + "?",
                "",
                "",
                typeface,
                themeColor,
                mGlobalVariables!!.getDarkModeOn(),
                DIALOG_RESET_DATA_ID,
                false
            )
        }
        if (!resetDataDialog!!.isShowing) {
            resetDataDialog!!.show()
        }
    }

    /**
     * When verifyingBioMetricExistence returns true for BiometricManager.from(this), the biometric
     * dialog is shown; otherwise noBiometricSetGoToSettings is called.
     */
    private fun showBiometric() {
        //initiating biometric prompt
        if (mBiometricHelper!!.verifyingBioMetricExistence(BiometricManager.from(this))) {
            mBiometricHelper!!.showBiometricDialog()
        } else {
            mBiometricHelper!!.noBiometricSetGoToSettings(this@SettingsNewActivity)
        }
    }

    /**
     * Dismisses and drops every stored dialog before super.onDestroy, so none is left on the
     * finishing window.
     */
    override fun onDestroy() {
        if (dialogLockPin != null) {
            if (dialogLockPin!!.isShowing) {
                dialogLockPin?.dismiss()
            }
            dialogLockPin = null
        }
        if (dialogLockPattern != null) {
            if (dialogLockPattern!!.isShowing) {
                dialogLockPattern?.dismiss()
            }
            dialogLockPattern = null
        }
        if (dialogLockSafe != null) {
            if (dialogLockSafe!!.isShowing) {
                dialogLockSafe?.dismiss()
            }
            dialogLockSafe = null
        }
        if (dialogLockPassword != null) {
            if (dialogLockPassword!!.isShowing) {
                dialogLockPassword?.dismiss()
            }
            dialogLockPassword = null
        }

        if (resetDataDialog != null) {
            if (resetDataDialog!!.isShowing) {
                resetDataDialog?.dismiss()
            }
            resetDataDialog = null
        }
        super.onDestroy()
    }

    /**
     * When showAd returns true, the screen stays open and the skip flag is set so the return from
     * the ad does not raise a lock prompt; closing then happens in onInterstitialClose. Any other
     * result sets RESULT_OK and finishes through the normal back handling.
     */
    override fun onBackPressed() {
        if (WebelinxAdManager.adsInstance.showAd(this) == true) {
            showingExternalActivityDontShowPass = true
        } else {
            setResult(RESULT_OK)
            super.onBackPressed()
        }
    }

    /**
     * Starts the given activity with a fade transition. It is used for every in-app target opened
     * from a row or after an unlock.
     */
    private fun openActivityFromSettings(nextActivity: Class<*>) {
        val mIntent = Intent(this@SettingsNewActivity, nextActivity)
        startActivity(mIntent)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Tries the store app's market URI first. If starting it throws, for example
     * ActivityNotFoundException when nothing handles that scheme, the web listing address is
     * tried. If that fails too, a rate_error toast is shown.
     */
    private fun openAppLink() {
        try {
            var intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=$packageName")
            startActivity(intent)
        } catch (e: java.lang.Exception) {
            try {
                var intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)
                startActivity(intent)
            } catch (ex: java.lang.Exception) {
                Toast.makeText(
                    this, getString(
                        this@SettingsNewActivity,
                        R.string.rate_error
                    ), Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Called by the PIN, pattern, safe and password dialogs when they close, and the stored
     * request picks the branch. Reset data deletes entries only on unlock. Recovery mail and
     * backup open their screen on unlock and close any showing prompt either way. With no request,
     * openFirstTimeDialog and appResumedOpenDialog decide between opening SelectLockActivity and
     * just closing the prompt.
     */
    override fun onDismiss(unlock: Boolean, reopenPin: Boolean) {
        // A reset request with unlock false falls through to the last else branch. There the code
        // stays 1 and the prompt is closed, as for a cancelled row prompt.
        if (REQUEST_FOR_SECURITY_CHANGES == REQUEST_FOR_RESET_DATA && unlock) {
            REQUEST_FOR_SECURITY_CHANGES = 0
            // Deletion waits for allEntries to deliver to an observer owned by this activity.
            // onBackPressed then closes the screen or first shows an interstitial.
            mSettingsViewModel.allEntries.observe(this) {
                mSettingsViewModel.deleteAllEntries(this.application)
                onBackPressed()
            }

        } else if (REQUEST_FOR_SECURITY_CHANGES == REQUEST_FOR_RECOVERY_MAIL) {
            if (unlock) {
                REQUEST_FOR_SECURITY_CHANGES = 0
                openActivityFromSettings(LockRecoveryActivity::class.java)
            }
            // Unlike the last branch, these dismissals keep the references, so showPinDialog and
            // the others replace them on the next call.
            if (dialogLockPin != null) {
                if (dialogLockPin!!.isShowing) {
                    dialogLockPin?.dismiss()
                }
            }
            if (dialogLockPattern != null) {
                if (dialogLockPattern!!.isShowing) {
                    dialogLockPattern?.dismiss()
                }
            }
            if (dialogLockSafe != null) {
                if (dialogLockSafe!!.isShowing) {
                    dialogLockSafe?.dismiss()
                }
            }
            if (dialogLockPassword != null) {
                if (dialogLockPassword!!.isShowing) {
                    dialogLockPassword?.dismiss()
                }
            }
        } else if (REQUEST_FOR_SECURITY_CHANGES == REQUEST_FOR_BACKUP_RESTORE) {
            if (unlock) {
                REQUEST_FOR_SECURITY_CHANGES = 0
                openActivityFromSettings(BackupActivity::class.java)
            }
            if (dialogLockPin != null) {
                if (dialogLockPin!!.isShowing) {
                    dialogLockPin?.dismiss()
                }
            }
            if (dialogLockPattern != null) {
                if (dialogLockPattern!!.isShowing) {
                    dialogLockPattern?.dismiss()
                }
            }
            if (dialogLockSafe != null) {
                if (dialogLockSafe!!.isShowing) {
                    dialogLockSafe?.dismiss()
                }
            }
            if (dialogLockPassword != null) {
                if (dialogLockPassword!!.isShowing) {
                    dialogLockPassword?.dismiss()
                }
            }
        } else {
            // Example: the Password row with a PIN lock sets openFirstTimeDialog true and the code
            // to 0, so onDismiss(true, false) lands here and opens SelectLockActivity.
            if (unlock && openFirstTimeDialog) {
                showFirstTimeDialog()
            } else if (!appResumedOpenDialog) {
                if (dialogLockPin != null && dialogLockPin!!.isShowing) {
                    dialogLockPin?.dismiss()
                    dialogLockPin = null
                } else if (dialogLockPattern != null && dialogLockPattern!!.isShowing) {
                    dialogLockPattern?.dismiss()
                    dialogLockPattern = null
                } else if (dialogLockSafe != null && dialogLockSafe!!.isShowing) {
                    dialogLockSafe?.dismiss()
                    dialogLockSafe = null
                } else if (dialogLockPassword != null && dialogLockPassword!!.isShowing) {
                    dialogLockPassword?.dismiss()
                    dialogLockPassword = null
                }
                openFirstTimeDialog = true
            } else if (unlock) {
                appResumedOpenDialog = false
                if (dialogLockPin != null && dialogLockPin!!.isShowing) {
                    dialogLockPin?.dismiss()
                    dialogLockPin = null
                } else if (dialogLockPattern != null && dialogLockPattern!!.isShowing) {
                    dialogLockPattern?.dismiss()
                    dialogLockPattern = null
                } else if (dialogLockSafe != null && dialogLockSafe!!.isShowing) {
                    dialogLockSafe?.dismiss()
                    dialogLockSafe = null
                } else if (dialogLockPassword != null && dialogLockPassword!!.isShowing) {
                    dialogLockPassword?.dismiss()
                    dialogLockPassword = null
                }
            }
            // reopenPin asks for a fresh PIN prompt; showPinDialog returns early if the stored one
            // is still showing.
            if (reopenPin) {
                showPinDialog()
            }
        }
    }

    /**
     * Handles DialogYesNo answers by id. A yes on reset data reads KEY_PASSWORD_TYPE from the
     * shared preferences named after the package, defaulting to 0. It then either asks for the
     * matching unlock with code REQUEST_FOR_RESET_DATA or, with no lock, deletes at once. A yes on
     * DIALOG_REWARD_VIDEO_ID shows the rewarded ad if one is ready, else a no_video_warning toast.
     */
    override fun yesNoClickedMethod(yesNo: Boolean, dialogID: Int) {
        if (dialogID == DIALOG_RESET_DATA_ID) {
            if (yesNo) {
                val mSharedPrefs =
                    getSharedPreferences(packageName, MODE_PRIVATE)
                val passwordType =
                    mSharedPrefs.getInt("KEY_PASSWORD_TYPE", 0)
                if (passwordType != GlobalVariables.PASSWORD_OFF) {
                    // A stored type not listed below leaves the code unchanged and shows no
                    // prompt.
                    when (passwordType) {
                        GlobalVariables.PASSWORD_PIN -> {
                            REQUEST_FOR_SECURITY_CHANGES = REQUEST_FOR_RESET_DATA
                            showPinDialog()
                        }
                        GlobalVariables.PASSWORD_PATTERN -> {
                            REQUEST_FOR_SECURITY_CHANGES = REQUEST_FOR_RESET_DATA
                            showPatternDialog()
                        }
                        GlobalVariables.PASSWORD_SAFE -> {
                            REQUEST_FOR_SECURITY_CHANGES = REQUEST_FOR_RESET_DATA
                            showSafeDialog()
                        }
                        GlobalVariables.PASSWORD_BIOMETRIC -> {
                            REQUEST_FOR_SECURITY_CHANGES = REQUEST_FOR_RESET_DATA
                            showBiometric()
                        }
                        GlobalVariables.PASSWORD_PASSWORD -> {
                            REQUEST_FOR_SECURITY_CHANGES = REQUEST_FOR_RESET_DATA
                            showPasswordDialog()
                        }
                    }
                } else {
                    // Entries are deleted once the allEntries LiveData delivers to this
                    // activity as owner, and then the screen closes through onBackPressed.
                    mSettingsViewModel.allEntries.observe(this) {
                        mSettingsViewModel.deleteAllEntries(this.application)
                        onBackPressed()
                    }
                }
            }
        } else if (dialogID == DIALOG_REWARD_VIDEO_ID) {
            if (yesNo) {
                if (WebelinxAdManager.adsInstance.checkIfRewardIsReady(this)) {
                    WebelinxAdManager.adsInstance.showAdReward(this)
                } else Toast.makeText(
                    this, getString(this, R.string.no_video_warning),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Called through MyDiaryApplication.OpenPasswordInterface. A set
     * showingExternalActivityDontShowPass skips exactly one prompt and is then cleared. Otherwise
     * the lock dialog for the current lock type is shown, and type 0 shows nothing. A request left
     * by a cancelled row prompt is dropped, so this unlock does not run it.
     */
    override fun openPass() {
        if (showingExternalActivityDontShowPass) {
            showingExternalActivityDontShowPass = false
        } else {
            REQUEST_FOR_SECURITY_CHANGES = 0
            // Marks this as a resume prompt, so onDismiss keeps it open until an unlock succeeds.
            appResumedOpenDialog = true
            if (getLockType(this) == GlobalVariables.PASSWORD_PIN) {
                // openFirstTimeDialog false keeps a successful unlock from opening
                // SelectLockActivity.
                openFirstTimeDialog = false
                showPinDialog()
            } else if (getLockType(this) == GlobalVariables.PASSWORD_PATTERN) {
                openFirstTimeDialog = false
                showPatternDialog()
            } else if (getLockType(this) == GlobalVariables.PASSWORD_SAFE) {
                openFirstTimeDialog = false
                showSafeDialog()
            } else if (getLockType(this) == GlobalVariables.PASSWORD_BIOMETRIC) {
                openFirstTimeDialog = false
                showBiometric()
            } else if (getLockType(this) == GlobalVariables.PASSWORD_PASSWORD) {
                openFirstTimeDialog = false
                showPasswordDialog()
            }
        }
    }

    /**
     * Handles unlock results reported through IPasswordUnlockListener, and only unlock true acts.
     * Code 0 with openFirstTimeDialog set opens SelectLockActivity. The codes for reset, recovery
     * mail and backup run their action and reset the code to 0. Unlike onDismiss, this method
     * dismisses no stored dialog.
     */
    override fun onUnlock(unlock: Boolean, reopenDialog: Boolean) {
        if (unlock) {
            if (openFirstTimeDialog && REQUEST_FOR_SECURITY_CHANGES == 0) {
                showFirstTimeDialog()
            }
            if (REQUEST_FOR_SECURITY_CHANGES == REQUEST_FOR_RESET_DATA) {
                REQUEST_FOR_SECURITY_CHANGES = 0
                mSettingsViewModel.allEntries.observe(this) {
                    mSettingsViewModel.deleteAllEntries(this.application)
                    onBackPressed()
                }
            } else if (REQUEST_FOR_SECURITY_CHANGES == REQUEST_FOR_RECOVERY_MAIL) {
                REQUEST_FOR_SECURITY_CHANGES = 0
                openActivityFromSettings(LockRecoveryActivity::class.java)
            } else if (REQUEST_FOR_SECURITY_CHANGES == REQUEST_FOR_BACKUP_RESTORE) {
                REQUEST_FOR_SECURITY_CHANGES = 0
                openActivityFromSettings(BackupActivity::class.java)
            }

        }
    }

    override fun onInterstitialLoaded(message: String, loaded: Boolean) {

    }

    override fun onInterstitialShow(message: String) {

    }

    /**
     * Every interstitial close reported to this listener calls finishActivity.
     */
    override fun onInterstitialClose(message: String, interstitialName: String) {
        finishActivity()
    }

    /**
     * Request codes stored in REQUEST_FOR_SECURITY_CHANGES, where 0 means none, plus ids that tell
     * yesNoClickedMethod which dialog answered.
     */
    companion object {
        private const val REQUEST_FOR_RESET_DATA = 1
        private const val REQUEST_FOR_RECOVERY_MAIL = 2
        private const val REQUEST_FOR_SECURITY_QUESTION = 3
        private const val REQUEST_FOR_BACKUP_RESTORE = 4
        private const val REQUEST_FOR_INTRUDER_SELFIE = 5

        private const val DIALOG_REWARD_VIDEO_ID = 1002
        /**
         * Public id passed to the reset DialogYesNo and compared in yesNoClickedMethod.
         */
        const val DIALOG_RESET_DATA_ID = 1000
    }
}
