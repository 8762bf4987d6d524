/*
 * Opens whichever unlock screen the user picked earlier and runs a caller-supplied action once
 * that screen reports success. initLockAndOpenPass wraps the action in one callback per lock kind,
 * then openPass reads the stored lock type from the app's private SharedPreferences and hands the
 * matching callback to one show method. Each dialog is kept in a field, created on first use and
 * reused while it exists; its callback clears the field again, so the next call builds a fresh
 * dialog. When no known type is stored, the user is sent to SelectLockActivity instead. As a
 * lifecycle observer, onDestroy drops the held dialogs and biometric helper.
 */
package com.alvilio.diary.helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.biometric.BiometricManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.alvilio.diary.activities.selectLock.SelectLockActivity
import com.alvilio.diary.dialogs.DialogLockPassword
import com.alvilio.diary.dialogs.DialogLockPattern
import com.alvilio.diary.dialogs.DialogLockPin
import com.alvilio.diary.dialogs.DialogLockSafe
import com.alvilio.diary.interfaces.IPasswordUnlockListener

class LockHelper : DefaultLifecycleObserver {

    //Private reference of the two diffrent pin dialog classes
    private var dialogLockPin: DialogLockPin? = null
    private var dialogLockPattern: DialogLockPattern? = null

    //Private reference of the dialog class showing the safe lock
    private var dialogLockSafe: DialogLockSafe? = null
    private var dialogLockPassword: DialogLockPassword? = null

    //Helper class for biometric api
    private var mBiometricHelper: BiometricHelper? = null


    fun initLockAndOpenPass(
        context: Context, activity: Activity, doAfterUnlock: () -> Unit
    ) {
        //Interfaces for the dismissListener from the diffrent dialogs
        val mOnDismissListenerPin: DialogLockPin.OnDismissListener =
            object : DialogLockPin.OnDismissListener {
                override fun onDismiss(unlocked: Boolean, reopenPin: Boolean) {
                    // The unlock action runs only when this dialog is still held and on screen; a
                    // second callback, or one arriving after the dialog has closed, finds the
                    // field null or not showing and does nothing.
                    if (dialogLockPin != null && dialogLockPin!!.isShowing) {
                        dialogLockPin!!.dismiss()
                        // Clearing the field makes the next showPinDialog build a new dialog
                        // instead of reusing a dismissed one.
                        dialogLockPin = null
                        if (unlocked) {
                            doAfterUnlock()
                        }
                    }
                }
            }

        val mOnDismissListenerPattern: DialogLockPattern.OnDismissListener =
            object : DialogLockPattern.OnDismissListener {
                override fun onDismiss(unlocked: Boolean, reopenPin: Boolean) {
                    if (dialogLockPattern != null && dialogLockPattern!!.isShowing) {
                        dialogLockPattern!!.dismiss()
                        dialogLockPattern = null
                        if (unlocked) {
                            doAfterUnlock()
                        }
                    }
                }
            }

        val mOnDismissListenerSafe: DialogLockSafe.OnDismissListener =
            object : DialogLockSafe.OnDismissListener {
                override fun onDismiss(unlocked: Boolean, reopenPin: Boolean) {
                    if (dialogLockSafe != null && dialogLockSafe!!.isShowing) {
                        dialogLockSafe!!.dismiss()
                        dialogLockSafe = null
                        if (unlocked) {
                            doAfterUnlock()
                        }
                    }
                }
            }

        val mBiometricUnlockListener = object : IPasswordUnlockListener {
            // Unlike the dialog callbacks, this one checks no field, so doAfterUnlock runs on
            // every successful result.
            override fun onUnlock(PasswordUnlocked: Boolean, reopenPasswordDialog: Boolean) {
                if (PasswordUnlocked) {
                    doAfterUnlock()
                }

                // The helper is dropped after every result, success or not; showBiometric creates
                // a new one each time anyway.
                mBiometricHelper = null
            }
        }

        val mPasswordDismissListener =
            object : DialogLockPassword.OnDismissListener {
                override fun onDismiss(unlocked: Boolean, reopenPassword: Boolean) {
                    if (dialogLockPassword != null && dialogLockPassword!!.isShowing) {
                        dialogLockPassword!!.dismiss()
                        dialogLockPassword = null
                        if (unlocked) {
                            doAfterUnlock()
                        }
                    }
                }
            }

        openPass(
            context,
            activity,
            mOnDismissListenerPin,
            mOnDismissListenerPattern,
            mOnDismissListenerSafe,
            mBiometricUnlockListener,
            mPasswordDismissListener
        )
    }

