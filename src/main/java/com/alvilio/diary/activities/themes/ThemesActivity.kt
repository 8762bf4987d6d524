/*
 * Lets the user preview and pick a diary theme from a three-column grid, with a horizontal
 * category strip that swaps which list of theme indices the grid shows. onCreate reads the current
 * theme and dark-mode state from the GlobalVariables singleton and builds both lists from
 * ThemesViewModel. Tapping a theme only previews it by storing newThemeIndex/newThemeColor and
 * retinting the screen; the check button commits it, while back restores dark mode if it was on at
 * entry. Locked themes go through a reward-video dialog, and when dark mode is on a yes/no dialog
 * must turn it off first. onResume registers this activity with the application so openPass can
 * show the configured lock dialog.
 */
package com.alvilio.diary.activities.themes

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.Display
import android.view.View
import android.widget.Toast
import androidx.biometric.BiometricManager
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.firebaseanalytics.DiaryAnalytics
import com.alvilio.diary.R
import com.alvilio.diary.activities.inappmaster.InAppMasterActivity
import com.alvilio.diary.activities.main.MainActivity
import com.alvilio.diary.adapters.themes.ThemesAdapter
import com.alvilio.diary.adapters.themes.ThemesCategoryAdapter
import com.alvilio.diary.application.MyDiaryApplication
import com.alvilio.diary.databinding.ActivityThemesBinding
import com.alvilio.diary.dialogs.DialogLockPattern
import com.alvilio.diary.dialogs.DialogLockPin
import com.alvilio.diary.dialogs.DialogLockSafe
import com.alvilio.diary.dialogs.DialogVideoReward
import com.alvilio.diary.dialogs.DialogYesNo
import com.alvilio.diary.helpers.BiometricHelper
import com.alvilio.diary.helpers.CustomDividerItemDecoration
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.HelperManager
import com.alvilio.diary.helpers.SharedPreferenceManager
import com.alvilio.diary.helpers.WebelinxAdManager
import com.alvilio.diary.helpers.setBannerHeight
import com.alvilio.diary.helpers.getString
import com.alvilio.diary.interfaces.IPasswordUnlockListener
import com.alvilio.diary.usercategorization.UserCategories
import java.io.Serializable

/**
 * Implements the listener interfaces so that the lock dialogs, the yes/no dialog, the biometric
 * helper, the application's password hook and the interstitial ad manager all report back to this
 * one instance.
 */
@Suppress("SameParameterValue", "DEPRECATION")
class ThemesActivity : InAppMasterActivity(), View.OnClickListener, MyDiaryApplication.OpenPasswordInterface, DialogLockSafe.OnDismissListener, DialogLockPattern.OnDismissListener, DialogLockPin.OnDismissListener, DialogYesNo.DialogResponseListener, IPasswordUnlockListener, WebelinxAdManager.InterstitialAdListener {

    //Android Views
    private lateinit var binding: ActivityThemesBinding

    //ViewModel
    lateinit var viewModelThemes: ThemesViewModel

    //Android Fields
    private var myDisplay: Display? = null

    /**
     * Read from GlobalVariables in onCreate and used for the title and the dark-theme dialog text.
     */
    private var typeface: Typeface? = null

    //Adapters
    private var categoryAdapter: ThemesCategoryAdapter? = null
    /**
     * Public; its arrayThemes is swapped by category clicks and it is refreshed item by item after
     * a reward unlock.
     */
    var themesAdapter: ThemesAdapter? = null

    //Dialogs
    private var dialogLockPin: DialogLockPin? = null
    /**
     * The lock dialogs are created lazily on their first openPass, reused afterwards, and
     * dismissed and nulled in onDestroy.
     */
    private var dialogLockPattern: DialogLockPattern? = null
    private var dialogLockSafe: DialogLockSafe? = null

    //Booleans
    private var wasThemeColorCalledFromMainScreen = false

    //Colors
    private var themeColor = -1
    /**
     * Pending selection; -1 means no theme has been tapped yet, and onClick commits only when
     * newThemeIndex is not -1.
     */
    private var newThemeColor = -1
    private var newThemeIndex = -1

