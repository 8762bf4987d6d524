package com.alvilio.diary.activities.settingsNew

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alvilio.diary.R
import com.alvilio.diary.activities.main.MainActivity
import com.alvilio.diary.adapters.SettingsAdapter
import com.alvilio.diary.db.data.EntryDatabase
import com.alvilio.diary.helpers.SharedPreferenceManager
import com.alvilio.diary.tap
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

val appPrefs
    get() = RuntimeEnvironment.getApplication()
        .getSharedPreferences(RuntimeEnvironment.getApplication().packageName, Context.MODE_PRIVATE)

/** A returning user with no lock, so MainActivity opens straight onto the home screen. */
fun returningUser() {
    appPrefs.edit().putBoolean("KEY_FIRST_TIME", false).commit()
    // A new process: the app's caches would still hold an earlier test's preferences and database
    // (whose LiveData still feeds that test's screens, which Robolectric never destroys).
    SharedPreferenceManager::class.java.getDeclaredField("preferenceManager").apply { isAccessible = true }.set(null, null)
    EntryDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        .let { (it.get(null) as EntryDatabase?)?.close(); it.set(null, null) }
}

/** MainActivity, as the launcher chain leaves it. */
fun openMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/** Settings, reached by MainActivity's own settings button. */
fun openSettings(main: MainActivity = openMain()): SettingsNewActivity = com.alvilio.diary.openSettings(main)

/** The settings row titled [title], scrolled into view. */
fun SettingsNewActivity.row(title: Int): SettingsAdapter.ViewHolder {
    val list = findViewById<RecyclerView>(R.id.rvSettings)
    for (position in 0 until list.adapter!!.itemCount) {
        list.scrollToPosition(position)
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<SettingsAdapter.ViewHolder>()
            .firstOrNull { it.txtName.text.toString() == getString(title) }?.let { return it }
    }
    error("no settings row ${getString(title)}")
}

fun SettingsNewActivity.tapRow(title: Int) = tap(row(title).clSettingsOptionHolder)

/** The item view at [position] of [list], scrolled into view and laid out. */
fun itemView(list: RecyclerView, position: Int): View {
    list.scrollToPosition(position)
    ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}
