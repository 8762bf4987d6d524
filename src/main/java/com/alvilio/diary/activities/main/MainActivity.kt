/*
 * Runs the diary's main screen: a navigation host with home, calendar and entry-list destinations,
 * a themed footer, buttons for new entry, search, settings and removing ads, and the lock dialogs.
 * The new-entry button and the notification shortcut store an intent in nextActivity, mark
 * typeOfNewScreen as ACTIVITY and call chooseNextScreen, which starts that intent behind a loading
 * overlay; lock dialogs report back through onDismiss or onUnlock, which also end in
 * chooseNextScreen. openPass picks the lock kind from getLockType; it runs at the end of onCreate
 * unless this is the first launch, and the application can call it through the interface
 * registered in onResume. initComponents reloads theme, typeface, display and background from
 * GlobalVariables, and setFooter rebuilds the footer constraints for one of two remote-config
 * layouts. The destination listener is added in onResume and removed in onPause, so the
 * highlighted footer icon follows the current fragment label.
 */
package com.alvilio.diary.activities.main

import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Display
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.biometric.BiometricManager
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.alvilio.diary.R
import com.alvilio.diary.activities.entry.EntryNewActivity
import com.alvilio.diary.activities.inappmaster.InAppMasterActivity
import com.alvilio.diary.activities.search.SearchActivity
import com.alvilio.diary.activities.settingsNew.SettingsNewActivity
import com.alvilio.diary.application.MyDiaryApplication
import com.alvilio.diary.databinding.ActivityMainBinding
import com.alvilio.diary.dialogs.DialogLockPassword
import com.alvilio.diary.dialogs.DialogLockPattern
import com.alvilio.diary.dialogs.DialogLockPin
import com.alvilio.diary.dialogs.DialogLockSafe
import com.alvilio.diary.dialogs.DialogYesNo
import com.alvilio.diary.fragments.calendarStart.CalendarStartFragmentDirections
import com.alvilio.diary.fragments.entryList.AllEntriesListFragmentDirections
import com.alvilio.diary.fragments.home.HomeFragmentDirections
import com.alvilio.diary.helpers.AlarmHelper
import com.alvilio.diary.helpers.BiometricHelper
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.HelperManager
import com.alvilio.diary.helpers.LanguageHelperClass
import com.alvilio.diary.helpers.LayoutParamsGlobal
import com.alvilio.diary.helpers.SharedPreferenceManager
import com.alvilio.diary.helpers.WebelinxAdManager
import com.alvilio.diary.helpers.getString
import com.alvilio.diary.helpers.setBannerHeight
import com.alvilio.diary.helpers.shouldShowNotificationPermission
import com.alvilio.diary.helpers.showPermissionExplanationDialog
import com.alvilio.diary.interfaces.IPasswordUnlockListener
import com.alvilio.diary.remoteConfig.RemoteConfigHolder
import com.alvilio.diary.sharedviewmodels.SharedViewModel
import com.alvilio.diary.usercategorization.UserCategories
import com.alvilio.diary.utils.getLockType
import u12b.uecued.l

/**
 * The single onDismiss(unlock, reopenPin) override below answers every lock dialog that takes this
 * activity as its listener, so it has to find out for itself which dialog is showing.
 */
class MainActivity : InAppMasterActivity(), DialogLockPin.OnDismissListener, DialogLockPattern.OnDismissListener, DialogLockSafe.OnDismissListener, IPasswordUnlockListener, MyDiaryApplication.OpenPasswordInterface, DialogYesNo.DialogResponseListener, NavController.OnDestinationChangedListener, DialogLockPassword.OnDismissListener {

    /**
     * ACTIVITY means chooseNextScreen will start nextActivity. NONE is set on each resume and
     * before the remove-ads popup, so an unlock that follows does not start a stale intent. A null
     * value, seen before the first resume, is treated like NONE because only ACTIVITY is tested.
     */
    private var typeOfNewScreen: TypeOfNewScreen? = null

    /**
     * The lock dialogs are built lazily by the show*Dialog methods and reused while non-null. They
     * are set to null after an unlock and in onDestroy, so the next openPass builds a fresh
     * instance.
     */
    private var dialogLockSafe: DialogLockSafe? = null
    private var dialogLockPattern: DialogLockPattern? = null
    private var dialogLockPin: DialogLockPin? = null
    private var dialogLockPassword: DialogLockPassword? = null
    /**
     * While true, the next openPass only clears this flag and shows no lock. initComponents sets
     * it back to false on every create and resume.
     */
    private var showingExternalActivityDontShowPass = false
    /**
     * Mirrors the KEY_FIRST_ENTRY_CLICKED preference. It is loaded in initSharedPreferences and
     * written after the add button is tapped.
     */
    private var firstEntryClicked = false

    private lateinit var binding: ActivityMainBinding
    /**
     * Assigned in onCreate from the NavHostFragment. onResume, onPause and the click handlers use
     * it, so onCreate must get past that assignment first.
     */
    private lateinit var navController: NavController
    /**
     * Scoped to this activity by viewModels(), so it outlives configuration changes of this
     * activity.
     */
    private val sharedViewModel by viewModels<SharedViewModel>()
    /**
     * Loaded once in onCreate. onResume runs it on the add-entry background until the first entry
     * is clicked.
     */
    private lateinit var pulseAnim: Animation