    //Helpers
    private var mBiometricHelper: BiometricHelper? = null
    private var mGlobalVariables: GlobalVariables? = null

    //Booleans
    private var showingExternalActivityDontShowPass = false

    //Dark Theme
    private var darkThemeDialog: DialogYesNo? = null
    /**
     * Snapshot of dark mode when the screen opened. The check button clears it so that
     * restoreDarkTheme does nothing. Leaving with back keeps it true, so dark mode is switched
     * back on.
     */
    private var userHadDarkTheme = false
    /**
     * 0 shows arrayBasic and 1 shows arrayColors; any other value leaves the grid's list
     * unchanged.
     */
    var selectedCategory = 0
    /**
     * Set when no reward video was ready. The check button then leaves without committing
     * newThemeIndex.
     */
    private var videoFailedToShow = false

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = ActivityThemesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val clBannerHolder = binding.clBannerHolder
        clBannerHolder.setBannerHeight(this)

        // When this extra is true, back is hidden and onBackPressed never tries to show an
        // interstitial.
        wasThemeColorCalledFromMainScreen = intent.getBooleanExtra("isSelectThemeStart", false)

        //Get Display************************************************************************
        myDisplay = windowManager.defaultDisplay

        // initThemes must run before globalTypeface, globalThemeColor and darkModeOn are read
        // below.
        mGlobalVariables = GlobalVariables.getInstance()

        mGlobalVariables?.initThemes(applicationContext)

        // Get Typeface from GlobalVariables ************************************************
        typeface = mGlobalVariables?.globalTypeface

        //Get Current ThemeColor************************************************************************
        themeColor = mGlobalVariables?.globalThemeColor!!
        // The !! calls throw if GlobalVariables.getInstance() returned null.
        userHadDarkTheme = mGlobalVariables?.darkModeOn!!

        // Reset before the category adapter is built, since that adapter receives it as its
        // initial selection.
        selectedCategory = 0
        // The ViewModel must exist before either init call, because both read its arrays.
        viewModelThemes = ViewModelProvider(this)[ThemesViewModel::class.java]
        initCategoryRecyclerView(binding)
        initThemesRecyclerView(binding)

        binding.apply {

            imgBtnBack.setOnClickListener(this@ThemesActivity)
            imgBtnCheck.setOnClickListener(this@ThemesActivity)
            txtViewThemesTitle.typeface = typeface
            txtViewThemesTitle.text = getString(applicationContext, R.string.themes_title)

            if (wasThemeColorCalledFromMainScreen) {
                imgBtnBack.visibility = View.INVISIBLE
            }
        }

        // Runs before changeColorAccordingToThemeUsed so that the background is picked from the
        // stored theme number after any reset.
        handleRemovedThemes()

