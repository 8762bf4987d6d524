/*
 * View extensions for visibility and enabled state, plus loading a drawable by its resource name.
 * Each accepts a nullable receiver and does nothing when it is null, in which case isVisible
 * returns false.
 */
package com.alvilio.diary.utils

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.alvilio.diary.R

fun View?.setViewVisible() {
    this?.visibility = View.VISIBLE
}

fun View?.setViewGone() {
    this?.visibility = View.GONE
}

fun View?.setViewInvisible() {
    this?.visibility = View.INVISIBLE
}

fun View?.isVisible(): Boolean {
    return this?.visibility == View.VISIBLE
}

fun View?.disable() {
    this?.isEnabled = false
}

fun View?.enable() {
    this?.isEnabled = true
}

/**
 * Halving the alpha makes the disabled state visible as well as enforced.
 */
fun View?.disableWithAlpha() {
    this?.alpha = 0.5f
    this?.disable()
}

fun View?.enableWithAlpha() {
    this?.alpha = 1f
    this?.enable()
}


/**
 * The drawable name is looked up at runtime. Any failure is logged to Crashlytics and the current
 * image is left unchanged.
 */
fun ImageView?.setImageDrawableByName(context: Context, drawableName: String, defaultDrawable: Int = R.drawable.logo_en) {
    if (this != null) {
        try {
            this.setImageDrawable(ResourcesCompat.getDrawable(this.resources, this.resources.getIdentifier(drawableName, "drawable", context.packageName), null))
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("setImageDrawableByName $drawableName")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
