/*
 * Wraps androidx BiometricPrompt to unlock the diary. initBioMetricDialog builds the prompt and
 * its strong-biometric PromptInfo and stores the listener, so it must run before
 * showBiometricDialog opens the prompt. Every outcome is passed on through
 * IPasswordUnlockListener.onUnlock. verifyingFingerPrint and verifyingBioMetricExistence ask
 * BiometricManager whether biometrics can be used; when they cannot, the first also switches a
 * stored biometric password type to off. noBiometricSetGoToSettings explains in a popup that no
 * biometric is set and can open the system security settings.
 */
package com.alvilio.diary.helpers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.alvilio.diary.R
import com.alvilio.diary.customComponents.ExplanationPopup
import com.alvilio.diary.interfaces.IPasswordUnlockListener

class BiometricHelper {
    /**
     * Both fields are set only in initBioMetricDialog; before that, showBiometricDialog reaches an
     * uninitialized lateinit, and its catch only logs the error.
     */
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo
    /**
     * This field is public and is replaced on each initBioMetricDialog call; the callbacks read it
     * at the moment they fire.
     */
    lateinit var passwordUnlockListener: IPasswordUnlockListener
    fun initBioMetricDialog(
            activity: FragmentActivity,
            listener: IPasswordUnlockListener
    ) {
        // The main executor runs the callbacks, which show toasts, on the UI thread.
        val executor = ContextCompat.getMainExecutor(activity)
        passwordUnlockListener = listener
        biometricPrompt = BiometricPrompt(activity,
                executor, object : BiometricPrompt.AuthenticationCallback() {
            // Every callback reports to the listener with reopenDialog always false; errors and
            // failures show a toast first.
            override fun onAuthenticationError(
                    errorCode: Int, errString: CharSequence
            ) {
                // Tapping the negative button also ends here as an error, so cancelling shows the
                // error toast and reports a failed unlock.
                super.onAuthenticationError(errorCode, errString)
                Log.e("BIOMETRIC_TEST", "error: $errString")
                Toast.makeText(
                        activity,
                        getString(activity, R.string.authentication_error_message),
                        Toast.LENGTH_LONG
                ).show()
                passwordUnlockListener.onUnlock(
                        unlock = false,
                        reopenDialog = false
                )
            }

            override fun onAuthenticationSucceeded(
                    result: BiometricPrompt.AuthenticationResult
            ) {
                super.onAuthenticationSucceeded(result)
                passwordUnlockListener.onUnlock(
                        unlock = true,
                        reopenDialog = false
                )
            }

            // This is called for each rejected attempt while the prompt stays open, so the
            // listener can receive unlock=false more than once before a final result.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                Log.e("BIOMETRIC_TEST", "onAuthenticationFailed")
                Toast.makeText(
                        activity,
                        activity.getString(R.string.authentication_failed_message),
                        Toast.LENGTH_LONG
                ).show()
                passwordUnlockListener.onUnlock(
                        unlock = false,
                        reopenDialog = false
                )
            }
        })

        try {
            Log.v("BIOMETRIC_TEST", "promptInfo: start")
            // When only BIOMETRIC_STRONG is allowed, build throws without a negative button text.
            // If building fails, promptInfo stays unset and showBiometricDialog only logs.
            promptInfo = BiometricPrompt.PromptInfo.Builder()
                    .setTitle(
                            getString(
                                    activity,
                                    R.string.unlock_message,
                                    getString(activity, R.string.app_name)
                            )
                    )
                    .setSubtitle(getString(activity, R.string.required_message))
                    .setNegativeButtonText(
                            getString(activity, R.string.cancel)
                    ).setAllowedAuthenticators(
                            BIOMETRIC_STRONG
                    ).build()
        } catch (e: Exception) {
            Log.e("BIOMETRIC_TEST", "promptInfo: ${e.message}")
        }
    }

    fun showBiometricDialog() {
        try {
            biometricPrompt.authenticate(promptInfo)
        } catch (e: Exception) {
            Log.e("BIOMETRIC_TEST", e.message.toString())
        }
    }

    fun verifyingFingerPrint(context: Context): Boolean {
        val biometricManager = BiometricManager.from(context)
        // This uses the no-argument canAuthenticate, while verifyingBioMetricExistence asks for
        // BIOMETRIC_STRONG, so the two checks can disagree on the same device.
        return when (biometricManager.canAuthenticate()) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                true
            }
            else -> {
                Log.v("BIOMETRIC_TEST", "verifyingFingerPrint else")

                // Reset a stored biometric password type when biometrics are unavailable
                if (
                        context.getSharedPreferences(
                                context.packageName,
                                MODE_PRIVATE
                        ).getInt("KEY_PASSWORD_TYPE", 0)
                        == GlobalVariables.PASSWORD_BIOMETRIC
                ) {
                    // This writes to the same preferences file, named by packageName, and the same
                    // key as the read above; a missing key reads as 0, which does not trigger the
                    // reset.
                    context.getSharedPreferences(
                            context.packageName,
                            MODE_PRIVATE
                    ).edit().putInt("KEY_PASSWORD_TYPE", GlobalVariables.PASSWORD_OFF).apply()
                }
                false
            }
        }
    }

    /**
     * Returns true when strong biometric hardware exists, even if nothing is enrolled; no
     * hardware, unavailable hardware and every other status return false.
     */
    fun verifyingBioMetricExistence(biometricManager: BiometricManager): Boolean {
        return when (biometricManager.canAuthenticate(
                BIOMETRIC_STRONG
        )) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                true
            }
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                true
            }
            // No biometric features available on this device.
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> false
            // Biometric features are currently unavailable.
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> false
            else -> false
        }
    }

    fun noBiometricSetGoToSettings(context: Context) {
        // Stops the app-open ad from showing when the user returns from the settings screen.
        WebelinxAdManager.adsInstance.disableAppOpenOnNextAppResume()
        ExplanationPopup.createAndShowDialog(
                context = context,
                txtTitle = getString(context, R.string.no_biometric_set_title),
                txtMessage = getString(context, R.string.no_biometric_set_message),
                txtPositiveButton = getString(context, R.string.no_biometric_set_btn_text),
                txtNegativeButton = getString(context, R.string.cancel),
                object : ExplanationPopup.ExplanationPopupClicked {
                    override fun onPositiveButton() {
                        try {
                            // If no activity handles the security settings action, the exception
                            // is logged, sent to Crashlytics and shown as a toast instead of
                            // crashing the app.
                            val panelIntent = Intent(Settings.ACTION_SECURITY_SETTINGS)
                            context.startActivity(panelIntent)
                        } catch (e: ActivityNotFoundException) {
                            Log.e("BiometricHelper", e.message, e)
                            FirebaseCrashlytics.getInstance().recordException(e)
                            Toast.makeText(
                                    context,
                                    getString(context, R.string.open_biometric_settings_error),
                                    Toast.LENGTH_LONG
                            ).show()
                        }
                    }

                    override fun onNegativeButton() {
                        // Do nothing
                    }
                }
        )
    }
}
