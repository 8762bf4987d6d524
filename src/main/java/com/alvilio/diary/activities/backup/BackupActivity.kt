/*
 * Lets the user sign in with Google through Firebase and then back up local diary entries to the
 * cloud or restore them, with the work itself done by BackupViewModel. onCreate builds the layout,
 * theme and sign-in client and attaches LiveData observers. These observers track whether entries
 * exist locally and in the cloud, enable the backup and restore buttons, and may open a restore
 * reminder. onStart reloads the Firebase user to choose between the signed-out and signed-in
 * views. Button presses check connectivity and may confirm an overwrite through DialogYesNo
 * prompts, whose answers come back by dialog ID to yesNoClickedMethod. When the app asks for its
 * lock screen through openPass, the matching PIN, pattern, safe, password or biometric prompt is
 * shown, unless a one-shot flag set before sign-in or an interstitial skips it once.
 */
package com.alvilio.diary.activities.backup

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.biometric.BiometricManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.alvilio.diary.R
import com.alvilio.diary.activities.main.MainActivity
import com.alvilio.diary.activities.master.MasterActivity
import com.alvilio.diary.application.MyDiaryApplication
import com.alvilio.diary.databinding.ActivityBackupBinding
import com.alvilio.diary.db.model.Entry
import com.alvilio.diary.dialogs.DialogLockPassword
import com.alvilio.diary.dialogs.DialogLockPattern
import com.alvilio.diary.dialogs.DialogLockPin
import com.alvilio.diary.dialogs.DialogLockSafe
import com.alvilio.diary.dialogs.DialogRestoreReminder
import com.alvilio.diary.dialogs.DialogYesNo
import com.alvilio.diary.helpers.BiometricHelper
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.LayoutParamsGlobal
import com.alvilio.diary.helpers.RateDialog
import com.alvilio.diary.helpers.SharedPreferenceManager
import com.alvilio.diary.helpers.WebelinxAdManager
import com.alvilio.diary.helpers.checkForInternet
import com.alvilio.diary.helpers.getDefaultLocale
import com.alvilio.diary.helpers.getScreenHeight
import com.alvilio.diary.helpers.getScreenWidth
import com.alvilio.diary.helpers.getString
import com.alvilio.diary.helpers.getStringArray
import com.alvilio.diary.helpers.setBannerHeight
import com.alvilio.diary.interfaces.IBackupFinishedListener
import com.alvilio.diary.interfaces.IPasswordUnlockListener
import com.alvilio.diary.interfaces.IRestoreFinishedListener
import com.alvilio.diary.usercategorization.UserCategories
import com.alvilio.diary.utils.disableWithAlpha
import com.alvilio.diary.utils.enableWithAlpha
import com.alvilio.diary.utils.getLockType
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements the callback interfaces of the lock dialogs, DialogYesNo, the application's password
 * hook, the ad manager and the backup and restore jobs, so that each of them reports back to this
 * one activity.
 */
