/*
 * Lets the user pick a reminder mode from a list and a 12-hour time with arrow buttons, saves both
 * through GlobalVariables, and turns the AlarmReceiver on or off with broadcasts. onCreate reads
 * the stored settings, builds the ReminderAdapter from the ReminderViewModel options, and calls
 * initComponents, which ends in setTheme; stringToTime then fills the picker from the stored
 * "hh:mm,AM" string. After that the picker's state lives only in its three text views, and
 * onSetReminder reads it back from them. The screen also takes part in the app lock: when the
 * application calls openPass, a lock dialog matching the configured lock type is shown, except
 * once right after a back press has shown an interstitial.
 */
package com.alvilio.diary.activities.reminder

import android.Manifest
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Display
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.biometric.BiometricManager
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvilio.diary.R
import com.alvilio.diary.activities.main.MainActivity
import com.alvilio.diary.activities.master.MasterActivity
import com.alvilio.diary.adapters.ReminderAdapter
import com.alvilio.diary.application.MyDiaryApplication
import com.alvilio.diary.databinding.ActivityReminderBinding
import com.alvilio.diary.dialogs.DialogLockPassword
import com.alvilio.diary.dialogs.DialogLockPattern
import com.alvilio.diary.dialogs.DialogLockPin
import com.alvilio.diary.dialogs.DialogLockSafe
import com.alvilio.diary.helpers.BiometricHelper
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.WebelinxAdManager
import com.alvilio.diary.helpers.getString
import com.alvilio.diary.helpers.setBannerHeight
import com.alvilio.diary.helpers.showPermissionExplanationDialog
import com.alvilio.diary.interfaces.IPasswordUnlockListener
import com.alvilio.diary.receivers.AlarmReceiver
import com.alvilio.diary.utils.getLockType

/**
 * A single onDismiss override satisfies all four lock-dialog dismiss interfaces, because they
 * share its signature, so it has to find out for itself which dialog is open.
 */
