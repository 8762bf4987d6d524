package com.alvilio.diary

import android.app.Dialog
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowLooper

/** Every row of [list], laid out at once on a tall enough area. */
fun laidOutRows(list: RecyclerView): List<View> {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 20000)
    return list.children.toList()
}

/** Enters [digits] on the PIN lock dialog's keys. */
fun enterPin(dialog: Dialog, digits: String) = digits.forEach {
    tap(dialog.findViewById(R.id::class.java.getField("pin_btn_$it").getInt(null)))
}

/** Sends one touch event at ([x], [y]) in [view]'s own coordinates, as a finger would. */
fun touchAt(view: View, action: Int, x: Float, y: Float) {
    val event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0)
    view.dispatchTouchEvent(event)
    event.recycle()
    ShadowLooper.idleMainLooper()
}
