/*
 * Top-level helpers for the diary app: switching the app language, reading strings in that
 * language, PIN reset by mail, network type, time text, audio file names, MIME types, path
 * trimming and screen size. The locale functions share the LOCALE_TAG entry in the preferences
 * file named after the package. setLocale and setLocalePos change Locale's default, and the
 * getString family then reads resources through a copied configuration set to that default. Call
 * setLocale before reading strings so both use the same language.
 */
@file:JvmName("HelperMethodsKKt")

package com.alvilio.diary.helpers

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.Toast

import com.alvilio.diary.R

import java.io.File
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Hides the keyboard for the focused view; with no focused view the token is null, and any
 * exception from the call is only printed.
 */
fun hideSoftKeyboard(activity: Activity) {
    val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    try {
        inputMethodManager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Maps a position in locale_tags to a tag and saves it under LOCALE_TAG. It then makes the tag the
 * JVM default and writes it into the shared resources configuration, including layout direction.
 */
fun setLocalePos(context: Context, position: Int) {
    val res: Resources = context.resources
    val locale_tag = res.getStringArray(R.array.locale_tags)[position]
    var locale: Locale
    try {
        locale = Locale(locale_tag)
    } catch (e: ArrayIndexOutOfBoundsException) {
        e.printStackTrace()
        locale = Locale(res.getStringArray(R.array.locale_tags)[0])
    }
    // Saved before the locale is applied, so the next setLocale call restores this choice.
    context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit().putString("LOCALE_TAG", locale_tag).apply()
    val conf = res.configuration
    Locale.setDefault(locale)
    conf.setLocale(locale)
    conf.setLayoutDirection(locale)
    context.applicationContext.createConfigurationContext(conf)
}

/**
 * Restores the saved LOCALE_TAG, using the first entry of locale_tags when none is saved and "en"
 * when the stored value is null.
 */
fun setLocale(context: Context) {
    val res: Resources = context.resources
    val str = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            .getString("LOCALE_TAG", res.getStringArray(R.array.locale_tags)[0])
    var locale: Locale
    try {
        locale = Locale(str ?: "en")
    } catch (e: ArrayIndexOutOfBoundsException) {
        e.printStackTrace()
        locale = Locale(res.getStringArray(R.array.locale_tags)[0])
    }
    val conf = res.configuration
    // Setting the default first lets the getString overloads, which read Locale.getDefault(), use
    // the same language.
    Locale.setDefault(locale)
    conf.setLocale(locale)
    conf.setLayoutDirection(locale)
    context.createConfigurationContext(conf)
}

/**
 * Returns "" for a null context. Otherwise it copies the configuration, so the context's own
 * configuration is untouched, sets the copy to the default locale and resolves the resource from a
 * context built on it.
 */
fun getString(context: Context?, resourceID: Int): String {
    if (context == null) {
        return ""
    }
    val conf = Configuration(context.resources.configuration)
    conf.setLocale(Locale.getDefault())
    val context2 = context.createConfigurationContext(conf)
    val res = context2.resources
    return res.getString(resourceID)
}

/**
 * Returns the default locale's toString form, such as "en_US", or "ar" when only a language is
 * set; the context's configuration does not change the result.
 */
fun getDefaultLocale(context: Context): String {
    val conf = Configuration(context.resources.configuration)
    conf.setLocale(Locale.getDefault())
    return Locale.getDefault().toString()
}

/**
 * Same lookup as the one-argument version, with s filling the string's single format argument.
 */
fun getString(context: Context, resourceID: Int, s: String): String {
    val conf = Configuration(context.resources.configuration)
    conf.setLocale(Locale.getDefault())
    val context2 = context.createConfigurationContext(conf)
    val res = context2.resources
    return res.getString(resourceID, s)
}

/**
 * Two format arguments, filled in the order given.
 */
fun getString(context: Context, resourceID: Int, s1: String, s2: String): String {
    val conf = Configuration(context.resources.configuration)
    conf.setLocale(Locale.getDefault())
    val context2 = context.createConfigurationContext(conf)
    val res = context2.resources
    return res.getString(resourceID, s1, s2)
}

fun getStringArray(context: Context, resourceID: Int): Array<String> {
    val conf = Configuration(context.resources.configuration)
    conf.setLocale(Locale.getDefault())
    val context2 = context.createConfigurationContext(conf)
    val res = context2.resources
    return res.getStringArray(resourceID)
}

/**
 * If a recovery address is saved, creates a new four-digit PIN, saves it as the password with type
 * PIN, and gives the address and PIN to SendMailTask; otherwise it shows a notice and returns "".
 */
fun resetPassword(context: Context): String {
    val preferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    var pkey = ""
    val mailString = preferences.getString("KEY_RECOVERY_MAIL", "")
    if (mailString != "") {
        Toast.makeText(context, getString(context, R.string.sending_mail), Toast.LENGTH_SHORT).show()
        val srand = SecureRandom()
        // 0..3 runs four times and adds one digit from 0 to 9 each time, so "0042" is a possible
        // PIN; leading zeros stay because the PIN is a string.
        for (i in 0..3) {
            pkey += srand.nextInt(10).toString() + ""
        }
        // PIN and type are saved before the mail task starts, so the new PIN takes effect whatever
        // happens to the mail.
        preferences.edit().putString("KEY_PASSWORD_PIN", pkey).apply()
        preferences.edit().putInt("KEY_PASSWORD_TYPE", GlobalVariables.PASSWORD_PIN).apply()
        HelperMethods.SendMailTask(context, mailString, pkey).execute()
    } else {
        Toast.makeText(context, getString(context, R.string.no_valid_mail), Toast.LENGTH_SHORT).show()
    }
    return pkey
}

//Checks for an internet connection: 2 for Wi-Fi, 1 for mobile, 0 otherwise.
fun checkForInternet(context: Context): Int {
    val connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetworkInfo = connManager.activeNetworkInfo
    // Any other active network type, connected or not, gives 0, and so does having no active
    // network.
    return if (activeNetworkInfo != null && activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI) {
        2;
    } else if (activeNetworkInfo != null && activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE) {
        1;
    } else if (activeNetworkInfo != null) {
        activeNetworkInfo.isConnected
        0;
    } else {
        0;
    }
}

/**
 * Pads single-digit values with a zero: hour 9, minute 5 gives "09:05", and hour 14, minute 30
 * gives "14:30". trimIndent removes the raw string's line breaks and indentation, leaving "0" plus
 * the digit.
 */
fun setTimeString(hour: Int, minute: Int): String {
    var tString = ""
    tString += if (hour < 10) """
     0$hour
     """.trimIndent() else "" + hour
    tString += ":"
    tString += if (minute < 10) """
     0$minute
     """.trimIndent() else "" + minute
    return tString
}

private fun create3gpFileName(): String {
    // The timestamp is precise to the second, so two calls within the same second produce the same
    // name.
    val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
    return "AUDIO_${timeStamp}.3gp"
}

/**
 * Makes sure the backup directory under the internal path exists and returns a File with a new
 * timestamped .3gp name there; the file itself is not created on disk.
 */
fun createInternal3gpFile(context: Context): File {
    val storageDir = FilesHelper.getInternalPath(context.applicationContext) + File.separator + "backup" + File.separator
    val name = create3gpFileName()
    val file = File(storageDir)
    if (!file.exists()) {
        file.mkdirs()
    }

    return File(storageDir, name)
}

/**
 * content URIs ask the ContentResolver; other URIs are matched by the lowercased extension in the
 * URI string. Returns null when neither source knows the type.
 */
fun getMimeType(context: Context, uri: Uri): String? {
    val mimeType = if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
        context.contentResolver?.getType(uri)
    } else {
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.lowercase(Locale.getDefault()))
    }
    return mimeType
}

//Strips each path up to and including the backup folder name.
fun substringImages(originalPaths: ArrayList<String>, backupFolderName: String): ArrayList<String> {
    val temp = ArrayList<String>()
    for (path in originalPaths) {
        temp.add(path.substring(path.indexOf(backupFolderName) + backupFolderName.length, path.length))
    }
    return temp
}

fun getScreenWidth(context: Context): Int {
    val metrics = DisplayMetrics()
    val window = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    // From API 30 the width comes from the current window's bounds; older releases read the
    // default display's metrics.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        window.currentWindowMetrics.bounds.width()
    } else {
        window.defaultDisplay.getMetrics(metrics)
        metrics.widthPixels
    }
}

fun getScreenHeight(context: Context): Int {
    val metrics = DisplayMetrics()
    val window = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        window.currentWindowMetrics.bounds.height()
    } else {
        window.defaultDisplay.getMetrics(metrics)
        metrics.heightPixels
    }
}