class ReminderActivity : MasterActivity(), View.OnClickListener, MyDiaryApplication.OpenPasswordInterface,
    DialogLockSafe.OnDismissListener, DialogLockPattern.OnDismissListener,
    DialogLockPin.OnDismissListener, IPasswordUnlockListener,
    WebelinxAdManager.InterstitialAdListener, DialogLockPassword.OnDismissListener {

    // views
    private lateinit var binding: ActivityReminderBinding
    /**
     * Handed to the PIN, pattern and safe lock dialogs when they are built.
     */
    private var myDisplay: Display? = null
    private var typeface: Typeface? = null
    private var selectedStyle: String? = null
    /**
     * Text colour for the set-reminder button, but only when dark mode is off.
     */
    private var themeColor = 0
    /**
     * Mode 0 means no reminder and hides the time picker. Any other value is the adapter position
     * and is saved with the time in onSetReminder.
     */
    private var reminderMode = 0
    /**
     * Expected in the fixed form "hh:mm,AM", because stringToTime cuts it at fixed character
     * positions.
     */
    private var reminderTime: String? = null
    private var selectedTheme: String? = null

    // managers
    private var mGlobalVariables: GlobalVariables? = null
    /**
     * Created in initComponents, so it is null until onCreate has run.
     */
    private var mBiometricHelper: BiometricHelper? = null
    private var dialogLockPin: DialogLockPin? = null
    private var dialogLockPattern: DialogLockPattern? = null
    private var dialogLockSafe: DialogLockSafe? = null
    private var dialogLockPassword: DialogLockPassword? = null
    private var mPackageManager: PackageManager? = null
    private var mComponentName: ComponentName? = null

    //adapter
    private var adapterReminder: ReminderAdapter? = null
    /**
     * The adapter position last clicked, copied into reminderMode on every click.
     */
    private var selectedOption = 0
    private var viewModelReminder: ReminderViewModel? = null

    // additional helper vars
    private var showingExternalActivityDontShowPass = false

    /**
     * Registered as a field initialiser, which the Activity Result API requires to happen before
     * the activity starts. A grant runs the same onSetReminder path as the Set button, and a
     * denial does nothing.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            // If permission is granted, set the reminder
            onSetReminder()
        }
    }

    /**
     * The order matters: the settings are read before the adapter is built with selectedOption,
     * and initComponents (and through it setTheme) runs before stringToTime writes the saved time
     * into the views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReminderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // banner
        binding.clBannerHolder.setBannerHeight(this)
        myDisplay = windowManager.defaultDisplay

        // global vars init
        mGlobalVariables = GlobalVariables.getInstance()
        // Themes must be initialised before the getters below are read. The !! calls throw if
        // GlobalVariables returns null for the colour or the mode.
        mGlobalVariables?.initThemes(applicationContext)
        typeface = mGlobalVariables?.getGlobalTypeface()
        selectedStyle = mGlobalVariables?.getGlobalPaperStyle()
        themeColor = mGlobalVariables?.getGlobalThemeColor()!!
        reminderMode = mGlobalVariables?.getGlobalReminderMode()!!
        reminderTime = mGlobalVariables?.getReminderTime()
        selectedTheme = mGlobalVariables?.getThemeSharedPrefNumber()

        // Starts equal to the saved mode, so the adapter opens with the stored option highlighted.
        selectedOption = mGlobalVariables?.getGlobalReminderMode()!!

        // adapter
        viewModelReminder = ViewModelProvider(this).get(
            ReminderViewModel::class.java
        )
        // Fills listReminderOptions, which the adapter reads on the next line.
        viewModelReminder?.initReminderOptions()
        adapterReminder = ReminderAdapter(
            this@ReminderActivity,
            viewModelReminder?.listReminderOptions!!,
            selectedOption,
            mGlobalVariables!!,
            object : ReminderAdapter.ReminderOptionsAdapterInterface {
                // Position 0 turns the reminder off at once: an off broadcast, the receiver
                // disabled, mode 0 stored and a toast shown. Any other position only updates the
                // mode and shows the picker. Nothing is saved until Set is tapped.
                override fun onOptionClicked(position: Int) {
                    selectedOption = position
                    reminderMode = selectedOption
                    setTimePickerVisibility()
                    if (selectedOption == 0) {
                        deactivateAlarm()
                        mGlobalVariables?.setReminder(0)
                        Toast.makeText(
                            applicationContext,
                            getString(applicationContext, R.string.reminder_not_set),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        )
        binding.recyclerViewReminder.adapter = adapterReminder
        binding.recyclerViewReminder.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // initComponents sets the click listeners and calls setTheme. stringToTime has to come
        // after it so the hour and minute views hold numbers before any arrow is tapped.
        initComponents()
        stringToTime()
    }

    /**
     * Runs from initComponents and again in every onResume. It re-reads each setting, so the
     * screen follows changes made elsewhere, including the saved mode, which it pushes back into
     * the adapter.
     */
    private fun setTheme() {
        typeface = mGlobalVariables?.getGlobalTypeface()
        selectedStyle = mGlobalVariables?.getGlobalPaperStyle()
        themeColor = mGlobalVariables?.getGlobalThemeColor()!!
        reminderMode = mGlobalVariables?.getGlobalReminderMode()!!
        reminderTime = mGlobalVariables?.getReminderTime()
        selectedTheme = mGlobalVariables?.getThemeSharedPrefNumber()

        setTimePickerVisibility()
        adapterReminder?.selectOption(reminderMode)
        // The drawable name is built from the theme number, for example theme "3" gives bg_3. A
        // drawable with that name must exist for the lookup to resolve.
        binding.imgBackground.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                resources.getIdentifier(
                    "bg_" + mGlobalVariables?.getThemeSharedPrefNumber(),
                    "drawable", packageName
                ),
                null
            )
        )
        binding.txtViewReminderTitle.typeface = typeface
        binding.txtViewReminderTitle.setTextColor(ContextCompat.getColor(this, R.color.header_color))
        binding.txtViewReminderTitle.text = getString(applicationContext, R.string.reminders_title)
        binding.imgBackground.setBackgroundResource(
            resources.getIdentifier(
                "bg_" + mGlobalVariables?.getThemeSharedPrefNumber(),
                "drawable",
                packageName
            )
        )
        binding.txtViewReminderTimeSplitter.typeface = typeface
        binding.txtViewReminderTimeSplitter.setTextColor(Color.WHITE)
        binding.txtViewSetReminder.typeface = typeface
        binding.txtViewHours.typeface = typeface
        binding.txtViewMinutes.typeface = typeface
        binding.txtViewAmPm.typeface = typeface
        binding.imgHoursUp.setColorFilter(Color.WHITE)
        binding.imgHoursDown.setColorFilter(Color.WHITE)
        binding.imgMinutesUp.setColorFilter(Color.WHITE)
        binding.imgMinutesDown.setColorFilter(Color.WHITE)
        binding.imgAmPmUp.setColorFilter(Color.WHITE)
        binding.imgAmPmDown.setColorFilter(Color.WHITE)
        // This runs after setTimePickerVisibility. If no pending alarm broadcast exists, the
        // picker stays hidden even when the saved mode is non-zero, for example mode 2 with no
        // alarm scheduled.
        if (!alarmIsOn()) {
            binding.clTimePicker.visibility = View.GONE
            binding.txtViewSetReminder.visibility = View.GONE
        }
        // darkModeOn is forced with !!, so a null value throws here.
        if (mGlobalVariables?.darkModeOn!!) {
            binding.txtViewSetReminder.setTextColor(ContextCompat.getColor(this, R.color.dark_text_color))
        } else {
            binding.txtViewSetReminder.setTextColor(themeColor)
        }
        binding.txtViewHours.setTextColor(Color.WHITE)
        binding.txtViewMinutes.setTextColor(Color.WHITE)
        binding.txtViewAmPm.setTextColor(Color.WHITE)
    }

    /**
     * Driven only by reminderMode: 0 hides the picker and the Set button, and any other value
     * shows both.
     */
    private fun setTimePickerVisibility() {
        if (reminderMode == 0) {
            binding.clTimePicker.visibility = View.GONE
            binding.txtViewSetReminder.visibility = View.GONE
        } else {
            binding.clTimePicker.visibility = View.VISIBLE
            binding.txtViewSetReminder.visibility = View.VISIBLE
        }
    }

    /**
     * Resets the skip-lock flag so a fresh screen does not ignore its first openPass.
     */
    private fun initComponents() {
        // init vars
        showingExternalActivityDontShowPass = false

        // init fingerprint library
        mBiometricHelper = BiometricHelper()
        // The biometric dialog is prepared only when verifyingFingerPrint succeeds. showBiometric
        // later uses the helper either way.
        if (mBiometricHelper!!.verifyingFingerPrint(this)) {
            mBiometricHelper!!.initBioMetricDialog(this, this)
        }

        // set on click listeners
        binding.imgBtnBack.setOnClickListener(this)
        binding.imgHoursUp.setOnClickListener(this)
        binding.imgHoursDown.setOnClickListener(this)
        binding.imgMinutesUp.setOnClickListener(this)
        binding.imgMinutesDown.setOnClickListener(this)
        binding.imgAmPmUp.setOnClickListener(this)
        binding.imgAmPmDown.setOnClickListener(this)
        binding.txtViewSetReminder.setOnClickListener(this)

        // set on text
        binding.txtViewSetReminder.text = getString(applicationContext, R.string.reminder_set)

        setTheme()
    }

    /**
     * Fixed positions, for example "07:30,PM" gives "07", "30" and "PM". A string in any other
     * shape will not split correctly.
     */
    private fun stringToTime() {
        // stored time is formatted as "hh:mm,AM"
        val hours = reminderTime?.substring(0, 2)
        val minutes = reminderTime?.substring(3, 5)
        val amPm = reminderTime?.substring(6, 8)
        binding.txtViewHours.text = hours
        binding.txtViewMinutes.text = minutes
        binding.txtViewAmPm.text = amPm
    }

    /**
     * Wraps within 1 to 12 and pads to two digits, so 09 becomes 10 and 12 becomes 01. AM/PM is
     * not flipped when passing 12.
     */
    private fun addHour() {
        var h = binding.txtViewHours.text.toString().toInt()
        if (h != 12) h++ else h = 1
        if (h < 10) binding.txtViewHours.text = "0$h" else binding.txtViewHours.text = "" + h
    }

    /**
     * Steps down with the same 1 to 12 wrap, so 01 becomes 12 and 10 becomes 09.
     */
    private fun subHour() {
        var h = binding.txtViewHours.text.toString().toInt()
        if (h == 1) h = 12 else h--
        if (h < 10) binding.txtViewHours.text = "0$h" else binding.txtViewHours.text = "" + h
    }

    /**
     * Carries into the hour at 59, so 11:59 becomes 12:00, with AM/PM unchanged.
     */
    private fun addMinute() {
        var m = binding.txtViewMinutes.text.toString().toInt()
        if (m == 59) {
            addHour()
            m = 0
        } else m++
        if (m < 10) binding.txtViewMinutes.text = "0$m" else binding.txtViewMinutes.text = "" + m
    }

    /**
     * Borrows from the hour at 00, so 01:00 becomes 12:59.
     */
    private fun subMinute() {
        var m = binding.txtViewMinutes.text.toString().toInt()
        if (m == 0) {
            subHour()
            m = 59
        } else m--
        if (m < 10) binding.txtViewMinutes.text = "0$m" else binding.txtViewMinutes.text = "" + m
    }

    /**
     * FLAG_NO_CREATE makes getBroadcast return null instead of creating a PendingIntent, so this
     * only asks whether a matching broadcast with ALARM_REQUEST_CODE already exists. Extras are
     * not part of PendingIntent matching, so START_ALARM does not affect the result.
     */
    private fun alarmIsOn(): Boolean {
        Log.v("ALARM_TEST", "alarmIsOn")
        val intent = Intent(applicationContext, AlarmReceiver::class.java)
        intent.putExtra("START_ALARM", true)
        val pendingIntent = PendingIntent.getBroadcast(
            applicationContext,
            AlarmReceiver.AlarmConstants.ALARM_REQUEST_CODE,
            intent,
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        )
        return pendingIntent != null
    }

    /**
     * The receiver component is enabled before the turn-on broadcast, so the receiver can get it.
     * DONT_KILL_APP stops the state change from killing the running process.
     */
    private fun activateAlarm() {
        Log.v("ALARM_TEST", "activateAlarm")
        if (mPackageManager == null) mPackageManager = applicationContext.packageManager
        if (mComponentName == null) mComponentName =
            ComponentName(applicationContext, AlarmReceiver::class.java)
        if (mPackageManager != null) mPackageManager!!.setComponentEnabledSetting(
            mComponentName!!,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )

        // A failed broadcast is only logged, so the toast in onSetReminder still appears.
        try {
            sendBroadcast(
                Intent(
                    this,
                    AlarmReceiver::class.java
                ).setAction("alarm.turn.on")
            )
        } catch (e: Exception) {
            Log.e("ALARM_TEST", e.message, e)
            e.printStackTrace()
        }
    }

    /**
     * The turn-off broadcast is sent while the receiver is still enabled. Disabling it first would
     * mean the off action is never received.
     */
    private fun deactivateAlarm() {
        sendBroadcast(
            Intent(
                this,
                AlarmReceiver::class.java
            ).setAction("alarm.turn.off")
        )
        if (mPackageManager == null) mPackageManager = applicationContext.packageManager
        if (mComponentName == null) mComponentName =
            ComponentName(applicationContext, AlarmReceiver::class.java)
        if (mPackageManager != null) mPackageManager!!.setComponentEnabledSetting(
            mComponentName!!,
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    /**
     * When an interstitial is shown, super is not called. The flag makes the next openPass, caused
     * by returning from the ad, skip the lock, and leaving the screen is handled in
     * onInterstitialClose.
     */
    override fun onBackPressed() {
        // setting for next opening
        if (WebelinxAdManager.adsInstance.showAd(this)) {
            showingExternalActivityDontShowPass = true
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The arrows only edit the text views. Nothing is stored or scheduled until txtViewSetReminder
     * is tapped.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.imgHoursUp -> addHour()
            R.id.imgHoursDown -> subHour()
            R.id.imgMinutesUp -> addMinute()
            R.id.imgMinutesDown -> subMinute()
            // Both arrows toggle: "am" in any case becomes PM, and anything else becomes AM.
            R.id.imgAmPmUp, R.id.imgAmPmDown -> if (binding.txtViewAmPm.text.toString().equals(
                    "am",
                    ignoreCase = true
                )
            ) binding.txtViewAmPm.text = "PM" else binding.txtViewAmPm.text = "AM"
            // From Android 13 (TIRAMISU) on, posting notifications needs the runtime permission.
            // Without it the user gets an explanation dialog leading to app settings rather than a
            // saved reminder.
            R.id.txtViewSetReminder -> {
                // check for permissions notification
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                        // The notification permission is granted, set the reminder
                        onSetReminder()
                    } else {
                        // The notification permission is not granted, explain and offer the app settings
                        showPermissionExplanationDialog(
                            getString(this, R.string.notification_permission_reminder_title),
                            getString(this, R.string.notification_permission_reminder_body),
                            getString(this, R.string.go_to_settings_text),
                            getString(this, R.string.deny_text)) {
                            // Runs from the dialog's callback for the settings choice. The deny
                            // button leaves the reminder unsaved.
                            openAppPermissionSettings()
                        }
                    }
                } else {
                    // On Android versions prior to 13, you don't need to request permission
                    // You can proceed with setting the reminder
                    onSetReminder()
                }
            }

            R.id.imgBtnBack -> onBackPressed()
        }
    }

    /**
     * Called just before leaving for the system settings screen. NO_HISTORY and
     * EXCLUDE_FROM_RECENTS keep that screen out of the back stack and the recents list once the
     * user comes back.
     */
    private fun openAppPermissionSettings() {
        WebelinxAdManager.adsInstance.disableAppOpenOnNextAppResume()
            val intent = Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                addCategory(Intent.CATEGORY_DEFAULT)
                data = Uri.parse("package:$packageName")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            }
        startActivity(intent)
    }

    /**
     * Saves the time in the same "hh:mm,AM" shape that stringToTime parses, for example hours 08,
     * minutes 05 and PM give "08:05,PM". The alarm is still activated if mGlobalVariables is null.
     */
    private fun onSetReminder() {
        mGlobalVariables?.let {
            it.setReminder(
                reminderMode,
                binding.txtViewHours.text.toString() + ":" + binding.txtViewMinutes.text.toString() + "," + binding.txtViewAmPm.text.toString()
            )
        }
        activateAlarm()
        Toast.makeText(
            applicationContext,
            getString(applicationContext, R.string.reminder_is_set),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * The ad manager is reached through a shared adsInstance, so the listener is set again on each
     * resume to point back at this screen.
     */
    private fun setAds() {
        WebelinxAdManager.adsInstance.setInterstitialAdListener(this)
    }

    /**
     * Registers this screen for openPass and re-applies the theme each time it returns to the
     * front.
     */
    override fun onResume() {
        super.onResume()

        // mark the app as in use for ad management
        WebelinxAdManager.isInApp = true
        setAds()
        (application as MyDiaryApplication).setOpenPassInterface(this)

        // refresh theme
        setTheme()
    }

    /**
     * The in-app flag is cleared before super.onPause.
     */
    override fun onPause() {
        WebelinxAdManager.isInApp = false
        super.onPause()
    }

    /**
     * The skip flag is used once and then reset. The lock type is checked against PIN, pattern,
     * safe, biometric and password in that order, and an unmatched type shows nothing.
     */
    override fun openPass() {
        // skip the lock once after an interstitial was shown
        if (showingExternalActivityDontShowPass) {
            showingExternalActivityDontShowPass = false
            return
        }

        // show dialog according to lock type
        if (getLockType(this) == GlobalVariables.PASSWORD_PIN) showPinDialog() else if (getLockType(this) == GlobalVariables.PASSWORD_PATTERN) showPatternDialog() else if (getLockType(
                this
            ) == GlobalVariables.PASSWORD_SAFE
        ) showSafeDialog() else if (getLockType(this) == GlobalVariables.PASSWORD_BIOMETRIC) showBiometric() else if (getLockType(
                this
            ) == GlobalVariables.PASSWORD_PASSWORD
        ) showPasswordDialog()
    }

    private fun showPinDialog() {
        // A new PIN dialog is built on each call, unless one is already showing, and replaces the
        // previous reference. The display is passed in for sizing.
        if (dialogLockPin?.isShowing == true) return
        dialogLockPin = DialogLockPin(this, myDisplay, this)
        if (!dialogLockPin!!.isShowing) {
            dialogLockPin!!.show()
            dialogLockPin!!.setFonts()
        }
    }

    /**
     * Works like showPinDialog: a new pattern dialog is built unless one is already showing.
     */
    private fun showPatternDialog() {
        if (dialogLockPattern?.isShowing == true) return
        dialogLockPattern = DialogLockPattern(this, myDisplay, this)
        if (!dialogLockPattern!!.isShowing) {
            dialogLockPattern!!.show()
            dialogLockPattern!!.setFonts()
        }
    }

    /**
     * Same guard and rebuild as the PIN and pattern dialogs, passing the display for sizing.
     */
    private fun showSafeDialog() {
        if (dialogLockSafe?.isShowing == true) return
        dialogLockSafe = DialogLockSafe(this, myDisplay, this)
        if (!dialogLockSafe!!.isShowing) {
            dialogLockSafe!!.show()
            dialogLockSafe!!.setFonts()
        }
    }

    /**
     * Unlike the other lock dialogs, the password dialog is built once and reused. Its theme is
     * applied after show.
     */
    private fun showPasswordDialog() {
        if (dialogLockPassword == null) {
            dialogLockPassword = DialogLockPassword(this, this)
        }
        if (!dialogLockPassword!!.isShowing()!!) {
            dialogLockPassword!!.show()
            dialogLockPassword!!.setTheme()
        }
    }

    /**
     * If the helper is null, isBiometricSet stays false and the safe calls below do nothing.
     * Otherwise, when no biometric is enrolled, the user is sent to settings.
     */
    private fun showBiometric() {
        // check for fingerprint
        var isBiometricSet = false
        if (mBiometricHelper != null) {
            val biometricManager: BiometricManager = BiometricManager.from(this)
            isBiometricSet = mBiometricHelper!!.verifyingBioMetricExistence(biometricManager)
        }
        if (isBiometricSet) {
            mBiometricHelper?.showBiometricDialog()
        } else {
            mBiometricHelper?.noBiometricSetGoToSettings(this)
        }
    }

    /**
     * Each dialog is closed in its own try, so an exception from one does not stop the others from
     * being dismissed and released.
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
                if (dialogLockPassword!!.isShowing()!!) dialogLockPassword!!.dismiss()
                dialogLockPassword = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * A failed unlock leaves the dialog open. A success dismisses only the first showing dialog,
     * checked in PIN, pattern, safe, password order.
     */
    override fun onDismiss(unlock: Boolean, reopenPin: Boolean) {
        // check if valid
        if (!unlock) return

        // pin is valid, dismiss the first showing dialog
        if (dialogLockPin != null && dialogLockPin!!.isShowing) {
            dialogLockPin!!.dismiss()
            return
        }
        if (dialogLockPattern != null && dialogLockPattern!!.isShowing) {
            dialogLockPattern!!.dismiss()
            return
        }
        if (dialogLockSafe != null && dialogLockSafe!!.isShowing) {
            dialogLockSafe!!.dismiss()
            return
        }
        if (dialogLockPassword != null) {
            if (dialogLockPassword!!.isShowing()!!) dialogLockPassword!!.dismiss()
        }
    }

    /**
     * A successful biometric unlock needs no action. A failure or cancel goes to MainActivity with
     * CLEAR_TOP and the INTENT_BIOMETRIC_CANCEL extra.
     */
    override fun onUnlock(unlock: Boolean, reopenDialog: Boolean) {
        // check if valid
        if (!unlock) {
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("INTENT_BIOMETRIC_CANCEL", true)
            startActivity(intent)
        }
    }

    /**
     * Loading and showing need no handling here. Only the close event is acted on.
     */
    override fun onInterstitialLoaded(message: String, loaded: Boolean) {}
    override fun onInterstitialShow(message: String) {}
    /**
     * The back press that showed this interstitial did not call super, so leaving the screen is
     * left to this callback.
     */
    override fun onInterstitialClose(message: String, interstitialName: String) {
        // finish activity
        finishActivity()
    }
}