        changeColorAccordingToThemeUsed()
    }

    override fun onResume() {
        super.onResume()

        //Get PassLock Interface*******************************************************************
        (application as MyDiaryApplication).setOpenPassInterface(this)

        //Initialize Components*******************************************************************
        initComponents()

        // The ad manager flag is true only between onResume and onPause.
        WebelinxAdManager.isInApp = true
        setAds()

        // Get user category from SharedPreferences ************************************************
        val pref = getSharedPreferences(packageName, Context.MODE_PRIVATE)
        // The value is read only for the log line below; the default is USER_NOT_DEFINED as a
        // string.
        val userDetermined = pref?.getString("KEY_USER_DETERMINED", UserCategories.USER_NOT_DEFINED.toString())!!

        Log.d("Mira", "ThemesActivity: $userDetermined")
    }

    //Initialize the themes grid**************************************************************
    private fun initThemesRecyclerView(binding: ActivityThemesBinding) {

        // Gets the basic list and the list of unlocked theme indices; the adapter decides whether
        // a tap goes to onLockedThemeClicked or onThemeClicked.
        themesAdapter = ThemesAdapter(this, viewModelThemes.arrayBasic, viewModelThemes.arrayAvailableThemes, object : ThemesAdapter.ThemesAdapterInterface {

            override fun onLockedThemeClicked(position: Int) {

                openVideoRewardPopUp(position)
            }

            override fun onThemeClicked(position: Int) {

                videoFailedToShow = false
                // The position is used directly as a theme index. For example, 3 selects
                // themeColors[3] and drawable bg_3.
                newThemeColor = mGlobalVariables!!.themeColors[position]
                newThemeIndex = position
                // In dark mode the preview is deferred: the yes/no dialog applies the theme if the
                // user agrees to turn dark mode off.
                if (mGlobalVariables!!.getDarkModeOn()) showDarkThemeDialog()
                else {
                    mGlobalVariables?.setDarkModeOn(false)
                    categoryAdapter?.setCategoryTextColor(newThemeColor)
                    // Retints the category divider with the previewed colour instead of the
                    // current themeColor default.
                    setDivider(binding.themeCategoryRecycler.layoutManager!!, newThemeColor)
                    binding.backgroundLayout.setImageDrawable(ResourcesCompat.getDrawable(resources, resources.getIdentifier("bg_$position", "drawable", packageName), null))
                    DiaryAnalytics.logThemeSet(position)
                }
            }
        })

        binding.themeListRecycler.adapter = themesAdapter
        binding.themeListRecycler.layoutManager = GridLayoutManager(this, 3)
    }

    private fun initCategoryRecyclerView(binding: ActivityThemesBinding) {

        val recyclerView = binding.themeCategoryRecycler
        recyclerView.run {

            // The category adapter needs the view's measuredWidth. If layout has not happened yet,
            // creation waits for the first layout change, and the listener removes itself so this
            // runs only once. Both branches build the same adapter.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {

                // The click callback replaces the grid's list and redraws it all with
                // notifyDataSetChanged.
                categoryAdapter = ThemesCategoryAdapter(measuredWidth, mGlobalVariables!!, viewModelThemes.arrayCategories, selectedCategory, object : ThemesCategoryAdapter.CategoryClickInterface {

                    override fun onCategoryClicked(position: Int) {

                        selectedCategory = position
                        when (selectedCategory) {

                            0 -> themesAdapter?.arrayThemes = viewModelThemes.arrayBasic
                            1 -> themesAdapter?.arrayThemes = viewModelThemes.arrayColors
                        }
                        themesAdapter?.notifyDataSetChanged()
                    }
                })

                // In dark mode themeColor is overwritten with the dark text colour, so the
                // category text and the default divider tint below both use it.
                if (mGlobalVariables!!.getDarkModeOn()) {
                    themeColor = ContextCompat.getColor(this@ThemesActivity, R.color.dark_text_color)
                    categoryAdapter?.setCategoryTextColor(themeColor)
                }

                binding.themeCategoryRecycler.adapter = categoryAdapter
                binding.themeCategoryRecycler.layoutManager = LinearLayoutManager(this@ThemesActivity, RecyclerView.HORIZONTAL, false)
                // Called without a colour, so the divider is tinted with themeColor.
                setDivider(binding.themeCategoryRecycler.layoutManager!!)
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

                    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, oldL: Int, oldT: Int, oldR: Int, oldB: Int) {

                        // Removed first so that later layout passes do not rebuild the adapter.
                        removeOnLayoutChangeListener(this)
                        categoryAdapter = ThemesCategoryAdapter(measuredWidth, mGlobalVariables!!, viewModelThemes.arrayCategories, selectedCategory, object : ThemesCategoryAdapter.CategoryClickInterface {

                            override fun onCategoryClicked(position: Int) {

                                selectedCategory = position
                                when (selectedCategory) {

                                    0 -> themesAdapter?.arrayThemes = viewModelThemes.arrayBasic
                                    1 -> themesAdapter?.arrayThemes = viewModelThemes.arrayColors
                                }
                                themesAdapter?.notifyDataSetChanged()
                            }
                        })

                        if (mGlobalVariables!!.getDarkModeOn()) {
                            themeColor = ContextCompat.getColor(this@ThemesActivity, R.color.dark_text_color)
                            categoryAdapter?.setCategoryTextColor(themeColor)
                        }

                        binding.themeCategoryRecycler.adapter = categoryAdapter
                        binding.themeCategoryRecycler.layoutManager = LinearLayoutManager(this@ThemesActivity, RecyclerView.HORIZONTAL, false)
                        setDivider(binding.themeCategoryRecycler.layoutManager!!)
                    }
                })
            }
        }
    }

    /**
     * Removes decoration index 0 before adding, so repeated calls replace the divider rather than
     * stacking copies. This relies on the divider being the first decoration. The cast throws
     * unless the manager is a LinearLayoutManager, and the RTL flag is taken from the window's
     * layout direction.
     */
    private fun setDivider(layoutManager: RecyclerView.LayoutManager, currentThemeColor: Int = themeColor) {

        val resources = resources
        val divider = ResourcesCompat.getDrawable(resources, R.drawable.divider, null)
        divider?.setTint(currentThemeColor)
        if (binding.themeCategoryRecycler.itemDecorationCount > 0) binding.themeCategoryRecycler.removeItemDecorationAt(0)
        if (divider != null) {

            binding.themeCategoryRecycler.addItemDecoration(
                    CustomDividerItemDecoration((layoutManager as LinearLayoutManager).orientation, divider, false, window?.decorView?.layoutDirection == View.LAYOUT_DIRECTION_RTL)
            )
        }
    }

    /**
     * If the stored theme number is "6", "7" or "9", the global theme is reset to index 0 and
     * themeColor is reread from globals.
     */
    fun handleRemovedThemes() {
        if (mGlobalVariables?.themeSharedPrefNumber!! == "6" || mGlobalVariables?.themeSharedPrefNumber!! == "7" || mGlobalVariables?.themeSharedPrefNumber!! == "9") {
            mGlobalVariables?.setGlobalThemeColor(0)
            themeColor = mGlobalVariables?.globalThemeColor!!
        }
    }

    /**
     * The title always uses header_color. The background is bg_dark in dark mode, otherwise
     * bg_<stored theme number>, for example bg_4 for "4".
     */
    private fun changeColorAccordingToThemeUsed() {

        binding.txtViewThemesTitle.setTextColor(
                ContextCompat.getColor((this as Context), R.color.header_color)
        )

        if (mGlobalVariables!!.darkModeOn)
            binding.backgroundLayout.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, resources.getIdentifier("bg_dark", "drawable", packageName), null)

            ) else
            binding.backgroundLayout.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, resources.getIdentifier("bg_${
                        mGlobalVariables?.themeSharedPrefNumber
                    }", "drawable", packageName), null)

            )
    }

    /**
     * Registers for interstitial callbacks; onInterstitialClose then finishes the screen.
     */
    private fun setAds() {

        WebelinxAdManager.adsInstance
                .setInterstitialAdListener(this)
    }

    override fun onPause() {

        WebelinxAdManager.isInApp = false
        super.onPause()
    }

    //******************************************************************************************************************************
    private fun initComponents() {

        // A new helper is made on each resume. Its biometric dialog is initialised only when
        // fingerprint verification succeeds for this context.
        mBiometricHelper = BiometricHelper()
        if (mBiometricHelper!!.verifyingFingerPrint((this as Context))) mBiometricHelper?.initBioMetricDialog(this, this)

        // Cleared on each resume so that a later openPass is no longer skipped.
        showingExternalActivityDontShowPass = false
    }

    //Respond to onClick Callbacks***********************************************************************************************
    override fun onClick(v: View) {

        // Back restores dark mode first. onBackPressed calls restoreDarkTheme again after super
        // when no ad is shown.
        if (v.id == R.id.imgBtnBack) {

            restoreDarkTheme()
            onBackPressed()

        } else if (v.id == R.id.imgBtnCheck) {

            // After a failed reward video, the screen is left without applying the tapped theme.
            if (videoFailedToShow) {

                userHadDarkTheme = false
                onBackPressed()

            } else {

                if (newThemeIndex != -1) {

                    // setGlobalThemeColor stores the index and returns the resulting colour, which
                    // is kept in themeColor.
                    themeColor = mGlobalVariables?.setGlobalThemeColor(newThemeIndex)!!
                    Log.v("THEME_TEST", "theme clicked: $newThemeIndex")
                }
                // Clearing this keeps restoreDarkTheme, which onBackPressed runs, from switching
                // dark mode back on after a confirmed choice.
                userHadDarkTheme = false
                onBackPressed()
            }
        }
    }

    /**
     * Does anything only if dark mode was on at entry. It sets dark mode through both the setter
     * and the property, then rereads themeColor from globals.
     */
    private fun restoreDarkTheme() {

        if (userHadDarkTheme) {

            themeColor = ContextCompat.getColor((this as Context), R.color.dark_text_color)
            mGlobalVariables!!.setDarkModeOn(true)
            mGlobalVariables?.darkModeOn = true
            themeColor = mGlobalVariables?.globalThemeColor!!
        }
    }

    /**
     * Shows the reward dialog for the given theme index. Each button press is logged with whether
     * yes was pressed and whether a reward ad is ready. The video starts only on yes and when
     * HelperManager.isCrazyTesterClickDetected() is false.
     */
    private fun openVideoRewardPopUp(themeIndex: Int) {

        DialogVideoReward().apply {

            listener = object : DialogVideoReward.VideoRewardInterface {

                override fun onVideoRewardDialogButtonClicked(yesClicked: Boolean) {

                    DiaryAnalytics.logThemeVideoRewardEvent(wasThemeColorCalledFromMainScreen, yesClicked, WebelinxAdManager.adsInstance
                            .checkIfRewardIsReady(this@ThemesActivity)
                    )
                    if (yesClicked && !HelperManager.isCrazyTesterClickDetected()) showVideoReward(themeIndex)
                }
            }

            val args = Bundle()
            // The dialog is given the current global theme colour and the THEME_REWARD mode
            // through its arguments.
            args.putInt("THEME_COLOR", GlobalVariables.getInstance().globalThemeColor)
            args.putSerializable("DIALOG_MODE", DialogVideoReward.RewardDialogMode.THEME_REWARD as Serializable)
            arguments = args
            show(supportFragmentManager, null)
        }
    }

    /**
     * If a reward ad is ready, it is shown and a reward listener is set. Otherwise
     * videoFailedToShow is set and a short toast warns the user.
     */
    private fun showVideoReward(themeIndex: Int) {

        //initialize Video Reward*******************************************************************:
        if (WebelinxAdManager.adsInstance
                        .checkIfRewardIsReady(this)) {

            WebelinxAdManager.adsInstance
                    .showAdReward(this)

            WebelinxAdManager.adsInstance
                    .setRewardAdListener(object : WebelinxAdManager.RewardAdListener {

                        override fun onRewardedVideoEnds(hasUserEarnedReward: Boolean) {

                            if (hasUserEarnedReward) {

                                // The unlock is recorded both in the ViewModel list, which the
                                // adapter holds, and in shared preferences so that it lasts beyond
                                // this screen.
                                viewModelThemes.arrayAvailableThemes.add(themeIndex)
                                SharedPreferenceManager.addThemeToArrayListOfUnlockedThemes(themeIndex)
                                // indexOf converts the theme index to its position in the list
                                // that holds it. For example, if theme 11 is third in arrayColors,
                                // item 2 is refreshed.
                                if (viewModelThemes.arrayBasic.contains(themeIndex)) themesAdapter?.notifyItemChanged(viewModelThemes.arrayBasic.indexOf(themeIndex))
                                else if (viewModelThemes.arrayColors.contains(themeIndex)) themesAdapter?.notifyItemChanged(viewModelThemes.arrayColors.indexOf(themeIndex))

                                // Previews the unlocked theme as onThemeClicked does, but turns
                                // dark mode off without asking.
                                newThemeColor = mGlobalVariables!!.themeColors[themeIndex]
                                newThemeIndex = themeIndex
                                mGlobalVariables!!.setDarkModeOn(false)
                                categoryAdapter?.setCategoryTextColor(newThemeColor)
                                setDivider(binding.themeCategoryRecycler.layoutManager!!, newThemeColor)
                                binding.backgroundLayout.setImageDrawable(ResourcesCompat.getDrawable(resources, resources.getIdentifier("bg_$themeIndex", "drawable", packageName), null))
                                videoFailedToShow = false
                                DiaryAnalytics.logThemeSet(themeIndex)
                            }
                        }
                    })
        } else {
            videoFailedToShow = true
            Toast.makeText((this as Context), getString((this as Context), R.string.no_video_warning), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Created once with the display and this activity as dismiss listener. It is shown only if not
     * already visible, and setFonts is called after show.
     */
    private fun showPinDialog() {

        //Show Pin***********************************************************************************
        if (dialogLockPin == null) dialogLockPin = DialogLockPin((this as Context), myDisplay, this)

        if (!dialogLockPin!!.isShowing) {

            dialogLockPin!!.show()
            dialogLockPin!!.setFonts()
        }
    }

    /**
     * Same lazy create-and-show pattern as the pin dialog, for the pattern lock.
     */
    private fun showPatternDialog() {

        //Show Pattern***********************************************************************************
        if (dialogLockPattern == null) dialogLockPattern = DialogLockPattern((this as Context), myDisplay, this)

        if (!dialogLockPattern!!.isShowing) {

            dialogLockPattern!!.show()
            dialogLockPattern!!.setFonts()
        }
    }

    /**
     * Same pattern again, for the child-safe lock.
     */
    private fun showSafeDialog() {

        //Show Child Safe***********************************************************************************
        if (dialogLockSafe == null) dialogLockSafe = DialogLockSafe((this as Context), myDisplay, this)

        if (!dialogLockSafe!!.isShowing) {

            dialogLockSafe!!.show()
            dialogLockSafe!!.setFonts()
        }
    }

    /**
     * The dialog id 1 passed here is the id that yesNoClickedMethod checks. The dark-mode flag is
     * captured when the dialog is first created.
     */
    private fun showDarkThemeDialog() {

        //Show Dark Theme***********************************************************************************
        if (darkThemeDialog == null) darkThemeDialog = DialogYesNo((this as Context), this, getString((this as Context), R.string.dark_mode_off_text), "", "", typeface, ContextCompat.getColor((this as Context), R.color.dark_text_on_dark_bg), mGlobalVariables?.getDarkModeOn()!!, 1, false)

        if (!darkThemeDialog!!.isShowing) darkThemeDialog!!.show()
    }

    /**
     * Shows the biometric prompt if biometrics are set up on the device, otherwise sends the user
     * to settings.
     */
    private fun showBiometric() {

        if (mBiometricHelper!!.verifyingBioMetricExistence(BiometricManager.from((this as Context)))) mBiometricHelper!!.showBiometricDialog() else mBiometricHelper!!.noBiometricSetGoToSettings((this as Context))
    }

    //Override OnBackPressed******************************************************************************************************

    override fun onBackPressed() {

        // From the main screen no interstitial is tried. Otherwise, if showAd returns true, the
        // activity stays open until onInterstitialClose, and the flag is set so that the openPass
        // fired on return shows no lock.
        if (wasThemeColorCalledFromMainScreen || !WebelinxAdManager.adsInstance.showAd(this)) {

            super.onBackPressed()
            restoreDarkTheme()

        } else showingExternalActivityDontShowPass = true
    }

    //Override OnDestroy**********************************************************************************************************

    override fun onDestroy() {

        // Each dialog is dismissed in its own try, so one failure does not skip the others; the
        // reference is nulled whether or not the dialog was showing.
        try {

            dialogLockPin?.run { if (isShowing) dismiss().apply { dialogLockPin = null } else dialogLockPin = null }

        } catch (ex: Exception) {

            ex.printStackTrace()
        }
        try {

            dialogLockPattern?.run { if (isShowing) dismiss().apply { dialogLockPattern = null } else dialogLockPattern = null }

        } catch (ex: Exception) {

            ex.printStackTrace()
        }
        try {

            dialogLockSafe?.run { if (isShowing) dismiss().apply { dialogLockSafe = null } else dialogLockSafe = null }

        } catch (ex: Exception) {

            ex.printStackTrace()
        }

        try {

            darkThemeDialog?.run { if (isShowing) dismiss().apply { darkThemeDialog = null } else darkThemeDialog = null }

        } catch (ex: Exception) {

            ex.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * A set flag is consumed and skips one prompt. Otherwise KEY_PASSWORD_TYPE, default 0, chooses
     * the dialog; a value matching no constant shows nothing.
     */
    override fun openPass() {

        if (showingExternalActivityDontShowPass) showingExternalActivityDontShowPass = false
        else if (getSharedPreferences(packageName, Context.MODE_PRIVATE)!!.getInt("KEY_PASSWORD_TYPE", 0) == GlobalVariables.PASSWORD_PIN) showPinDialog()
        else if (getSharedPreferences(packageName, Context.MODE_PRIVATE)!!.getInt("KEY_PASSWORD_TYPE", 0) == GlobalVariables.PASSWORD_PATTERN) showPatternDialog()
        else if (getSharedPreferences(packageName, Context.MODE_PRIVATE)!!.getInt("KEY_PASSWORD_TYPE", 0) == GlobalVariables.PASSWORD_SAFE) showSafeDialog()
        else if (getSharedPreferences(packageName, Context.MODE_PRIVATE)!!.getInt("KEY_PASSWORD_TYPE", 0) == GlobalVariables.PASSWORD_BIOMETRIC) showBiometric()
    }

    /**
     * On unlock, only the first showing dialog is dismissed, checked in the order pin, pattern,
     * safe. A false unlock does nothing here.
     */
    override fun onDismiss(unlock: Boolean, reopenPin: Boolean) {

        if (unlock)
            when {

                dialogLockPin?.run { isShowing } == true -> dialogLockPin!!.dismiss()
                dialogLockPattern?.run { isShowing } == true -> dialogLockPattern!!.dismiss()
                dialogLockSafe?.run { isShowing } == true -> dialogLockSafe!!.dismiss()
            }
    }

    /**
     * A failed or cancelled unlock sends the user to MainActivity with CLEAR_TOP and a cancel
     * extra.
     */
    override fun onUnlock(unlock: Boolean, reopenDialog: Boolean) {

        if (!unlock) {

            val intent = Intent((this as Context), MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("INTENT_BIOMETRIC_CANCEL", true)
            startActivity(intent)
        }
    }

    //Reporting Back*************************************************************************************************************
    override fun yesNoClickedMethod(yesNo: Boolean, dialogID: Int) {

        // Only a yes from dialog 1 acts. Unlike a plain tap, which only previews, this commits the
        // theme at once. userHadDarkTheme stays true, so leaving with back still turns dark mode
        // on again.
        when {
            yesNo && dialogID == 1 -> {

                mGlobalVariables!!.setDarkModeOn(false)
                categoryAdapter?.setCategoryTextColor(newThemeColor)
                setDivider(binding.themeCategoryRecycler.layoutManager!!, newThemeColor)
                themeColor = mGlobalVariables!!.setGlobalThemeColor(newThemeIndex)
                // Sets the view's background resource, then changeColorAccordingToThemeUsed sets
                // the image from the newly stored theme number.
                binding.backgroundLayout.setBackgroundResource(resources.getIdentifier("bg_$newThemeIndex", "drawable", packageName))
                changeColorAccordingToThemeUsed()
                DiaryAnalytics.logDarkModeOnOff(false,"themes_screen")
            }
        }
    }

    /**
     * Nothing to do when an interstitial is shown.
     */
    override fun onInterstitialShow(message: String) {
        //do nothing
    }

    /**
     * Load results are ignored here.
     */
    override fun onInterstitialLoaded(message: String, loaded: Boolean) {
        //do nothing
    }

    /**
     * Reached after the interstitial started from onBackPressed closes, so the screen finishes
     * only then.
     */
    override fun onInterstitialClose(message: String, interstitialName: String) {

        finishActivity()
    }


    companion object {

        /**
         * Holds 1, the id that showDarkThemeDialog and yesNoClickedMethod write as a literal.
         */
        private const val DARK_THEME_DIALOG = 1
    }
}
