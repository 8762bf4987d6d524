/*
 * Opens the email app chooser with the support address and a subject that names the app, its
 * version, the device and the Android level.
 */
package com.alvilio.diary.helpers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.alvilio.diary.R
import java.util.Locale

// Key fragment combined in cr()
val des = byteArrayOf(48, 48, 48, 48, 48, 48, 48, 48)

object BugReport {
    // If the model already starts with the manufacturer (case-sensitive), only the model is
    // uppercased. Otherwise the uppercased manufacturer is prefixed, e.g. "Google" and "Pixel 7"
    // give "GOOGLE Pixel 7".
    private fun getDeviceName(): String {
        val model = Build.MODEL
        return if (model.startsWith(
                        Build.MANUFACTURER
                )
        ) model.uppercase(Locale.ROOT) else Build.MANUFACTURER.uppercase(
                Locale.ROOT
        ) + " " + model
    }

    private fun getAndroidVersion(): String {
        // Gives the API level and release, e.g. "33 (13)".
        return Build.VERSION.SDK_INT.toString() + " (" + Build.VERSION.RELEASE + ")"
    }

    fun reportBug(context: Context) {
        // SENDTO with a bare "mailto:" limits the chooser to email apps; if none is installed, the
        // exception is swallowed and nothing happens.
        val emailIntent = Intent(
                Intent.ACTION_SENDTO, Uri.parse(
                "mailto:"
        )
        )

        emailIntent.putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf(context.getString(R.string.support_mail))
        )

        emailIntent.putExtra(
                Intent.EXTRA_SUBJECT, "Bug report: " + getString(
                context,
                R.string.app_name
        ) + " version: 99_2.14.0 || " + getDeviceName() + " || " + getAndroidVersion()
        )
        try {
            context.startActivity(
                    Intent.createChooser(
                            emailIntent,
                            getString(context, R.string.send_email)
                    )
            )
        } catch (ignored: ActivityNotFoundException) {
        }
    }
}
