/*
 * Converts a saved integer language position into a saved locale tag, then sets right-to-left or
 * left-to-right layout from that tag. Every method reads LOCALE_TAG from the preferences file
 * named after the package, and only the third entry of locale_tags causes right-to-left layout.
 * Run changeSavingLanguagePositionToSavingLanguageTag before the layout helpers so the tag they
 * read has already been converted.
 */
package com.alvilio.diary.helpers

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.Window
import android.widget.ImageView

import com.alvilio.diary.R

import java.util.Locale

object LanguageHelperClass {
    fun changeSavingLanguagePositionToSavingLanguageTag(context: Context, window: Window?) {
        val languagePos = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).getInt("LOCALE_POSITION", 0)
        // LOCALE_POSITION is 0 when absent. After the conversion the block writes -1, so later
        // calls skip it and the conversion happens at most once.
        if (languagePos != -1) {
            if (languagePos == 2) {
                context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit().putString("LOCALE_TAG", context.resources.getStringArray(R.array.locale_tags)[0]).apply()
            } else {
                context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit().putString("LOCALE_TAG", context.resources.getStringArray(R.array.locale_tags)[languagePos]).apply()
            }
            // Writes the tag for languagePos again and applies it as the default locale and
            // configuration.
            setLocaleTag(context, languagePos)
            if (context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).getString("LOCALE_TAG", context.resources.getStringArray(R.array.locale_tags)[0]) == context.resources.getStringArray(R.array.locale_tags)[2]) {

                window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_RTL
            }
            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit().putInt("LOCALE_POSITION", -1).apply()
        }
        // Checked again outside the block, so calls after the conversion still get right-to-left
        // layout; a null window skips the change.
        if (context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).getString("LOCALE_TAG", context.resources.getStringArray(R.array.locale_tags)[0]) == context.resources.getStringArray(R.array.locale_tags)[2]) {
            window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_RTL
        }
    }

    /**
     * An out-of-range pos falls back to the first tag. In both cases the chosen tag is saved and
     * applied as default locale, configuration locale and layout direction.
     */
    private fun setLocaleTag(context: Context, pos: Int) {
        val res: Resources = context.resources
        var locale_tag: String
        var locale: Locale
        try {
            locale_tag = res.getStringArray(R.array.locale_tags)[pos]
            locale = Locale(locale_tag)
            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit().putString("LOCALE_TAG", locale_tag).apply()
        } catch (e: ArrayIndexOutOfBoundsException) {
            e.printStackTrace()
            locale_tag= res.getStringArray(R.array.locale_tags)[0]
            locale = Locale(res.getStringArray(R.array.locale_tags)[0])
            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit().putString("LOCALE_TAG", locale_tag).apply()
        }
        val conf = res.configuration
        Locale.setDefault(locale)
        conf.setLocale(locale)
        conf.setLayoutDirection(locale)
        context.createConfigurationContext(conf)
    }

    /**
     * context must be an Activity because it is cast to one to reach the window. The back icon is
     * mirrored with a 180° Y rotation when the saved tag is the third one or the default locale
     * string is exactly "ar", so "ar_EG" does not pass the second test.
     */
    fun setBackButtonMirroredVersion(context: Context, backButton: ImageView?)
    {

        if(context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).getString("LOCALE_TAG", context.resources.getStringArray(R.array.locale_tags)[0]) ==  context.resources.getStringArray(R.array.locale_tags)[2] || getDefaultLocale(context) == "ar")
        {
            backButton?.rotationY = 180F
            (context as Activity).window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_RTL
        }
        else
        {
            backButton?.rotationY = 0F
            (context as Activity).window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_LTR

        }
    }
    /**
     * Sets both directions explicitly, so calling this after a language change also undoes an
     * earlier right-to-left setting.
     */
    fun forceRTLLayout(activity: Activity)
    {
        if(activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE).getString("LOCALE_TAG", activity.resources.getStringArray(R.array.locale_tags)[0]) ==  activity.resources.getStringArray(R.array.locale_tags)[2])
        {
            activity.window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_RTL
        }
        else
        {
            activity.window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_LTR

        }
    }
}