    private fun openPass(
        context: Context,
        activity: Activity,
        listener1: DialogLockPin.OnDismissListener,
        listener2: DialogLockPattern.OnDismissListener,
        listener3: DialogLockSafe.OnDismissListener,
        listener4: IPasswordUnlockListener,
        listener6: DialogLockPassword.OnDismissListener
    ) {
        val sharedPrefs =
            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        // 1 pin, 2 pattern, 3 safe, 4 biometric, 5 password, anything else: no lock chosen yet
        when (sharedPrefs.getInt("KEY_PASSWORD_TYPE", 0)) {
            GlobalVariables.PASSWORD_PIN -> {
                showPinDialog(context, activity, listener1)
            }

            GlobalVariables.PASSWORD_PATTERN -> {
                showPatternDialog(context, activity, listener2)
            }

            GlobalVariables.PASSWORD_SAFE -> {
                showSafeDialog(context, activity, listener3)
            }

            GlobalVariables.PASSWORD_BIOMETRIC -> {
                // The biometric lock needs a FragmentActivity; with a plain Activity this cast
                // throws ClassCastException.
                showBiometric(context, activity as FragmentActivity, listener4)
            }
            GlobalVariables.PASSWORD_PASSWORD -> {
                // The password dialog is built from the context alone and never uses the activity.
                showPasswordDialog(context, listener6)
            }

            else -> {
                // Any stored value matching none of the five constants opens the lock selection
                // screen; the action passed to initLockAndOpenPass is not called on this path.
                showFirstTimeDialog(activity)
            }
        }
    }

    private fun showPinDialog(
        context: Context, activity: Activity, listener: DialogLockPin.OnDismissListener
    ) {
        // Reusing the held instance means a repeated openPass while the dialog is open neither
        // stacks a second dialog nor calls show() again.
        if (dialogLockPin == null) {
            // The dialog gets the activity's default display, or null when the activity has no
            // window manager.
            dialogLockPin = DialogLockPin(context, activity.windowManager?.defaultDisplay, listener)
        }
        if (!dialogLockPin!!.isShowing) {
            dialogLockPin!!.show()
            // setFonts runs only when this call actually showed the dialog.
            dialogLockPin!!.setFonts()
        }
    }

    private fun showPasswordDialog(
        context: Context, listener: DialogLockPassword.OnDismissListener
    ) {
        if (dialogLockPassword == null) {
            dialogLockPassword = DialogLockPassword(context, listener)
        }
        if (!dialogLockPassword!!.isShowing) {
            dialogLockPassword!!.show()
            // As with the other dialogs, theming is applied after show() and only when this call
            // showed it.
            dialogLockPassword!!.setTheme()
        }
    }

    private fun showPatternDialog(
        context: Context,
        activity: Activity,
        listener: DialogLockPattern.OnDismissListener
    ) {
        if (dialogLockPattern == null) {
            dialogLockPattern =
                DialogLockPattern(context, activity.windowManager?.defaultDisplay, listener)
        }
        if (!dialogLockPattern!!.isShowing) {
            dialogLockPattern!!.show()
            dialogLockPattern!!.setFonts()
        }
    }

    private fun showSafeDialog(
        context: Context,
        activity: Activity?,
        listener: DialogLockSafe.OnDismissListener
    ) {
        // The outer try catches failures from constructing the dialog or from setFonts and only
        // logs them, so the caller gets no sign that no lock appeared.
        try {
            if (dialogLockSafe == null) {
                dialogLockSafe =
                    DialogLockSafe(context, activity?.windowManager?.defaultDisplay, listener)
            }
            if (!dialogLockSafe!!.isShowing) {
                try {
                    dialogLockSafe!!.show()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    dialogLockSafe?.dismiss()
                } catch (e: java.lang.OutOfMemoryError) {
                    e.printStackTrace()
                    dialogLockSafe?.dismiss()
                }
                dialogLockSafe?.setFonts()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showBiometric(
        context: Context,
        activity: FragmentActivity,
        listener: IPasswordUnlockListener
    ) {
        // A new helper replaces any earlier one on each call.
        mBiometricHelper = BiometricHelper()
        // initBioMetricDialog is called only when verifyingFingerPrint passes; the existence check
        // below runs either way.
        if (mBiometricHelper!!.verifyingFingerPrint(context)) {
            mBiometricHelper!!.initBioMetricDialog(activity, listener)
        }

        val isVerified =
            mBiometricHelper!!.verifyingBioMetricExistence(BiometricManager.from(context))
        if (isVerified) {
            mBiometricHelper!!.showBiometricDialog()
        } else {
            // When the existence check fails, the user is handed to noBiometricSetGoToSettings
            // instead of a prompt, and the listener is not called here.
            mBiometricHelper!!.noBiometricSetGoToSettings(context)
        }
    }

    /**
     * Starts SelectLockActivity on top of the current activity without finishing it; openPass also
     * uses this for an unknown lock type.
     */
    fun showFirstTimeDialog(activity: Activity) {
        activity.startActivity(Intent(activity, SelectLockActivity::class.java))
    }


    /**
     * Runs only if this object was added as an observer to a lifecycle; it releases the dialog and
     * biometric references so they do not outlive the owner.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        dialogLockPin = null
        dialogLockPattern = null
        dialogLockSafe = null
        mBiometricHelper = null
        super.onDestroy(owner)
    }

}