    /**
     * Filled in initComponents and passed to the pin, pattern and safe dialog constructors. Those
     * dialogs are first built after initComponents in onCreate, so they do not get null here.
     */
    private var myDisplay: Display? = null
    private var typeface: Typeface? = null
    private var themeColor = 0

    /**
     * These strings must equal the labels of the navigation graph destinations, because the footer
     * and its navigation compare labels, not ids. A renamed label silently disables every branch
     * that matches on it.
     */
    object HomeScreenNavigationLabels {
        const val home: String = "HomeFragment"
        const val calendar: String = "CalendarStartFragment"
        const val entryList: String = "fragment_entry_list"
    }

    enum class TypeOfNewScreen {
        ACTIVITY, FRAGMENT, NONE
    }
    /**
     * The theme number as a string, used to build drawable names: theme "3" gives bg_3. It holds
     * "-1" until initComponents reads the stored value.
     */
    private var selectedTheme = "-1"
    /**
     * Read from the launching intent and passed to initQuotesArray both on create and on every
     * resume.
     */
    private var randomQuoteNumber: Int = 0
    /**
     * Loaded from KEY_FIRST_TIME with a default of true. While true, no lock is shown on create
     * and an undefined user is classified as new.
     */
    private var firstTimeInApp = true
    private var nextFragment: String = ""
    /**
     * The intent that chooseNextScreen starts; fromHomeToNewEntry inspects its component.
     */
    private var nextActivity: Intent? = null
    private var mBiometricHelper: BiometricHelper? = null
    private var mGlobalVariables: GlobalVariables? = null
    private var mLayoutParamsGlobal: LayoutParamsGlobal? = null
    private var spf: SharedPreferences? = null
    private var exitDialog: DialogYesNo? = null

    /**
     * Updated from the destination label in onDestinationChanged. fromHomeToNewEntry navigates
     * only while it equals the home label.
     */
    private var screenShown = HomeScreenNavigationLabels.home //default

