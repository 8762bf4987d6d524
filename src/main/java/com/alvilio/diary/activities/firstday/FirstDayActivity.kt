/*
 * Shows a settings screen where the user picks the first day of the week from a two-item list,
 * saving the choice to shared preferences as 1 or 2 as soon as an item is tapped. Theme, typeface
 * and the current setting come from the GlobalVariables singleton in onCreate and are reapplied on
 * every resume. While in front, the screen registers itself with the application as the
 * open-password handler, so openPass shows the lock dialog matching the stored lock type and the
 * dismiss callbacks close it on unlock. Leaving goes through an interstitial ad when one is shown,
 * and the screen finishes after the ad closes.
 */
package com.alvilio.diary.activities.firstday

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Display
import android.view.View
import androidx.biometric.BiometricManager
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvilio.diary.R
import com.alvilio.diary.activities.main.MainActivity
import com.alvilio.diary.activities.master.MasterActivity
import com.alvilio.diary.adapters.FirstDayAdapter
import com.alvilio.diary.application.MyDiaryApplication
import com.alvilio.diary.databinding.ActivityFirstDayBinding
import com.alvilio.diary.dialogs.DialogLockPassword
import com.alvilio.diary.dialogs.DialogLockPattern
import com.alvilio.diary.dialogs.DialogLockPin
import com.alvilio.diary.dialogs.DialogLockSafe
import com.alvilio.diary.helpers.BiometricHelper
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.WebelinxAdManager
import com.alvilio.diary.helpers.getString
import com.alvilio.diary.helpers.setBannerHeight
import com.alvilio.diary.interfaces.IPasswordUnlockListener
import com.alvilio.diary.utils.getLockType

