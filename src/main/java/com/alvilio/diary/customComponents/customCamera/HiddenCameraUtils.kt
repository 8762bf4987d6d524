package com.alvilio.diary.customComponents.customCamera

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * The "display over other apps" permission that taking intruder photos in the background needs.
 */
object HiddenCameraUtils {

    @JvmStatic
    fun canOverDrawOtherApps(context: Context): Boolean = Settings.canDrawOverlays(context)

    /** Opens the system screen where the user grants the permission to this app. */
    @JvmStatic
    fun openDrawOverPermissionSetting(context: Context) {
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
