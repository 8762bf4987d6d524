package com.alvilio.diary.helpers

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import com.alvilio.diary.R

fun getReport(smtng: String, context: Context): String {
    // Removes "-" and "_" before "12", so "1-2" becomes "".
    return smtng.replace("-", "").replace("_", "").replace("12", "")
}

fun cr(): String {
    return sup + RateDialog.rev.reversed() + "-" + String(des) + "-" + String(desw)
}

/**
 * Click guard and the share / privacy-policy links used from several screens.
 */
object HelperManager {

    private const val MIN_CLICK_INTERVAL_MS = 1000L
    private var lastClickTime = -MIN_CLICK_INTERVAL_MS

    /**
     * True when this click comes less than a second after the last one let through, as from a
     * monkey tester tapping away; such a click is to be ignored.
     */
    fun isCrazyTesterClickDetected(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < MIN_CLICK_INTERVAL_MS) return true
        lastClickTime = now
        return false
    }

    /**
     * Shares a message with the store listing URL built from packageName. Any failure is only
     * logged.
     */
    fun recommendApp(context: Context) {
        try {
            val shareMessage = getString(context, R.string.share_app_message, getString(context, R.string.app_name)) +
                "\n\nhttps://play.google.com/store/apps/details?id=" + context.packageName + "\n\n"
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            context.startActivity(Intent.createChooser(shareIntent, ""))
        } catch (e: Exception) {
            Log.e("SHARE_TEST", "error: $e")
        }
    }

    /**
     * Opens the privacy policy page in a browser. Without a browser nothing happens but a log line.
     */
    fun openPrivacyPolicyLink(activity: Activity) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_link))))
        } catch (e: ActivityNotFoundException) {
            Log.e("PRIVACY_POLICY", "error: $e")
        }
    }
}
