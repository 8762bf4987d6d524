package com.alvilio.diary

import android.app.Activity
import android.content.Context
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alvilio.diary.activities.entry.EntryNewActivity
import com.alvilio.diary.activities.main.MainActivity
import com.alvilio.diary.db.data.EntryDatabase
import com.alvilio.diary.db.model.Entry
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.Date

/** Shared by the browse and search tests: a returning user's main screen over entries saved through the app's DAO. */
object BrowseTestSupport {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Room queries complete at once; the main screen skips the first-run chain; the table starts empty. */
    fun setUp(firstDayOfWeek: Int = Calendar.SUNDAY) {
        runArchTasksInline()
        app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).edit()
            .putBoolean("KEY_FIRST_TIME", false).putInt("KEY_FIRST_DAY_OF_WEEK", firstDayOfWeek).commit()
        offMain { EntryDatabase.getInstance(app).entryDao().deleteAll() }
    }

    fun save(date: Date, title: String, mood: Int = 1, text: String = "") = offMain {
        EntryDatabase.getInstance(app).entryDao().insertEntry(Entry(date, title, mood, "", text, arrayListOf(), ""))
    }

    /** [day] of the month shown today, at [hour]. */
    fun thisMonth(day: Int, hour: Int): Date = Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, day); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0)
    }.time

    fun startMain(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return main
    }

    /** Lays out [list] at a fixed size so its rows exist, and returns its rows' views in order. */
    fun rows(list: RecyclerView): List<RecyclerView.ViewHolder> {
        laidOutRows(list)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!! }
    }

    /** Follows the entry editor that [from] started and returns the title it shows. */
    fun openedTitle(from: Activity): String {
        val editor = follow<EntryNewActivity>(from)
        return editor.findViewById<EditText>(R.id.entry_title).text.toString()
    }
}
