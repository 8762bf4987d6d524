package com.alvilio.diary

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvilio.diary.activities.settingsNew.SettingsNewActivity

/** Taps MainActivity's own settings button (the home fragment holds another with the same id) and opens settings. */
fun openSettings(main: Activity): SettingsNewActivity {
    val root = main.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
    tap((0 until root.childCount).map { root.getChildAt(it) }.first { it.id == R.id.btn_settings })
    return follow(main)
}

/** Lays [list] out in full and taps the row whose [textId] view shows [text], or the view [tapId] inside that row. */
fun tapRow(list: RecyclerView, textId: Int, text: String, tapId: Int? = null) {
    val row = laidOutRows(list).first { it.findViewById<TextView>(textId)?.text?.toString() == text }
    tap(if (tapId == null) row else row.findViewById(tapId))
}

/** Taps the settings row named [name]. */
fun tapSettingsRow(settings: SettingsNewActivity, name: String) =
    tapRow(settings.findViewById(R.id.rvSettings), R.id.txtSettings, name, R.id.clSettingsOptionHolder)