class FirstDayActivity : MasterActivity(),
        View.OnClickListener,
        MyDiaryApplication.OpenPasswordInterface,
        DialogLockSafe.OnDismissListener,
        DialogLockPattern.OnDismissListener,
        DialogLockPin.OnDismissListener,
        IPasswordUnlockListener,
        WebelinxAdManager.InterstitialAdListener,
        DialogLockPassword.OnDismissListener {

    private var typeface: Typeface? = null
    private var selectedTheme: String? = null
    private var themeColor = 0
    private var selectedFirstDay = 0
    private var selectedStyle: String? = null
    private var viewModelFirstDay: FirstDayViewModel? = null
    private var adapterFirstDay: FirstDayAdapter? = null
    private var mGlobalVariables: GlobalVariables? = null

    private var dialogLockPin: DialogLockPin? = null
    private var dialogLockSafe: DialogLockSafe? = null
    private var dialogLockPattern: DialogLockPattern? = null
    private var dialogLockPassword: DialogLockPassword? = null

    private var myDisplay: Display? = null
    private var mBiometricHelper: BiometricHelper? = null
    /**
     * Set when an ad is shown on back. The next openPass call then only clears it, instead of
     * putting a lock dialog over the screen on return from the ad.
     */
    private var showingExternalActivityDontShowPass= false
    private lateinit var binding:  ActivityFirstDayBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityFirstDayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //set banner
        binding.clBannerHolder.setBannerHeight(this)

        // Kept for the pin, pattern and safe dialog constructors.
        myDisplay = windowManager.defaultDisplay
        mGlobalVariables = GlobalVariables.getInstance()
        mGlobalVariables?.initThemes(this)
        typeface = mGlobalVariables?.globalTypeface
        selectedFirstDay = mGlobalVariables?.firstDayOfWeek!!
        selectedStyle = mGlobalVariables?.globalPaperStyle
        themeColor = mGlobalVariables?.globalThemeColor!!
        selectedTheme = mGlobalVariables?.themeSharedPrefNumber

        // initComponents must run after the fields above are read, since it derives the adapter's
        // default row from selectedFirstDay.
        initComponents()
    }

    /**
     * Re-reads the global settings and applies them to the title and background; it runs from
     * initComponents and again in onResume. The background drawable is looked up by name, so theme
     * number n resolves to drawable bg_n.
     */
    private fun setTheme() {
        typeface = mGlobalVariables?.globalTypeface
        selectedFirstDay = mGlobalVariables?.firstDayOfWeek!!
        selectedStyle = mGlobalVariables?.globalPaperStyle
        themeColor = mGlobalVariables?.globalThemeColor!!
        selectedTheme = mGlobalVariables?.themeSharedPrefNumber
        binding.imgBackground.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                resources.getIdentifier("bg_" + mGlobalVariables?.themeSharedPrefNumber, "drawable", this.packageName),
                null
            )
        )

        binding.txtViewFirstDayTitle.typeface = typeface
        // This runs after initComponents has set the title to themeColor, so header_color is the
        // colour that ends up shown.
        binding.txtViewFirstDayTitle.setTextColor(resources.getColor(R.color.header_color))
        binding.txtViewFirstDayTitle.text = getString(applicationContext, R.string.first_day_of_week_title)
        binding.imgBackground.setBackgroundResource(
            resources.getIdentifier("bg_$selectedTheme", "drawable", this.packageName)
        )
    }

    private fun initComponents() {
        mBiometricHelper = BiometricHelper()
        // The biometric dialog is prepared only when verifyingFingerPrint returns true.
        if (mBiometricHelper!!.verifyingFingerPrint(this)!!) {
            mBiometricHelper!!.initBioMetricDialog(this, this)
        }

        showingExternalActivityDontShowPass= false

        viewModelFirstDay = ViewModelProvider(this).get(FirstDayViewModel::class.java)
        // Must run before listOfFirstDays is read below, because the list is lateinit in the view
        // model.
        viewModelFirstDay!!.initListOfFirstDays()

        val listOfFirstDays = viewModelFirstDay!!.listOfFirstDays
        // The stored value is 1-based and adapter rows are 0-based, so a stored 2 preselects row
        // 1.
        val defaultItem = selectedFirstDay - 1

        adapterFirstDay = FirstDayAdapter(this, listOfFirstDays, defaultItem, mGlobalVariables!!,
            object : FirstDayAdapter.FirstDayAdapterInterface {
                override fun onItemClicked(position: Int) {
                    // Row 0 is saved as 1 and any other row as 2. After this, selectedFirstDay
                    // holds the row index rather than the stored value.
                    selectedFirstDay = position
                    if (selectedFirstDay == 0) {
                        mGlobalVariables?.setFirstDayOfTheWeekInSharedPref(1)
                    } else {
                        mGlobalVariables?.setFirstDayOfTheWeekInSharedPref(2)
                    }
                }
            })
        binding.imgBtnBack.setOnClickListener(this)
        binding.recyclerViewFirstDay.adapter = adapterFirstDay
        binding.recyclerViewFirstDay.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.txtViewFirstDayTitle.setTextColor(themeColor)
        binding.txtViewFirstDayTitle.setTypeface(typeface)
        setTheme()
    }

    /**
     * Picks the lock UI from the stored lock type, and a type that matches none of the five shows
     * nothing. The flag check swallows exactly one call after an ad was shown from onBackPressed.
     */
    override fun openPass() {
        if (showingExternalActivityDontShowPass)
            showingExternalActivityDontShowPass= false
        else {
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

    private fun showPinDialog() {
        // Reuses the pin dialog if it is already on screen, so repeated openPass calls do not
        // stack dialogs. Otherwise a new one is built and shown.
        val mDialogLockPin = dialogLockPin?.takeIf { it.isShowing } ?: DialogLockPin(this, myDisplay, this)
        dialogLockPin = mDialogLockPin
        if (!mDialogLockPin.isShowing) {
            mDialogLockPin.show()
            mDialogLockPin.setFonts()
        }
    }

    private fun showPatternDialog() {
        // Unlike the pin case, a new dialog is built whenever none is showing; the early return
        // stops a second one from stacking.
        if (dialogLockPattern?.isShowing == true) return
        val mDialogLockPattern = DialogLockPattern(this, myDisplay, this)
        dialogLockPattern = mDialogLockPattern
        if (!mDialogLockPattern.isShowing) {
            mDialogLockPattern.show()
            mDialogLockPattern.setFonts()
        }
    }

    private fun showSafeDialog() {
        if (dialogLockSafe?.isShowing == true) return
        val mDialogLockSafe = DialogLockSafe(this, myDisplay, this)
        dialogLockSafe = mDialogLockSafe
        if (!mDialogLockSafe.isShowing) {
            mDialogLockSafe.show()
            mDialogLockSafe.setFonts()
        }
    }

    private fun showPasswordDialog() {
        if (dialogLockPassword?.isShowing == true) return
        // The local name shadows the field, so the field is assigned through this.
        val dialogLockPassword = DialogLockPassword(this, this)
        this.dialogLockPassword = dialogLockPassword
        if (!dialogLockPassword.isShowing) {
            dialogLockPassword.show()
            dialogLockPassword.setTheme()
        }
    }

    private fun showBiometric() {
        // When verifyingBioMetricExistence returns false, the user is sent toward settings instead
        // of the prompt.
        val isBioMetricExists = mBiometricHelper?.verifyingBioMetricExistence(BiometricManager.from(this))
        if (isBioMetricExists!!) {
            mBiometricHelper?.showBiometricDialog()
        } else {
            mBiometricHelper?.noBiometricSetGoToSettings(this)
        }
    }

    /**
     * Called from onResume, so this activity is the interstitial listener whenever it is in front.
     */
    private fun setAds() = with(WebelinxAdManager.adsInstance) {
        setInterstitialAdListener(this@FirstDayActivity)
    }

    override fun onResume() {
        super.onResume()
        // isInApp is true only between this screen's onResume and onPause.
        WebelinxAdManager.isInApp = true
        setAds()
        (application as MyDiaryApplication).setOpenPassInterface(this)
        // Reapplied on every return so settings changed elsewhere show up.
        setTheme()
    }

    override fun onPause() {
        WebelinxAdManager.isInApp = false
        super.onPause()
    }

    override fun onBackPressed() {
        // When an ad is shown, the screen stays open and finishes later in onInterstitialClose,
        // and the flag stops the return from the ad from opening a lock dialog. Otherwise normal
        // back handling closes the screen.
        if (WebelinxAdManager.adsInstance.showAd(this)){
            System.gc()
            showingExternalActivityDontShowPass = true
        } else {
            System.gc()
            super.onBackPressed()
        }
    }

    /**
     * Each dialog is handled in its own try, so an exception from one still lets the rest be
     * dismissed and cleared before super.onDestroy.
     */
    override fun onDestroy() {
        try {
            if (dialogLockPin != null) {
                if (dialogLockPin!!.isShowing) dialogLockPin!!.dismiss()
                dialogLockPin = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            if (dialogLockPattern != null) {
                if (dialogLockPattern!!.isShowing) dialogLockPattern!!.dismiss()
                dialogLockPattern = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            if (dialogLockSafe != null) {
                if (dialogLockSafe!!.isShowing) dialogLockSafe!!.dismiss()
                dialogLockSafe = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            if (dialogLockPassword != null) {
                if (dialogLockPassword!!.isShowing) dialogLockPassword!!.dismiss()
                dialogLockPassword = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * All four lock dialog dismiss interfaces share this method. On unlock it dismisses the first
     * showing dialog in pin, pattern, safe, password order. When unlock is false it does nothing,
     * and reopenPin is not read.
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
     * A failed or cancelled unlock opens MainActivity with CLEAR_TOP and an extra marking the
     * biometric cancel. A successful unlock needs no action here.
     */
    override fun onUnlock(unlock: Boolean, reopenDialog: Boolean) {
        if (!unlock) {
            val labelIntent = Intent(this, MainActivity::class.java)
            labelIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            labelIntent.putExtra("INTENT_BIOMETRIC_CANCEL", true)
            startActivity(labelIntent)
        }
    }

    override fun onClick(v: View) {
        // The header back button goes through onBackPressed so the ad handling applies to it too.
        if(v.id== R.id.imgBtnBack)
            onBackPressed()
    }

    /**
     * Completes the back navigation that onBackPressed deferred while the ad was on screen.
     */
    override fun onInterstitialClose(message: String, interstitialName: String) {
        finishActivity()
    }

    override fun onInterstitialShow(message: String) {
    }

    override fun onInterstitialLoaded(message: String, loaded: Boolean) {
    }
}