    // region onCreate
    override fun onCreate(savedInstanceState: Bundle?) {
        l.w(this)
        super.onCreate(savedInstanceState)

        // The helper is kept even when the biometric dialog setup below is skipped, because
        // showBiometric dereferences mBiometricHelper with !!.
        val biometricHelper = BiometricHelper()
        mBiometricHelper = biometricHelper

        if (biometricHelper.verifyingFingerPrint(this)) {
            biometricHelper.initBioMetricDialog(this, this)
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        LanguageHelperClass.changeSavingLanguagePositionToSavingLanguageTag(this, window)

        val view = binding.root
        setContentView(view)
        binding.clBannerHolder.setBannerHeight(this)

        // Must run before determineTypeOfUser, which depends on the firstTimeInApp value read
        // here. Without it the field would keep its default of true and every undefined user would
        // count as new.
        initSharedPreferences()
        determineTypeOfUser()

        // If the extra is absent, 0 is used.
        randomQuoteNumber = intent.getIntExtra("randomQuoteNumberPicked",0)
        sharedViewModel.initQuotesArray(randomQuoteNumber, this)

        AlarmHelper.setDefaultAlarmOn(this)

        // The nullable cast yields null when no fragment exists under that id, and the !! below
        // then throws, so the layout must hold a NavHostFragment in nav_host_fragment_container.
        val navHostFragment: NavHostFragment? = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment?
        navController = navHostFragment?.navController!!
        pulseAnim = AnimationUtils.loadAnimation(this, R.anim.pulse_anim)

        // Runs before the notification check and openPass, because chooseNextScreen dereferences
        // mGlobalVariables and the lock dialogs need myDisplay.
        initComponents()
        setObservers()
        // With the entry shortcut, the new-entry screen is started here, before openPass below
        // shows any lock on this activity.
        checkWhetherUserOpenedAppViaNotification()


        // The lock is shown on create only when this is not the first launch.
        if (!firstTimeInApp) {
            openPass()
        }

        // On Android 13 and later, notifications need a runtime permission. If the system asks for
        // a rationale, the request is launched only from the explanation dialog's positive action;
        // otherwise it is launched directly. Both paths also require
        // shouldShowNotificationPermission(this) to return true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS)) {
                if (shouldShowNotificationPermission(this)) {
                    showPermissionExplanationDialog(
                        title = getString(this, R.string.notification_permission_content_title),
                        body = getString(this, R.string.notification_permission_content_body),
                        positiveButton = getString(this, R.string.go_to_settings_text),
                        negativeButton = getString(this, R.string.deny_text)
                    ) {
                        requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
                    }
                }
            } else {
                if (shouldShowNotificationPermission(this))
                    requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
            }
        }

    }

    // region determineTypeOfUser
    private fun determineTypeOfUser() {
        // The user is classified once, only while the stored type is USER_NOT_DEFINED, and the
        // result is written both to preferences and to GlobalVariables. A fresh install
        // (KEY_FIRST_TIME still true) becomes USER_NEW. An install where KEY_FIRST_TIME is false
        // but no type is stored becomes USER_OLD.
        if (SharedPreferenceManager.getUserType() == UserCategories.USER_NOT_DEFINED) {
            if (firstTimeInApp) {
                SharedPreferenceManager.setUserType(UserCategories.USER_NEW)
                GlobalVariables.setUserType(UserCategories.USER_NEW)
            } else {
                SharedPreferenceManager.setUserType(UserCategories.USER_OLD)
                GlobalVariables.setUserType(UserCategories.USER_OLD)
            }
        }
    }

    // endregion

    // endregion


    override fun onResume() {
        super.onResume()
        // Hides the loading overlay that chooseNextScreen shows before starting an activity, so
        // coming back here removes it.
        binding.loadingGroup.visibility = View.GONE

        if (InAppMasterActivity.isRemoveAdsPurchased()) {
            Log.v("REMOVE_ADS_OWNED", "main onresume owned")
            // postValue hands the value to the main thread for observers, so this call is allowed
            // from any thread.
            sharedViewModel.removeAdsBought.postValue(true)
        }
        setFooter()

        try  {
            // NavController calls a newly added listener at once with the current destination, so
            // the footer highlight is refreshed on every resume. The removal in onPause keeps this
            // from adding the listener twice.
            navController.addOnDestinationChangedListener(this)
        } catch (e: Resources.NotFoundException) {
            Log.d("Mira", "exception: ")
        }

        if (WebelinxAdManager.isRemoveAdsPurchased()){
            binding.imgViewRemoveAds.visibility =  View.GONE
        } else {
            binding.imgViewRemoveAds.visibility =  View.VISIBLE
        }

        // Reset so that a lock shown after returning here does not start again the activity opened
        // last time.
        typeOfNewScreen = TypeOfNewScreen.NONE

        try {
            // Called again on resume to pick up theme or dark-mode changes made on other screens.
            // A failure is logged and recorded in Crashlytics instead of ending the activity.
            initComponents()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("initComponents() exception: $e")
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        (application as MyDiaryApplication).setOpenPassInterface(this)
        WebelinxAdManager.isInApp = true
        sharedViewModel.initQuotesArray(randomQuoteNumber, this)
        // setOnClickListener replaces any earlier listener, so registering on every resume does
        // not stack handlers.
        setOnClickListeners()

        // Once the first entry has been clicked, the pulse stops; with home menu layout 1 the
        // add-button background is then hidden, and any other layout keeps it visible. Until then
        // the pulse restarts on every resume.
        if (spf!!.getBoolean("KEY_FIRST_ENTRY_CLICKED", false)) {
            binding.addEntryButtonBackground.clearAnimation()
            if (RemoteConfigHolder.remoteConfigHomeMenu == 1)
                binding.addEntryButtonBackground.visibility = View.GONE
            else
                binding.addEntryButtonBackground.visibility = View.VISIBLE
        } else {
            binding.addEntryButtonBackground.startAnimation(pulseAnim)
        }

    }

    /**
     * Theme numbers "6", "7" and "9" are replaced by "0", and the shared theme colour is reset to
     * 0. initComponents calls this before setFooter and before the background lookup, so both use
     * the replacement.
     */
    private fun handleRemovedThemes() {
        if (selectedTheme == "6" || selectedTheme == "7" || selectedTheme == "9") {
            selectedTheme = "0"
            mGlobalVariables?.globalThemeColor = 0
            themeColor = mGlobalVariables!!.globalThemeColor
        }
    }

    // region init components
    fun initComponents() {

        showingExternalActivityDontShowPass=false

        mGlobalVariables = GlobalVariables.getInstance()
        mGlobalVariables?.initThemes(this)
        typeface = mGlobalVariables?.getGlobalTypeface()
        themeColor = mGlobalVariables!!.getGlobalThemeColor()

        selectedTheme = mGlobalVariables!!.getThemeSharedPrefNumber()
        handleRemovedThemes()
        setFooter()

        mLayoutParamsGlobal = LayoutParamsGlobal.getInstance()
        myDisplay = this.windowManager.defaultDisplay
        mLayoutParamsGlobal?.setParams(myDisplay)

        if (mGlobalVariables!!.getDarkModeOn()) {
            binding.backgroundLayout.setImageDrawable(ResourcesCompat.getDrawable(resources, resources.getIdentifier("bg_dark", "drawable", packageName), null))
        } else {
          binding.backgroundLayout.setImageDrawable(ResourcesCompat.getDrawable(resources, resources.getIdentifier("bg_$selectedTheme", "drawable", packageName), null))
        }
    }

    // endregion
    private fun setObservers() {
        // Only a true value reloads the theme; a false value is ignored.
        sharedViewModel.themeChangedFromHomeSettings.observe(this) {
            if (it) {
                initComponents()
            }
        }

        // Each new entries list is copied into an ArrayList and handed back to the view model to
        // group by dates.
        sharedViewModel.allEntries.observe(this) { list ->
            sharedViewModel.getEntriesWithDates(ArrayList(list))
        }
    }

    /**
     * The entry key is checked first. If it is present, the lock key is never looked at. For
     * example, extras with shortcut_to_entry=false and shortcut_to_lock=true open nothing.
     */
    private fun checkWhetherUserOpenedAppViaNotification() {
        if ( intent.hasExtra("shortcut_to_entry") ) {
            if (intent.getBooleanExtra("shortcut_to_entry", false)) {
                openNewEntryScreen(hasUserOpenedAppFromNotification = true)
            }
        } else if (intent.hasExtra("shortcut_to_lock")) {
            if (intent.getBooleanExtra("shortcut_to_lock",false)) {
                openSettingsScreeForLock()
            }
        }
    }

    private fun openSettingsScreeForLock() {
        val intent = Intent(this, SettingsNewActivity::class.java)
        // The flag is forwarded unchanged, so the settings screen receives the same
        // shortcut_to_lock extra.
        intent.putExtra("shortcut_to_lock",true)
        startActivity(intent)
    }

    override fun onPause() {
        navController.removeOnDestinationChangedListener(this)
        super.onPause()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Falls back to the activity's own up handling when the navigation graph has nothing to go
        // up to.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    override fun hideRemoveAdsBtn() {
        super.hideRemoveAdsBtn()
        Log.v("REMOVE_ADS_OWNED", "main hideRemoveAdsBtn")
        // Lets observers of removeAdsBought, such as hosted fragments, hide their own ad views as
        // well.
        sharedViewModel.removeAdsBought.postValue(true)
    }

    // region initSharedPreferences
    private fun initSharedPreferences() {
        // Two stores are used: SharedPreferenceManager, and a private preferences file named after
        // the package. KEY_FIRST_TIME defaults to true, so a fresh install counts as the first
        // time.
        SharedPreferenceManager.initPrefManager(this)
        spf = getSharedPreferences(packageName, MODE_PRIVATE)
        firstTimeInApp = spf!!.getBoolean("KEY_FIRST_TIME", true)
        firstEntryClicked = spf!!.getBoolean("KEY_FIRST_ENTRY_CLICKED", false)
        GlobalVariables.setUserType(SharedPreferenceManager.getUserType())
    }
    // endregion

    // region setOnClickListeners
    private fun setOnClickListeners() {
        binding.imgCalendar.setOnClickListener {
            // Each footer button navigates with the generated direction that matches the current
            // label. On a destination with no branch, such as tapping calendar while on the
            // calendar, nothing happens, so no duplicate back-stack entry is pushed. All
            // navigation is skipped while isCrazyTesterClickDetected() returns true.
            if (!HelperManager.isCrazyTesterClickDetected()) {
                when (navController.currentDestination?.label) {
                    HomeScreenNavigationLabels.home -> navController.navigate(HomeFragmentDirections.actionHomeFragmentToCalendarStartFragment())
                    HomeScreenNavigationLabels.entryList -> navController.navigate(AllEntriesListFragmentDirections.actionEntryListFragmentToCalendarStartFragment())
                }
            }
        }

        binding.imgHome.setOnClickListener {
            if (!HelperManager.isCrazyTesterClickDetected()) {
                when (navController.currentDestination?.label) {
                    HomeScreenNavigationLabels.entryList -> navController.navigate(AllEntriesListFragmentDirections.actionEntryListFragmentToHomeFragment())
                    HomeScreenNavigationLabels.calendar -> navController.navigate(CalendarStartFragmentDirections.actionCalendarStartFragmentToHomeFragment())
                }
            }
        }

        binding.imgList.setOnClickListener {
            if (!HelperManager.isCrazyTesterClickDetected()) {
                when (navController.currentDestination?.label) {
                    HomeScreenNavigationLabels.home -> navController.navigate(HomeFragmentDirections.actionHomeFragmentToEntryListFragment())
                    HomeScreenNavigationLabels.calendar -> navController.navigate(CalendarStartFragmentDirections.actionCalendarStartFragmentToEntryListFragment())
                }
            }
        }

        binding.imgViewRemoveAds.setOnClickListener {
            // Reset so that an unlock completing while the popup is open does not start a pending
            // activity.
            typeOfNewScreen = TypeOfNewScreen.NONE
            openRemoveAdsPopup()
        }

        binding.imgAddNew.setOnClickListener {
            if (!HelperManager.isCrazyTesterClickDetected()) {
                openNewEntryScreen()
                // The flag is stored right after opening the entry screen, so the next onResume
                // stops the pulse on the add button.
                spf?.edit()?.putBoolean("KEY_FIRST_ENTRY_CLICKED", true)?.apply()
                firstEntryClicked = spf!!.getBoolean("KEY_FIRST_ENTRY_CLICKED", true)
            }
        }

        binding.calendarSearch.setOnClickListener {
            // Search and settings are started directly rather than through chooseNextScreen, so no
            // loading overlay is shown for them.
            typeOfNewScreen = TypeOfNewScreen.ACTIVITY
            nextActivity = Intent(this, SearchActivity::class.java)
            startActivity(nextActivity)
        }

        binding.btnSettings.setOnClickListener {
            typeOfNewScreen = TypeOfNewScreen.ACTIVITY
            nextActivity = Intent(this, SettingsNewActivity::class.java)
            startActivity(nextActivity)
        }
    }
    // endregion

    // region openNewEntryScreen
    private fun openNewEntryScreen(hasUserOpenedAppFromNotification: Boolean = false) {

        // The entry screen is started at once through chooseNextScreen, without waiting for a
        // lock, and the extra isNewEntryActivity=true is attached to the intent.
        typeOfNewScreen = TypeOfNewScreen.ACTIVITY
        nextActivity = Intent(this, EntryNewActivity::class.java).putExtra("isNewEntryActivity", true)

        if (hasUserOpenedAppFromNotification) {
            chooseNextScreen()
        } else {
            chooseNextScreen()
        }
    }
    // endregion

    // region onDestroy
    override fun onDestroy() {
        // Every showing lock or exit dialog is dismissed before the window goes away, which avoids
        // a leaked-window error, and each reference is cleared. Ads and in-app billing are
        // released before super.onDestroy.
        if (dialogLockPin != null) {
            if (dialogLockPin!!.isShowing) {
                dialogLockPin!!.dismiss()
            }
            dialogLockPin = null
        }
        if (dialogLockPassword != null) {
            if (dialogLockPassword!!.isShowing) {
                dialogLockPassword!!.dismiss()
            }
            dialogLockPassword = null
        }
        if (dialogLockPattern != null) {
            if (dialogLockPattern!!.isShowing) {
                dialogLockPattern!!.dismiss()
            }
            dialogLockPattern = null
        }
        if (dialogLockSafe != null) {
            if (dialogLockSafe!!.isShowing) {
                dialogLockSafe!!.dismiss()
            }
            dialogLockSafe = null
        }
        if (exitDialog != null) {
            if (exitDialog!!.isShowing()) {
                exitDialog!!.dismiss()
            }
            exitDialog = null
        }

        WebelinxAdManager.adsInstance.onDestroy(this@MainActivity)
        destroyInApp()

        super.onDestroy()
    }
    // endregion


    // region onDismiss(unlock: Boolean, reopenPin: Boolean)
    override fun onDismiss(unlock: Boolean, reopenPin: Boolean) {
        // Only the first showing dialog is handled, checked in the order pin, pattern, safe,
        // password. It is dismissed and its reference cleared so the next openPass builds a fresh
        // one. A dismissal without unlock does nothing, except after a recovery mail from the
        // pattern, safe or password dialog: the lock is then the mailed PIN, so the PIN dialog
        // takes that dialog's place.
        if (reopenPin) {
            dialogLockPattern?.dismiss()
            dialogLockSafe?.dismiss()
            dialogLockPassword?.dismiss()
            showPinDialog()
        }
        if (unlock) {
            if (dialogLockPin != null) {
                if (dialogLockPin!!.isShowing) {
                    dialogLockPin!!.dismiss()
                    dialogLockPin = null
                    if (unlock) {
                        chooseNextScreen()
                    }
                    return
                }
            }
            if (dialogLockPattern != null) {
                if (dialogLockPattern!!.isShowing) {
                    dialogLockPattern!!.dismiss()
                    dialogLockPattern = null
                    if (unlock) {
                        chooseNextScreen()
                    }
                    return
                }
            }
            if (dialogLockSafe != null) {
                if (dialogLockSafe!!.isShowing) {
                    dialogLockSafe!!.dismiss()
                    dialogLockSafe = null
                    if (unlock) {
                        chooseNextScreen()
                    }
                    return
                }
            }
            if (dialogLockPassword != null) {
                if (dialogLockPassword!!.isShowing()) {
                    dialogLockPassword!!.dismiss()
                    dialogLockPassword = null
                    if (unlock) {
                        chooseNextScreen()
                    }
                }
            }
        }
    }

    // endregion

    // region chooseNextScreen()
    private fun chooseNextScreen() {
        // The loading background matches the lookup in initComponents, and the spinner is tinted
        // with themeColor in both branches. mGlobalVariables is dereferenced with !!, so
        // initComponents must have run first.
        if (mGlobalVariables!!.darkModeOn) {
            binding.loadingBackground.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bg_dark))
            binding.loadingProgress.indeterminateDrawable.setColorFilter(PorterDuffColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP))
        } else {
            binding.loadingBackground.setImageDrawable(ResourcesCompat.getDrawable(resources, resources.getIdentifier("bg_$selectedTheme", "drawable", packageName), null))
            binding.loadingProgress.indeterminateDrawable.setColorFilter(PorterDuffColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP))
        }

          // Only an ACTIVITY request starts anything. The overlay is shown, the stored intent is
          // started with a fade transition, and fromHomeToNewEntry may then switch the fragment
          // behind it.
          if (typeOfNewScreen == TypeOfNewScreen.ACTIVITY) {
                binding.loadingGroup.visibility = View.VISIBLE
                startActivity(nextActivity)
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                fromHomeToNewEntry()
            }
    }

    private fun fromHomeToNewEntry() {
        // Class.toString() gives "class com.alvilio.diary.activities.entry.EntryNewActivity". The
        // part after the last space is the fully qualified name, which matches
        // ComponentName.className. So this branch runs only when the pending intent targets
        // EntryNewActivity.
        if (nextActivity?.component?.className == EntryNewActivity::class.java.toString().substringAfterLast(" ")) {
            try {
                // The move happens only when both the tracked label and the controller's current
                // label are home, so it switches to the entry list only from home. A navigation
                // failure is logged and recorded rather than thrown.
                if (screenShown == HomeScreenNavigationLabels.home) {
                    when (navController.currentDestination?.label) {
                        HomeScreenNavigationLabels.home -> navController.navigate(HomeFragmentDirections.actionHomeFragmentToEntryListFragment())
                    }
                }
            } catch (e: Exception){
                FirebaseCrashlytics.getInstance().log("Prelazak sa home-a na novi entry")
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    // endregion

    // region openPass?()
    override fun onUnlock(unlock: Boolean, reopenDialog: Boolean) {
        // reopenDialog is not used here. A false unlock leaves the screen unchanged.
        if (unlock) {
            chooseNextScreen()
        }
    }

    override fun yesNoClickedMethod(yesNo: Boolean, dialogID: Int) {
        // dialogID is ignored, so any DialogYesNo that reports here with a yes answer calls
        // finishActivity.
        if (yesNo) {
            finishActivity()
        }
    }

    private fun showPinDialog() {
        // Reuses the existing dialog and shows it only if it is not already showing, so repeated
        // openPass calls do not stack dialogs. setFonts runs after show, once the dialog content
        // has been created.
        if (dialogLockPin == null) {
            dialogLockPin = DialogLockPin(this, myDisplay, this)
        }
        if (!dialogLockPin!!.isShowing) {
            dialogLockPin!!.show()
            dialogLockPin!!.setFonts()
        }
    }

    /**
     * Follows the same reuse and show-once rule as showPinDialog.
     */
    private fun showPatternDialog() {
        if (dialogLockPattern == null) {
            dialogLockPattern = DialogLockPattern(this, myDisplay, this)
        }

        if (!dialogLockPattern!!.isShowing) {
            dialogLockPattern!!.show()
            dialogLockPattern!!.setFonts()
        }
    }

    /**
     * A failure in show, including OutOfMemoryError, is printed and the dialog is dismissed.
     * setFonts still runs through a safe call, and the outer catch covers construction and
     * setFonts.
     */
    private fun showSafeDialog() {
        try {
            if (dialogLockSafe == null) {
                dialogLockSafe = DialogLockSafe(this, myDisplay, this)
            }
            if (!dialogLockSafe!!.isShowing) {
                try {
                    dialogLockSafe!!.show()
                } catch (be: Exception) {
                    be.printStackTrace()
                    dialogLockSafe?.dismiss()
                } catch (ble: OutOfMemoryError) {
                    ble.printStackTrace()
                    dialogLockSafe?.dismiss()
                }
                dialogLockSafe?.setFonts()
            }
        } catch (bel: Exception) {
            bel.printStackTrace()
        }
    }

    /**
     * Follows the same guarded pattern as showSafeDialog, but the constructor takes no display and
     * setTheme is applied instead of setFonts.
     */
    private fun showPasswordDialog() {
        try {
            if (dialogLockPassword == null) {
                dialogLockPassword = DialogLockPassword(this, this)
            }
            if (!dialogLockPassword!!.isShowing()) {
                try {
                    dialogLockPassword!!.show()
                } catch (be: Exception) {
                    be.printStackTrace()
                    dialogLockPassword?.dismiss()
                } catch (ble: OutOfMemoryError) {
                    ble.printStackTrace()
                    dialogLockPassword?.dismiss()
                }
                dialogLockPassword?.setTheme()
            }
        } catch (bel: Exception) {
            bel.printStackTrace()
        }
    }

    /**
     * If the device has biometrics set up, the prompt is shown; otherwise the helper sends the
     * user to set them up.
     */
    private fun showBiometric() {
        if (mBiometricHelper!!.verifyingBioMetricExistence(BiometricManager.from(this))) {
            mBiometricHelper!!.showBiometricDialog()
        } else {
            mBiometricHelper!!.noBiometricSetGoToSettings(this)
        }
    }

    /**
     * The skip flag is used up by a single call. A lock type that matches no branch, for example
     * no lock set, shows nothing.
     */
    override fun openPass() {
        if (showingExternalActivityDontShowPass) {
            showingExternalActivityDontShowPass = false
        } else {
            if (getLockType(this) == GlobalVariables.PASSWORD_PIN) {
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
    }
    // endregion

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // A null label becomes the string "null", which matches no branch and leaves the icons as
        // they are. Entering the calendar selects its icon, and footerIconSelection's defaults
        // reset home and list to unselected.
        screenShown = destination.label.toString()
        when (screenShown) {
            HomeScreenNavigationLabels.home -> footerIconSelection(homeIcon = R.drawable.btn_home_sel)
            HomeScreenNavigationLabels.calendar -> footerIconSelection(calendarIcon = R.drawable.btn_calendar_sel)
            HomeScreenNavigationLabels.entryList -> footerIconSelection(listIcon = R.drawable.btn_list_sel)
        }
    }

    /**
     * Every parameter defaults to the unselected drawable, so passing only one icon selects it and
     * resets the other two. A drawable failure is logged together with the current label instead
     * of crashing.
     */
    private fun footerIconSelection(homeIcon: Int = R.drawable.btn_home, calendarIcon: Int = R.drawable.btn_calendar, listIcon: Int = R.drawable.btn_list) {
        try {
            binding.imgHome.setImageDrawable(ContextCompat.getDrawable(this, homeIcon))
            binding.imgCalendar.setImageDrawable(ContextCompat.getDrawable(this, calendarIcon))
            binding.imgList.setImageDrawable(ContextCompat.getDrawable(this, listIcon))

        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("footerIconSelection() $homeIcon $calendarIcon $screenShown")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    // region footer
    private fun setFooter() {
        // Layouts 1 and 2 come from remote config. Any other value, for example 0, falls back to
        // layout 1.
        when (RemoteConfigHolder.remoteConfigHomeMenu) {
            1 -> setFooter1()
            2 -> setFooter2()
            else -> setFooter1()
        }
    }

    /**
     * Layout 1 chains home, list, calendar and add from left to right across the footer
     * background. Search and remove-ads sit at the top right of the fragment container, with
     * search at 10% of the width. Dark mode drops the tint; light mode tints the footer with the
     * theme colour.
     */
    private fun setFooter1() {
        if (GlobalVariables.getInstance().darkModeOn) {
            binding.footerBackground.setImageResource(R.drawable.bottom_menu_bg_v1_dark)
            binding.footerBackground.clearColorFilter()
        } else {
            binding.footerBackground.setImageResource(R.drawable.bottom_menu_bg_v1)
            binding.footerBackground.setColorFilter(GlobalVariables.getInstance().globalThemeColor)
        }
        val constraintSet = ConstraintSet()
        // clone copies the current constraints of the root ConstraintLayout, so only the
        // connections listed here change when applyTo writes them back.
        constraintSet.clone(binding.root)

        constraintSet.connect(binding.imgHome.id, ConstraintSet.START, binding.footerBackground.id, ConstraintSet.START, 0)
        constraintSet.connect(binding.imgHome.id, ConstraintSet.END, binding.imgList.id, ConstraintSet.START, 0)

        constraintSet.connect(binding.imgList.id, ConstraintSet.START, binding.imgHome.id, ConstraintSet.END, 0)
        constraintSet.connect(binding.imgList.id, ConstraintSet.END, binding.imgCalendar.id, ConstraintSet.START, 0)

        constraintSet.connect(binding.imgCalendar.id, ConstraintSet.START, binding.imgList.id, ConstraintSet.END, 0)
        constraintSet.connect(binding.imgCalendar.id, ConstraintSet.END, binding.imgAddNew.id, ConstraintSet.START, 0)
        constraintSet.connect(binding.imgAddNew.id, ConstraintSet.START, binding.imgCalendar.id, ConstraintSet.END, 0)
        constraintSet.connect(binding.imgAddNew.id, ConstraintSet.END, binding.footerBackground.id, ConstraintSet.END, 0)

        constraintSet.connect(binding.calendarSearch.id, ConstraintSet.END, binding.navHostFragmentContainer.id, ConstraintSet.END)
        constraintSet.connect(binding.calendarSearch.id, ConstraintSet.TOP, binding.navHostFragmentContainer.id, ConstraintSet.TOP)

        constraintSet.connect(binding.imgViewRemoveAds.id, ConstraintSet.TOP, binding.navHostFragmentContainer.id, ConstraintSet.TOP)
        constraintSet.connect(binding.imgViewRemoveAds.id, ConstraintSet.END, binding.calendarSearch.id, ConstraintSet.START)
        constraintSet.constrainPercentWidth(binding.calendarSearch.id, 0.1f)

        constraintSet.applyTo(binding.root)
        binding.imgHome.setColorFilter(Color.WHITE)
        binding.imgList.setColorFilter(Color.WHITE)
        binding.imgCalendar.setColorFilter(Color.WHITE)
        binding.imgAddNew.setImageResource(R.drawable.btn_plus)
        binding.imgAddNew.setColorFilter(GlobalVariables.getInstance().addButtonThemeColor)

        binding.addEntryButtonBackground.setImageResource(R.drawable.btn_add_bg)
        binding.addEntryButtonBackground.setColorFilter(GlobalVariables.getInstance().addButtonThemeColor)

    }
    /**
     * Layout 2 orders the footer list, calendar, add, search, home. imgList sits at vertical bias
     * 0.8 inside the footer and the other icons align to it, except add, which is biased to the
     * top. The add background is centred on the add icon, and remove-ads moves to the top right of
     * the fragment container.
     */
    private fun setFooter2() {
        if (GlobalVariables.getInstance().darkModeOn) {
            binding.footerBackground.setImageResource(R.drawable.btn_bottom_menu_bg_v2_dark)
            binding.footerBackground.clearColorFilter()
        } else {
            binding.footerBackground.setImageResource(R.drawable.bottom_menu_bg_v2)
            binding.footerBackground.setColorFilter(GlobalVariables.getInstance().globalThemeColor)
        }

        binding.imgAddNew.setImageResource(R.drawable.btn_feather)
        binding.imgAddNew.setColorFilter(Color.WHITE)

        binding.addEntryButtonBackground.setImageResource(R.drawable.btn_feather_bg)
        binding.addEntryButtonBackground.setColorFilter(GlobalVariables.getInstance().addButtonThemeColor)

        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.root)
        constraintSet.connect(binding.imgList.id, ConstraintSet.START, binding.footerBackground.id, ConstraintSet.START)
        constraintSet.connect(binding.imgList.id, ConstraintSet.END, binding.imgCalendar.id, ConstraintSet.START)
        constraintSet.connect(binding.imgList.id, ConstraintSet.TOP, binding.footerBackground.id, ConstraintSet.TOP)
        constraintSet.connect(binding.imgList.id, ConstraintSet.BOTTOM, binding.footerBackground.id, ConstraintSet.BOTTOM)
        constraintSet.setVerticalBias(binding.imgList.id, 0.8f)

        constraintSet.connect(binding.imgCalendar.id, ConstraintSet.TOP, binding.imgList.id, ConstraintSet.TOP)
        constraintSet.connect(binding.imgCalendar.id, ConstraintSet.BOTTOM, binding.imgList.id, ConstraintSet.BOTTOM)
        constraintSet.connect(binding.imgCalendar.id, ConstraintSet.START, binding.imgList.id, ConstraintSet.END)
        constraintSet.connect(binding.imgCalendar.id, ConstraintSet.END, binding.imgAddNew.id, ConstraintSet.START)

        constraintSet.connect(binding.imgAddNew.id, ConstraintSet.TOP, binding.footerBackground.id, ConstraintSet.TOP)
        constraintSet.connect(binding.imgAddNew.id, ConstraintSet.BOTTOM, binding.footerBackground.id, ConstraintSet.BOTTOM)
        constraintSet.connect(binding.imgAddNew.id, ConstraintSet.START, binding.imgCalendar.id, ConstraintSet.END)
        constraintSet.connect(binding.imgAddNew.id, ConstraintSet.END, binding.calendarSearch.id, ConstraintSet.START)
        constraintSet.setVerticalBias(binding.imgAddNew.id, 0f)

        constraintSet.connect(binding.calendarSearch.id, ConstraintSet.TOP, binding.imgList.id, ConstraintSet.TOP)
        constraintSet.connect(binding.calendarSearch.id, ConstraintSet.BOTTOM, binding.imgList.id, ConstraintSet.BOTTOM)
        constraintSet.connect(binding.calendarSearch.id, ConstraintSet.START, binding.imgAddNew.id, ConstraintSet.END)
        constraintSet.connect(binding.calendarSearch.id, ConstraintSet.END, binding.imgHome.id, ConstraintSet.START)

        constraintSet.connect(binding.imgHome.id, ConstraintSet.TOP, binding.imgList.id, ConstraintSet.TOP)
        constraintSet.connect(binding.imgHome.id, ConstraintSet.BOTTOM, binding.imgList.id, ConstraintSet.BOTTOM)
        constraintSet.connect(binding.imgHome.id, ConstraintSet.START, binding.calendarSearch.id, ConstraintSet.END)
        constraintSet.connect(binding.imgHome.id, ConstraintSet.END, binding.footerBackground.id, ConstraintSet.END)

        constraintSet.connect(binding.addEntryButtonBackground.id, ConstraintSet.START, binding.imgAddNew.id, ConstraintSet.START)
        constraintSet.connect(binding.addEntryButtonBackground.id, ConstraintSet.END, binding.imgAddNew.id, ConstraintSet.END)
        constraintSet.connect(binding.addEntryButtonBackground.id, ConstraintSet.TOP, binding.imgAddNew.id, ConstraintSet.TOP)
        constraintSet.connect(binding.addEntryButtonBackground.id, ConstraintSet.BOTTOM, binding.imgAddNew.id, ConstraintSet.BOTTOM)

        constraintSet.connect(binding.imgViewRemoveAds.id, ConstraintSet.TOP, binding.navHostFragmentContainer.id, ConstraintSet.TOP)
        constraintSet.connect(binding.imgViewRemoveAds.id, ConstraintSet.END, binding.navHostFragmentContainer.id, ConstraintSet.END)

        constraintSet.applyTo(binding.root)

    }
    // endregion

    val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()
        ) {  }
}