class BackupActivity : MasterActivity(),
    MyDiaryApplication.OpenPasswordInterface,
    DialogLockPin.OnDismissListener,
    DialogLockPattern.OnDismissListener,
    DialogLockSafe.OnDismissListener,
    View.OnClickListener,
    DialogYesNo.DialogResponseListener,
    IBackupFinishedListener,
    IPasswordUnlockListener,
    WebelinxAdManager.InterstitialAdListener,
    IRestoreFinishedListener,
    DialogLockPassword.OnDismissListener {
    /**
     * Scoped to this activity by viewModels(), so the same instance and its LiveData outlive
     * configuration changes.
     */
    private val backupViewModel: BackupViewModel by viewModels()
    /**
     * Reassigned in initSignInViews when a fresh cloud check is needed. Observers attach to
     * whichever instance is current when enableRestoreButtonIfHasDataToRestore runs, so it must be
     * assigned before that call.
     */
    private lateinit var userHasDataOnCloud: MutableLiveData<Boolean>
    /**
     * Null means the allEntries observer has not reported yet. The click handlers test `== false`,
     * so null leads to the overwrite warning rather than a direct restore.
     */
    private var isUserHasDataOnInternalStorage: Boolean? = null
    /**
     * Null until the cloud-data LiveData first emits. For example, a backup press while this is
     * still null shows the overwrite warning instead of uploading at once.
     */
    private var isUserHasDataOnServerStorage: Boolean? = null

    private lateinit var auth: FirebaseAuth
    private lateinit var binding: ActivityBackupBinding
    internal var dialogLockPin: DialogLockPin? = null
    var dialogLockPassword: DialogLockPassword? = null
    internal var dialogLockPattern: DialogLockPattern? = null
    internal var dialogLockSafe: DialogLockSafe? = null
    lateinit var mGlobalVariables: GlobalVariables
    lateinit var mLayoutParamsGlobal: LayoutParamsGlobal
    private lateinit var mBiometricHelper: BiometricHelper
    /**
     * One-shot flag that makes the next openPass do nothing and then clears itself. It is set
     * before launching Google sign-in and when an interstitial is shown on back, so returning from
     * those screens does not raise the lock prompt.
     */
    private var driveLoginDontShowPass = false
    private lateinit var googleSignInClient: GoogleSignInClient

    private var mDialogYesNo: DialogYesNo? = null
    /**
     * Set to true only in onBackupFinished and never cleared here, so after one backup every
     * further backup press in this activity instance only shows a toast.
     */
    private var isBackupAlreadyMade = false
    /**
     * Set to true only in onRestoreFinished, so after one restore every further restore press only
     * shows a toast.
     */
    private var isRestoreAlreadyMade = false

    lateinit var typeface: Typeface
    /**
     * Copied from GlobalVariables in onCreate and again in every setFonts call, so it reflects the
     * theme current at the last resume.
     */
    private var selectedStyle = "0"
    private var themeColor = 0

    /**
     * Shared by the backup and restore overwrite prompts. The dialog ID passed to DialogYesNo, not
     * this field, tells yesNoClickedMethod which one was answered.
     */
    private var overwriteDialog: DialogYesNo? = null
    /**
     * Kept in a field so the same observer instance can be removed from allEntries in restoreData.
     */
    private lateinit var backupObserver: Observer<List<Entry>>
    /**
     * Keeps the restore reminder to at most one showing per activity instance. It is cleared when
     * local entries exist and restored to true only if opening the reminder throws.
     */
    private var isFirstTimeOpenRestoreReminder = true


    /**
     * The order matters: layout params must be set before initComponents reads logoHeight and
     * backButtonParams, mGlobalVariables must exist before setFonts runs inside initComponents,
     * and userHasDataOnCloud must be assigned before the enable methods observe it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBackupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.clBannerHolder.setBannerHeight(this@BackupActivity)

        mLayoutParamsGlobal = LayoutParamsGlobal.getInstance()

        // From API 30 the activity's own display is used; older versions fall back to the window
        // manager's default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            mLayoutParamsGlobal.setParams(display)
        else {
            @Suppress("DEPRECATION") val display = windowManager.defaultDisplay
            mLayoutParamsGlobal.setParams(display)
        }
        // initThemes loads the theme values first, so the typeface, paper style and colour copied
        // next are the current ones.
        mGlobalVariables = GlobalVariables.getInstance().apply {
            initThemes(this@BackupActivity)
            globalTypeface.let { typeface = it }
            globalPaperStyle.let { selectedStyle = it }
            globalThemeColor.let { themeColor = it }
        }
        initComponents()
        binding.txtBackup.text = getString(this@BackupActivity, R.string.back_up_your_data)
        auth = FirebaseAuth.getInstance()
        // Requests an ID token and the email. The ID token is what firebaseAuthWithGoogle turns
        // into a Firebase credential and stores for deleteAccount.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, gso)

        // Each time this observer receives the entry list, the whole list is handed to
        // backupEntriesToFirebase; the activity is passed along so it can receive
        // onBackupFinished.
        backupObserver = Observer { entries ->
            backupViewModel.backupEntriesToFirebase(this@BackupActivity, entries)
        }

        // Starts the cloud check early; its value may still be null when the first clicks or
        // observer callbacks arrive.
        userHasDataOnCloud = backupViewModel.checkIfUserHasDataOnCloud()
        enableBackupButtonIfHasDataToBackup()
        enableRestoreButtonIfHasDataToRestore()
        setButtonsIconColor()
        setButtonsTextMaxWidth()
    }

    /**
     * Registering here makes this activity the target of the application's openPass calls while it
     * is in front. setFonts reruns so theme changes made elsewhere show on return.
     */
    override fun onResume() {
        super.onResume()
        Log.v(
            "SHARED_USER_TEST",
            "BackupAct : " + SharedPreferenceManager.hasUserTypeKey()
        )
        (application as MyDiaryApplication).setOpenPassInterface(this)
        setFonts()

        // Set true while this screen is resumed and false again in onPause.
        WebelinxAdManager.isInApp = true
        setAds()

    }

    override fun onPause() {
        super.onPause()
        WebelinxAdManager.isInApp = false
    }

    /**
     * Registers this activity as the interstitial listener, so onInterstitialClose can finish it
     * after an ad shown from onBackPressed.
     */
    private fun setAds() {
        WebelinxAdManager.adsInstance.setInterstitialAdListener(this)
    }

    /**
     * reload fetches the user's state from the server before the signed-in views are shown. If the
     * reload fails for any reason, both the Google client and the view model are signed out and
     * the signed-out views are shown.
     */
    override fun onStart() {
        super.onStart()
        val currentUser = auth.currentUser
        if (currentUser != null) {
            currentUser.reload().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    initSignInViews(currentUser)
                } else {
                    googleSignInClient.signOut()
                    backupViewModel.signOut()
                    initSignInViews(null)
                }
            }

        } else {
            initSignInViews(null)
        }
    }

    /**
     * If the ad manager shows an interstitial, the activity stays open and finishes later in
     * onInterstitialClose. The flag keeps the lock prompt from appearing on return from the ad.
     * Otherwise normal back handling runs.
     */
    override fun onBackPressed() {
        if (WebelinxAdManager.adsInstance.showAd(this)) {
            driveLoginDontShowPass = true
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Picks the prompt by the stored lock type; a type matching none of the five constants shows
     * nothing. While the skip flag is set, the call only clears it.
     */
    override fun openPass() {

        if (driveLoginDontShowPass) {
            driveLoginDontShowPass = false
        } else if (getLockType(this@BackupActivity) == GlobalVariables.PASSWORD_PIN) {
            showPinDialog()
        } else if (getLockType(this@BackupActivity) == GlobalVariables.PASSWORD_PATTERN) {
            showPatternDialog()
        } else if (getLockType(this@BackupActivity) == GlobalVariables.PASSWORD_SAFE) {
            showSafeDialog()
        } else if (getLockType(this@BackupActivity) == GlobalVariables.PASSWORD_BIOMETRIC) {
            showBiometric()
        } else if (getLockType(this@BackupActivity) == GlobalVariables.PASSWORD_PASSWORD) {
            showPasswordDialog()
        }
    }


    /**
     * Shared dismiss callback of the PIN, pattern, safe and password dialogs. Only a successful
     * unlock acts, by closing the first of those dialogs, in that order, that is showing;
     * reopenPin is not used here.
     */
    override fun onDismiss(unlock: Boolean, reopenPin: Boolean) {
        if (unlock) {
            if (dialogLockPin != null && dialogLockPin!!.isShowing) {
                dialogLockPin!!.dismiss()
            } else if (dialogLockPattern != null && dialogLockPattern!!.isShowing) {
                dialogLockPattern!!.dismiss()
            } else if (dialogLockSafe != null && dialogLockSafe!!.isShowing) {
                dialogLockSafe!!.dismiss()
            } else if (dialogLockPassword != null && dialogLockPassword!!.isShowing) {
                dialogLockPassword!!.dismiss()
            }
        }
    }


    /**
     * Biometric result callback. On a failed or cancelled unlock the app returns to MainActivity
     * with CLEAR_TOP and an extra flag, so this screen is not left reachable without unlocking.
     */
    override fun onUnlock(unlock: Boolean, reopenDialog: Boolean) {
        if (!unlock) {
            val intent = Intent(this@BackupActivity, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("INTENT_BIOMETRIC_CANCEL", true)
            startActivity(intent)
        }
    }


    override fun onClick(v: View?) {

        // Each view is matched by its binding id, so any view without a branch here does nothing
        // even if this activity is its listener.
        when (v?.id) {
            binding.btnBackup.id -> {
                // A result of 0 from checkForInternet gives a no-connection toast and 1 gives the
                // no-Wi-Fi prompt, whose answer returns as NO_WIFI_DIALOG_UPLOAD. Any other value
                // continues straight to the backup checks.
                if (checkForInternet(this) == 0) {
                    Toast.makeText(
                        applicationContext,
                        getString(applicationContext, R.string.no_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (checkForInternet(this) == 1) {
                    mDialogYesNo = DialogYesNo(
                        this,
                        this,
                        getString(applicationContext, R.string.no_wifi), "", "", typeface,
                        themeColor,
                        mGlobalVariables.darkModeOn, NO_WIFI_DIALOG_UPLOAD, false
                    )
                    mDialogYesNo!!.show()
                } else {
                    if (isBackupAlreadyMade) {
                        Toast.makeText(
                            this,
                            getString(this, R.string.file_backed_up),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // The upload goes ahead directly only when the cloud is known to be empty.
                        // A true or a still-unknown null first asks before the cloud copy is
                        // overwritten.
                        if (isUserHasDataOnServerStorage == false) {
                            backupData()
                        } else {
                            overwriteDialog = DialogYesNo(
                                this, this,
                                getString(
                                    applicationContext,
                                    R.string.backup_warning_message
                                ),
                                getString(
                                    applicationContext,
                                    R.string.cancel
                                ),
                                getString(
                                    applicationContext,
                                    R.string.login_backup
                                ),
                                typeface, themeColor,
                                mGlobalVariables.darkModeOn, OVERWRITE_BACKUP_DIALOG, false
                            )
                            overwriteDialog!!.show()
                        }
                    }
                }

            }

            // Mirrors the backup branch with the restore IDs and flags. A yes on the no-Wi-Fi
            // prompt resumes in yesNoClickedMethod under NO_WIFI_DIALOG_DOWNLOAD.
            binding.btnRestore.id -> {
                if (checkForInternet(this) == 0) {
                    Toast.makeText(
                        applicationContext,
                        getString(applicationContext, R.string.no_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (checkForInternet(this) == 1) {
                    mDialogYesNo = DialogYesNo(
                        this,
                        this,
                        getString(applicationContext, R.string.no_wifi), "", "", typeface,
                        themeColor,
                        mGlobalVariables.darkModeOn, NO_WIFI_DIALOG_DOWNLOAD, false
                    )
                    mDialogYesNo!!.show()
                } else {
                    if (isRestoreAlreadyMade)
                        Toast.makeText(
                            this,
                            getString(this, R.string.file_restored),
                            Toast.LENGTH_SHORT
                        ).show()
                    else {
                        // A restore writes into local storage, so the local-data flag, not the
                        // cloud flag, decides whether the overwrite warning is needed.
                        if (isUserHasDataOnInternalStorage == false) {
                            restoreData()
                        } else {
                            overwriteDialog = DialogYesNo(
                                this, this,
                                getString(
                                    applicationContext,
                                    R.string.restore_warning_message
                                ),
                                getString(
                                    applicationContext,
                                    R.string.cancel
                                ),
                                getString(
                                    applicationContext,
                                    R.string.login_restore
                                ),
                                typeface, themeColor,
                                mGlobalVariables.darkModeOn, OVERWRITE_RESTORE_DIALOG, false
                            )
                            overwriteDialog!!.show()
                        }
                    }
                }
            }

            // Signing out also finishes this activity, as signOut shows.
            binding.firebaseLogout.id -> {
                signOut()
            }

            // Only a result of 0 blocks sign-in; a non-Wi-Fi connection signs in without the
            // prompt that backup and restore use.
            binding.backupLogin.id -> {
                if (checkForInternet(this) == 0) {
                    Toast.makeText(
                        applicationContext,
                        getString(applicationContext, R.string.no_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                else {
                    signIn()
                }
            }

            // The account is deleted only after a yes on this prompt, which reaches deleteAccount
            // through DIALOG_DELETE_ACCOUNT.
            binding.firebaseDeleteAccount.id -> {
                mDialogYesNo = DialogYesNo(
                    this, this,
                    getString(applicationContext, R.string.recovery_forget_question),
                    "",
                    "",
                    typeface,
                    themeColor,
                    mGlobalVariables.darkModeOn,
                    DIALOG_DELETE_ACCOUNT,
                    false
                )
                mDialogYesNo!!.show()
            }

            // Goes through onBackPressed so the header back button gets the same interstitial
            // handling as the system back key.
            binding.imgBtnBack.id -> {
                onBackPressed()
            }
        }
    }

    /**
     * Re-reads the theme values and applies the typeface, colours and texts to every label. Action
     * labels use dark_text_color in dark mode and the theme colour otherwise; hint texts are
     * always white at half opacity.
     */
    private fun setFonts() {
        mGlobalVariables.apply {
            globalTypeface.let { typeface = it }
            globalPaperStyle.let { selectedStyle = it }
            globalThemeColor.let { themeColor = it }
            themeSharedPrefNumber.let { themeNumber ->
                binding.backupTitle.apply {
                    this.typeface = this@BackupActivity.typeface
                    setTextColor(getColor(R.color.header_color))
                    text =
                        getString(applicationContext, R.string.backup_restore_title)
                }

                binding.tvWelcome.apply {
                    this.typeface = this@BackupActivity.typeface
                    setTextColor(getColor(R.color.header_color))
                }

                binding.tvUsername.apply {
                    this.typeface = this@BackupActivity.typeface
                    setTextColor(getColor(R.color.header_color))
                }

                binding.tvBackupAndRestoreMessageHint.apply {
                    this.typeface = this@BackupActivity.typeface
                    setTextColor(getColor(R.color.header_color))
                    text =
                        getString(applicationContext, R.string.backup_message_hint)
                }

                // The hint holder background is tinted with the header colour. SRC_ATOP paints the
                // colour only over the drawable's opaque pixels, so its shape stays. If the
                // drawable is null, the background is set to null.
                ContextCompat.getDrawable(
                    this@BackupActivity,
                    R.drawable.btn_settings_list_input
                )?.apply {
                    colorFilter = PorterDuffColorFilter(
                        getColor(R.color.header_color),
                        PorterDuff.Mode.SRC_ATOP
                    )
                }.let { drawable ->
                    binding.clTextHintHolder.apply {
                        background = drawable
                    }
                }

                binding.firebaseBackup.apply {
                    this.typeface = this@BackupActivity.typeface
                }

                binding.tvBackupHint.apply {
                    this.typeface = this@BackupActivity.typeface
                    this.alpha = 0.5f
                    setTextColor(Color.WHITE)
                }

                if (mGlobalVariables.getDarkModeOn()) {
                    binding.firebaseBackup.setTextColor(
                        ContextCompat.getColor(
                            this@BackupActivity,
                            R.color.dark_text_color
                        )
                    )
                } else
                    binding.firebaseBackup.setTextColor(themeColor)
                binding.firebaseBackup.text =
                    getString(applicationContext, R.string.login_backup)
                // Rebuilt on every setFonts, so the last-backup hint follows the stored timestamp
                // after each resume.
                binding.tvBackupHint.text = getLastBackupMadeHintText()

                binding.firebaseRestore.typeface = this@BackupActivity.typeface
                binding.tvRestoreHint.apply {
                    this.typeface = this@BackupActivity.typeface
                    this.alpha = 0.5f
                    setTextColor(Color.WHITE)
                }

                if (mGlobalVariables.getDarkModeOn()) {
                    binding.firebaseRestore.setTextColor(
                        ContextCompat.getColor(
                            this@BackupActivity,
                            R.color.dark_text_color
                        )
                    )
                } else
                    binding.firebaseRestore.setTextColor(themeColor)
                binding.firebaseRestore.text =
                    getString(applicationContext, R.string.login_restore)
                binding.tvRestoreHint.text =
                    getString(applicationContext, R.string.restore_backedup_data)

                binding.firebaseLogout.apply {
                    this.typeface = this@BackupActivity.typeface
                }
                if (mGlobalVariables.getDarkModeOn()) {
                    binding.firebaseLogout.setTextColor(
                        ContextCompat.getColor(
                            this@BackupActivity,
                            R.color.dark_text_color
                        )
                    )
                } else
                    binding.firebaseLogout.setTextColor(themeColor)
                binding.firebaseLogout.text =
                    getString(applicationContext, R.string.login_logout)

                binding.firebaseLogin.apply {
                    this.typeface = this@BackupActivity.typeface
                }
                if (mGlobalVariables.getDarkModeOn()) {
                    binding.firebaseLogin.setTextColor(
                        ContextCompat.getColor(
                            this@BackupActivity,
                            R.color.dark_text_color
                        )
                    )
                } else
                    binding.firebaseLogin.setTextColor(themeColor)
                binding.firebaseLogin.text =
                    getString(applicationContext, R.string.login_login)

                binding.firebaseDeleteAccount.apply {
                    this.typeface = this@BackupActivity.typeface
                }
                if (mGlobalVariables.getDarkModeOn()) {
                    binding.firebaseDeleteAccount.setTextColor(
                        ContextCompat.getColor(
                            this@BackupActivity,
                            R.color.dark_text_color
                        )
                    )
                } else
                    binding.firebaseDeleteAccount.setTextColor(themeColor)
                binding.firebaseDeleteAccount.text =
                    getString(applicationContext, R.string.delete_account_text)

                // The background drawable is looked up by name built from the theme number; for
                // example theme number 3 resolves the drawable named bg_3.
                binding.backgroundLayout.apply {
                    setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            resources.getIdentifier(
                                "bg_$themeNumber", "drawable",
                                packageName
                            ), null
                        )
                    )
                }
            }
        }
    }

    /**
     * Registered in a property initializer so registration happens while the activity is being
     * constructed, before it reaches STARTED, as the Activity Result API requires. Results other
     * than RESULT_OK are ignored without any message.
     */
    private val signInResultListener =
        this.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->

            // result processed here
            if (result.resultCode == RESULT_OK) {
                try {
                    // getResult throws ApiException when sign-in failed, and the inner catch logs
                    // it. Any other exception, including the null checks in
                    // firebaseAuthWithGoogle, is logged by the outer catch.
                    val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                    try {
                        // Google Sign In was successful, authenticate with Firebase
                        val account = task.getResult(ApiException::class.java)!!
                        firebaseAuthWithGoogle(account)

                    } catch (e: ApiException) {
                        // Google Sign In failed
                        Log.w(AUTH_TEST, "Google sign in failed", e)
                    }
                } catch (e: Exception) {
                    Log.e(AUTH_TEST, "error: " + e.message)
                }
            }
        }


    /**
     * Sets up the biometric dialog only when verifyingFingerPrint allows it; showBiometric later
     * relies on this helper. It also sizes the header and back button from LayoutParamsGlobal and
     * attaches the click listener to every action view.
     */
    private fun initComponents() {
        driveLoginDontShowPass = false
        mBiometricHelper = BiometricHelper()
        if (mBiometricHelper.verifyingFingerPrint(this@BackupActivity))
            mBiometricHelper.initBioMetricDialog(this@BackupActivity, this)

        driveLoginDontShowPass = false

        // The header takes its height from logoHeight; the back button below is pinned to the
        // parent's start, top and bottom, so it sits vertically centred in the header.
        ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            mLayoutParamsGlobal.logoHeight
        ).let {
            binding.clHeaderHolder.layoutParams =
                it
        }
        ConstraintLayout.LayoutParams(
            mLayoutParamsGlobal.backButtonParams.width,
            mLayoutParamsGlobal.backButtonParams.height
        )
            .apply {
                marginStart = mLayoutParamsGlobal.backButtonParams.marginStart
                marginEnd = mLayoutParamsGlobal.backButtonParams.marginEnd
                topMargin = mLayoutParamsGlobal.backButtonParams.topMargin
                bottomMargin = mLayoutParamsGlobal.backButtonParams.bottomMargin
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
            .let {
                binding.imgBtnBack.layoutParams =
                    it
            }
        binding.imgBtnBack.setOnClickListener(this)
        // The signed-in content stays hidden until initSignInViews receives a user.
        binding.clSuccessLoggedContent.visibility =
            View.GONE

        binding.btnBackup.setOnClickListener(this)
        binding.btnRestore.setOnClickListener(this)
        binding.firebaseLogout.setOnClickListener(this)
        binding.backupLogin.setOnClickListener(this)
        binding.firebaseDeleteAccount.setOnClickListener(this)
        setFonts()
    }


    /**
     * A null user shows only the login button and clears the name texts. For a signed-in user,
     * setRepositories runs before anything else so later view-model calls act for that user.
     */
    private fun initSignInViews(currentUser: FirebaseUser?) {
        if (currentUser == null) {
            Log.v(AUTH_TEST, "signIn")
            binding.backupLogin.visibility = View.VISIBLE
            binding.firebaseLogout.visibility = View.GONE
            binding.firebaseDeleteAccount.visibility = View.GONE
            binding.clSuccessLoggedContent.visibility = View.GONE
            binding.tvUsername.text = ""
            binding.tvWelcome.text = ""
        } else {
            backupViewModel.setRepositories()

            binding.tvWelcome.text = getString(applicationContext, R.string.login_welcome, "")
            binding.tvUsername.text = currentUser.email
            binding.backupLogin.visibility = View.GONE
            binding.firebaseLogout.visibility = View.VISIBLE
            binding.firebaseDeleteAccount.visibility = View.VISIBLE
            binding.clSuccessLoggedContent.visibility = View.VISIBLE

            // A cloud answer of false may have come before sign-in, so a fresh check is taken and
            // observed again. A null (still pending) or true answer is kept, so no second observer
            // is added for it.
            if (userHasDataOnCloud.value == false) {
                userHasDataOnCloud = backupViewModel.checkIfUserHasDataOnCloud()
                enableRestoreButtonIfHasDataToRestore()
            }
        }
    }

    /**
     * Launching the Google sign-in screen leaves this activity, so the flag stops the lock prompt
     * that returning would otherwise raise.
     */
    private fun signIn() {
        driveLoginDontShowPass = true

        val signInIntent = googleSignInClient.signInIntent
        signInResultListener.launch(signInIntent)
    }

    // Google Sign Out Function
    private fun signOut() {
        googleSignInClient.signOut()
        backupViewModel.signOut()
        finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Clears the stored last-backup time first, so the hint no longer reports a backup for the
     * removed account. The ID token stored at sign-in is then passed to deleteUser, and signOut
     * closes the screen.
     */
    private fun deleteAccount() {
        getSharedPreferences(
            packageName,
            MODE_PRIVATE
        )
            .edit()
            .remove("KEY_LAST_BACKUP_MADE")
            .apply()
        val firstLoginToken: String? = getSharedPreferences(
            packageName,
            MODE_PRIVATE
        )
            .getString("KEY_CREDENTIAL_TOKEN", "")
        firstLoginToken?.let { backupViewModel.deleteUser(it) }
        signOut()
    }

    /**
     * A null account id throws at the log line below; the exception reaches the outer catch of
     * signInResultListener. The ID token is stored before the Firebase sign-in so deleteAccount
     * can reuse it later.
     */
    private fun firebaseAuthWithGoogle(acct: GoogleSignInAccount) {
        Log.d(AUTH_TEST, "firebaseAuthWithGoogle:" + acct.id!!)

        val credential = GoogleAuthProvider.getCredential(acct.idToken, null)
        getSharedPreferences(
            packageName,
            MODE_PRIVATE
        ).edit()
            .putString("KEY_CREDENTIAL_TOKEN", acct.idToken)
            .apply()
        // Passing this activity scopes the completion listener to it, so the listener is dropped
        // if the activity stops first. Either result updates the views through initSignInViews.
        auth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    Log.d(AUTH_TEST, "signInWithCredential:success")
                    initSignInViews(auth.currentUser)
                } else {
                    Log.w(AUTH_TEST, "signInWithCredential:failure", task.exception)
                    initSignInViews(null)
                }
            }
    }


    private fun showPinDialog() {
        // PIN and pattern dialogs are created once and reused. The safe and password dialogs below
        // are rebuilt on every call unless already showing.
        if (dialogLockPin == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                dialogLockPin =
                    DialogLockPin(
                        this,
                        display,
                        this@BackupActivity
                    )
            else {
                @Suppress("DEPRECATION")
                val display = windowManager.defaultDisplay
                dialogLockPin =
                    DialogLockPin(
                        this,
                        display,
                        this@BackupActivity
                    )
            }
        }
        // setFonts is called only after show, and only when the dialog was not already showing.
        if (!dialogLockPin!!.isShowing) {
            dialogLockPin!!.show()
            dialogLockPin!!.setFonts()
        }
    }


    private fun showPatternDialog() {
        if (dialogLockPattern == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                dialogLockPattern = DialogLockPattern(
                    this,
                    display,
                    this@BackupActivity
                )
            else {
                @Suppress("DEPRECATION")
                val display = windowManager.defaultDisplay
                dialogLockPattern = DialogLockPattern(
                    this,
                    display,
                    this@BackupActivity
                )
            }
        }
        if (!dialogLockPattern!!.isShowing) {
            dialogLockPattern!!.show()
            dialogLockPattern!!.setFonts()
        }
    }


    /**
     * Returns early while a safe dialog is up; otherwise a new dialog replaces any previous one,
     * using the same display choice as the PIN dialog.
     */
    private fun showSafeDialog() {
        if (dialogLockSafe?.isShowing == true) return
        dialogLockSafe = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            DialogLockSafe(
                this,
                display,
                this@BackupActivity
            )
        else {
            @Suppress("DEPRECATION")
            val display =
                windowManager.defaultDisplay
            DialogLockSafe(
                this,
                display,
                this@BackupActivity
            )
        }
        if (!dialogLockSafe!!.isShowing) {
            dialogLockSafe!!.show()
            dialogLockSafe!!.setFonts()
        }
    }


    /**
     * Returns early while a password dialog is up; otherwise a new one is built and themed after
     * it is shown.
     */
    private fun showPasswordDialog() {
        if (dialogLockPassword?.isShowing == true) return
        dialogLockPassword = DialogLockPassword(
            this,
            this@BackupActivity
        )
        if (!dialogLockPassword!!.isShowing) {
            dialogLockPassword!!.show()
            dialogLockPassword!!.setTheme()
        }
    }


    /**
     * Shows the biometric prompt prepared in initComponents when the device reports biometrics;
     * otherwise noBiometricSetGoToSettings handles it.
     */
    private fun showBiometric() {
        if (mBiometricHelper.verifyingBioMetricExistence(BiometricManager.from(this@BackupActivity)))
            mBiometricHelper.showBiometricDialog()
        else
            mBiometricHelper.noBiometricSetGoToSettings(this@BackupActivity)
    }

    /**
     * Runs on every emission of allEntries. No entries disables backup and marks local storage as
     * empty; any entries enable it and rule out the reminder. For example, a fresh install whose
     * cloud already holds data emits an empty list and the reminder is checked.
     */
    private fun enableBackupButtonIfHasDataToBackup() {
        backupViewModel.allEntries.observe(this) { entries ->
            if (entries.isEmpty()) {
                binding.btnBackup.disableWithAlpha()
                isUserHasDataOnInternalStorage = false
            } else {
                binding.btnBackup.enableWithAlpha()
                isFirstTimeOpenRestoreReminder = false
                isUserHasDataOnInternalStorage = true
                Log.d("restoreTest", "has data")
            }
            // The reminder is considered here only once the cloud check has answered true; null
            // and false skip it.
            if (userHasDataOnCloud.value != null && userHasDataOnCloud.value == true) {
                //check is need to open restore reminder popup | btn backup is not enabled
                checkIsNeedToOpenRestoreReminderPopup()
            }
        }
    }
    /**
     * Runs for every emission of the current cloud-check LiveData: true enables restore and may
     * offer the reminder, false disables restore. The log line reads the backup button's state.
     */
    private fun enableRestoreButtonIfHasDataToRestore() {

        Log.d("enableRestoreBtn", "enableRestoreButtonIfHasDataToRestore isEnabled ${binding.btnBackup.isEnabled}")

        userHasDataOnCloud.observe(this) { entries ->
            if (entries) {
                binding.btnRestore.enableWithAlpha()
                isUserHasDataOnServerStorage = true
                checkIsNeedToOpenRestoreReminderPopup()
            } else {
                isUserHasDataOnServerStorage = false
                binding.btnRestore.disableWithAlpha()
            }
        }
    }

    /**
     * Both observers can reach this method, so the flag is cleared before launching to keep a
     * second call from scheduling another reminder. The 200 ms delay runs in lifecycleScope and is
     * cancelled if the activity is destroyed. If opening throws, the flag is reset so a later
     * emission can try again.
     */
    private fun checkIsNeedToOpenRestoreReminderPopup() {
        if (!binding.btnBackup.isEnabled && isFirstTimeOpenRestoreReminder) {
            isFirstTimeOpenRestoreReminder = false
            lifecycleScope.launch {
                delay(200)
                try {
                    openRestoreReminderPopup()
                } catch (ex: Exception) {
                    Log.e(TAG, ex.message, ex)
                    isFirstTimeOpenRestoreReminder = true
                }
            }
        }
    }

    /**
     * Returns quietly when checkForInternet reports 0. Choosing restore in the reminder calls
     * restoreData directly, with no overwrite warning.
     */
    private fun openRestoreReminderPopup() {
        val isInternetAvailable = checkForInternet(this) != 0
        if (!isInternetAvailable) {
            return
        }
        val dialogRestoreReminder = DialogRestoreReminder()
        dialogRestoreReminder.setRestoreReminderListener(object :
            DialogRestoreReminder.DialogRestoreReminderListener {
            override fun onRestore() {
                restoreData()
            }
        })
        dialogRestoreReminder.show(supportFragmentManager, "DialogRestoreReminder")
    }

    /**
     * Button labels are capped at 75% and the title at 80% of the screen width; for example 1080
     * px gives 810 and 864. A width too small to give a non-zero cap leaves the widths unset.
     */
    private fun setButtonsTextMaxWidth() {
        val screenWidth = getScreenWidth(this)
        val maxWidth = (0.75f * screenWidth).toInt()
        if (maxWidth != 0) {
            binding.firebaseRestore.maxWidth = maxWidth
            binding.firebaseBackup.maxWidth = maxWidth
            binding.backupTitle.maxWidth = (screenWidth * 0.8f).toInt()
        }
        // For the ru locale only, the hint text size becomes 2.2% of the screen height in pixels;
        // for example 2000 px gives 44 px.
        if (getDefaultLocale(applicationContext) == "ru") {
            val screenHeight = getScreenHeight(this)
            binding.tvBackupAndRestoreMessageHint.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, 0.022f * screenHeight
            )
        }

    }

    /**
     * Only yes answers act; a no on any prompt does nothing. The dialog ID tells which prompt was
     * answered.
     */
    override fun yesNoClickedMethod(yesNo: Boolean, dialogID: Int) {
        if (yesNo) {
            when (dialogID) {
                // A yes on the no-Wi-Fi prompt continues with the same already-restored and
                // local-data checks, and overwrite warning, as a restore over Wi-Fi.
                NO_WIFI_DIALOG_DOWNLOAD -> {
                    if (isRestoreAlreadyMade)
                        Toast.makeText(
                            this,
                            getString(this, R.string.file_restored),
                            Toast.LENGTH_SHORT
                        ).show()
                    else if (isUserHasDataOnInternalStorage == false)
                        restoreData()
                    else {
                        overwriteDialog = DialogYesNo(
                            this, this,
                            getString(applicationContext, R.string.restore_warning_message),
                            getString(applicationContext, R.string.cancel),
                            getString(applicationContext, R.string.login_restore),
                            typeface, themeColor,
                            mGlobalVariables.darkModeOn, OVERWRITE_RESTORE_DIALOG, false
                        )
                        overwriteDialog!!.show()
                    }

                }

                // As above for uploads, with the already-backed-up and cloud-data checks.
                NO_WIFI_DIALOG_UPLOAD -> {
                    if (isBackupAlreadyMade)
                        Toast.makeText(
                            this,
                            getString(this, R.string.file_backed_up),
                            Toast.LENGTH_SHORT
                        ).show()
                    else if (isUserHasDataOnServerStorage == false)
                        backupData()
                    else {
                        overwriteDialog = DialogYesNo(
                            this, this,
                            getString(applicationContext, R.string.backup_warning_message),
                            getString(applicationContext, R.string.cancel),
                            getString(applicationContext, R.string.login_backup),
                            typeface, themeColor,
                            mGlobalVariables.darkModeOn, OVERWRITE_BACKUP_DIALOG, false
                        )
                        overwriteDialog!!.show()
                    }
                }

                // The overwrite prompts are the last step, so a yes here starts the job without
                // any further check.
                OVERWRITE_RESTORE_DIALOG -> {
                    restoreData()
                }

                OVERWRITE_BACKUP_DIALOG -> {
                    backupData()
                }

                // Reached only from the delete-account prompt created in onClick.
                DIALOG_DELETE_ACCOUNT -> {
                    deleteAccount()
                }
            }
        }
    }

    /**
     * The button stays disabled until onBackupFinished enables it again, which blocks a second tap
     * while the upload runs.
     */
    private fun backupData() {
        binding.btnBackup.disableWithAlpha()
        // Observing with backupObserver starts the upload at once, because LiveData hands the
        // current entry list to a new active observer. While it stays attached, every later change
        // to allEntries uploads the full list again. It is removed in restoreData.
        backupViewModel.allEntries.observe(this, backupObserver)
    }

    /**
     * The backup observer is detached first; restored entries change allEntries and would
     * otherwise be uploaded straight back. The user type is then set from KEY_USER_DETERMINED,
     * defaulting to USER_RESTORED: a stored USER_OLD stays USER_OLD and any other value becomes
     * USER_RESTORED, right after the restore is started rather than when it finishes.
     */
    private fun restoreData() {
        backupViewModel.allEntries.removeObserver(backupObserver)
        binding.btnRestore.disableWithAlpha()
        backupViewModel.restoreData(application, this)
        val sharedPref = getSharedPreferences(packageName, MODE_PRIVATE)
        if (sharedPref?.getString("KEY_USER_DETERMINED", UserCategories.USER_RESTORED.toString()) ==
            UserCategories.USER_OLD.toString()
        ) {
            GlobalVariables.setUserType(UserCategories.USER_OLD)
            SharedPreferenceManager.setUserType(UserCategories.USER_OLD)
        } else {
            GlobalVariables.setUserType(UserCategories.USER_RESTORED)
            SharedPreferenceManager.setUserType(UserCategories.USER_RESTORED)

        }
    }

    /**
     * Formats the stored millisecond timestamp as d.MM.yyyy, splits it on dots and uses the month
     * to index months_3_letter_normal. For example, a month part of 03 selects index 2, giving the
     * label, that name, then day and year. A missing or zero timestamp gives an empty hint.
     */
    private fun getLastBackupMadeHintText(): String {
        val lastBackupText =
            getString(applicationContext, R.string.last_backup) + " "
        val lastBackupMadeDate: Long =
            getSharedPreferences(packageName, MODE_PRIVATE)
                .getLong("KEY_LAST_BACKUP_MADE", 0)
        return if (lastBackupMadeDate > 0) {
            try {
                val simpleDateFormat =
                    SimpleDateFormat("d.MM.yyyy", Locale.getDefault())
                val formattedDate = simpleDateFormat.format(lastBackupMadeDate)
                val dateList = formattedDate.split('.')
                val day = dateList[0]
                val month = Integer.parseInt(dateList[1])
                val year = dateList[2]
                Log.d("getLastBackupMade", "day: $day, month: $month, year: $year")

                lastBackupText + getStringArray(
                    applicationContext,
                    R.array.months_3_letter_normal
                )[month - 1] + " $day, $year"
            } catch (ex: Exception) {
                Log.e(TAG, ex.message, ex)
                val simpleDateFormat =
                    SimpleDateFormat("d.MM.yyyy", Locale.getDefault())
                simpleDateFormat.format(lastBackupMadeDate)
            }
        } else
            ""

    }

    /**
     * Records the current time as the last backup, refreshes the hint, shows a toast and enables
     * the button disabled in backupData. The rate dialog is posted to appear 500 ms later.
     */
    override fun onBackupFinished() {
        Log.d("onBackupFinished", "file backuped successfully")
        isBackupAlreadyMade = true


        getSharedPreferences(packageName, MODE_PRIVATE)
            .edit()
            .putLong("KEY_LAST_BACKUP_MADE", System.currentTimeMillis()).apply()

        binding.tvBackupHint.text = getLastBackupMadeHintText()

        Toast.makeText(
            this,
            getString(this, R.string.file_backed_up),
            Toast.LENGTH_SHORT
        ).show()
        binding.btnBackup.enableWithAlpha()
        Handler().postDelayed({ RateDialog.showRateDialog(this) }, 500)
    }

    /**
     * Sets the already-restored flag, shows a toast and enables the restore button that
     * restoreData disabled.
     */
    override fun onRestoreFinished() {
        isRestoreAlreadyMade = true

        Log.d("restoreTest", "onRestoreFinished")

        Toast.makeText(
            this,
            getString(this, R.string.file_restored),
            Toast.LENGTH_SHORT
        ).show()

        binding.btnRestore.enableWithAlpha()
    }

    /**
     * Closing any interstitial reported to this listener calls finishActivity, which completes the
     * back navigation that onBackPressed deferred.
     */
    override fun onInterstitialClose(message: String, interstitialName: String) {
        finishActivity()
    }

    override fun onInterstitialShow(message: String) {
    }

    override fun onInterstitialLoaded(message: String, loaded: Boolean) {
    }
    /**
     * Colours the backup and restore icons with dark_text_color in dark mode, otherwise with the
     * global theme colour.
     */
    private fun setButtonsIconColor() {
        // Set button icon colors based on dark mode and apply color filter accordingly
        val iconColor = mGlobalVariables.run {
            if (getDarkModeOn()) {
                ContextCompat.getColor(this@BackupActivity, R.color.dark_text_color)
            } else {
                globalThemeColor
            }
        }

        // Apply color filter and set drawable images dynamically for backup and restore icons
        binding.ivBackupIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
        binding.ivRestoreIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)

        // Set drawable images dynamically for backup and restore icons
        binding.ivBackupIcon.setImageResource(R.drawable.btn_backup)
        binding.ivRestoreIcon.setImageResource(R.drawable.btn_restore)

        // Move backup and restore hint text up by 5sdp
        binding.tvBackupHint.translationY = -resources.getDimension(R.dimen._5sdp)
        binding.tvRestoreHint.translationY = -resources.getDimension(R.dimen._5sdp)
    }


    /**
     * The dialog IDs are passed to DialogYesNo and matched in yesNoClickedMethod, so each must
     * stay distinct.
     */
    companion object {
        private const val NO_WIFI_DIALOG_DOWNLOAD = 1001
        private const val NO_WIFI_DIALOG_UPLOAD = 1002
        private const val OVERWRITE_RESTORE_DIALOG = 1003
        private const val OVERWRITE_BACKUP_DIALOG = 1004
        private const val DIALOG_DELETE_ACCOUNT = 1005
        private const val TAG = "BackupActivity"
    }

    /**
     * Log tag shared by the sign-in and authentication paths.
     */
    val AUTH_TEST = "AUTH_TEST"
}
