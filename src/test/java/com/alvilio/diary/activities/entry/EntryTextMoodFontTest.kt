/*
 * Drives the diary's entry screen from the main screen by tapping views, then checks the rows
 * stored in EntryDatabase and the titles bound in the list tab. setUp sends AsyncTask work to the
 * paused executor, resets the preference manager, seeds the start-up flags and empties the
 * database; tearDown shuts the executor down and empties the database again. A save reaches the
 * database only after flush() runs the queued tasks, so every assertion on entries() comes after a
 * flush. A mood is picked in MoodGridActivity, and its result is passed back to the entry screen
 * by hand through receiveResult.
 */
package com.alvilio.diary.activities.entry

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvilio.diary.R
import com.alvilio.diary.activities.main.MainActivity
import com.alvilio.diary.activities.moodlist.MoodGridActivity
import com.alvilio.diary.db.data.EntryDatabase
import com.alvilio.diary.db.model.Entry
import com.alvilio.diary.dialogs.DialogRemoveAds
import com.alvilio.diary.follow
import com.alvilio.diary.helpers.SharedPreferenceManager
import com.alvilio.diary.offMain
import com.alvilio.diary.read
import com.alvilio.diary.runArchTasksInline
import com.alvilio.diary.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.util.concurrent.PausedExecutorService
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.util.Calendar

/** Writing, editing and deleting entries, their mood, guided journal and font, from the main screen. */
@RunWith(RobolectricTestRunner::class)
class EntryTextMoodFontTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, so each use asks EntryDatabase.getInstance for the dao
     * afresh.
     */
    private val dao get() = EntryDatabase.getInstance(app).entryDao()
    /** EntryRepository writes on AsyncTask: queue those tasks here and run them on demand. */
    private val background = PausedExecutorService()
    /**
     * Lazy, so MainActivity is only built on first use, which comes after setUp has seeded the
     * preferences and installed the executor that the activity's start-up depends on.
     */
    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    @Before
    fun setUp() {
        runArchTasksInline()
        ShadowPausedAsyncTask.overrideExecutor(background)
        SharedPreferenceManager.preferenceManager = null // it still holds an earlier test's store
        // commit() writes synchronously, so these flags are in place before main is built. The
        // new-user test overrides PREF_FIRST_TIME_IN_ENTRY to true.
        app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).edit()
            .putBoolean("KEY_FIRST_TIME", false).putBoolean("PREF_FIRST_TIME_IN_ENTRY", false)
            .putInt("POST_NOTIFICATIONS", 1).commit()
        // Each test starts with no rows, so entries().single() and isEmpty() see only what that
        // test wrote.
        offMain { EntryDatabase.getInstance(app).clearAllTables() }
    }

    /** The database object outlives the test: leave it empty for the next one. */
    @After
    fun tearDown() {
        // JUnit builds a new test instance, with its own executor, for each test, so this one is
        // dropped once its test ends.
        background.shutdown()
        offMain { EntryDatabase.getInstance(app).clearAllTables() }
    }

    /**
     * The order matters: queued background writes run first, then the main looper is idled so that
     * anything those writes posted back, such as finishing the screen or refreshing the list, runs
     * before the asserts.
     */
    private fun flush() { background.runAll(); ShadowLooper.idleMainLooper() }
    /**
     * Reads all rows through the dao's getEntries; the !! fails the test if read returns null.
     */
    private fun entries() = dao.getEntries().read()!!
    /**
     * A typed findViewById, so each call site picks the view type it needs, for example
     * view<EditText>.
     */
    private fun <T : View> Activity.view(id: Int): T = findViewById(id)

    private fun newEntry(): EntryNewActivity {
        // Opens a blank EntryNewActivity from the add button; follow returns the activity that
        // main started.
        tap(main.view(R.id.imgAddNew))
        return follow(main)
    }

    /** The list tab's rows, as the adapter has bound them. */
    private fun listTitles(): List<String> {
        tap(main.view(R.id.imgList))
        val list = main.view<RecyclerView>(R.id.entry_list_recycler_view)
        // A RecyclerView only creates child rows once it is measured and laid out, so it is given
        // a 1080x1920 box here. Only the rows that fit in that box are counted.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // mapNotNull skips children that have no title view or no text.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.entry_list_item_title)?.text?.toString() }
    }

    private fun openFromList(title: String): EntryNewActivity {
        // Called only for its side effects: it switches to the list tab and lays out the rows.
        // first{} throws if no row shows the title.
        listTitles()
        val list = main.view<RecyclerView>(R.id.entry_list_recycler_view)
        tap((0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.entry_list_item_title)?.text == title })
        return follow(main)
    }

    private fun storedEntry(title: String) {
        // Inserts straight through the dao rather than through the paused executor, with mood 2,
        // theme "normal", the text "old text" and a serif font. The edit test expects "old text"
        // to load back into the form.
        offMain { dao.insertEntry(Entry(Calendar.getInstance().time, title, 2, "normal", "old text", arrayListOf(), "fonts/serif.ttf")) }
        ShadowLooper.idleMainLooper()
    }

    /**
     * Uses the latest dialog, so it must come right after the tap that opened that dialog.
     */
    private fun tapDialogButton(id: Int) = tap(ShadowDialog.getLatestDialog().findViewById(id))

    /** Picks the mood at [position] in MoodGridActivity and hands its result back as the system would. */
    private fun pickMood(entry: EntryNewActivity, position: Int) {
        val mood = follow<MoodGridActivity>(entry)
        val grid = mood.view<RecyclerView>(R.id.mood_list_recycler)
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        // Taps the holder of the cell at position; the tests expect the stored mood to be one more
        // than the position, so 2 is saved as 3 and 4 as 5.
        tap(grid.getChildAt(position).findViewById(R.id.clEmojiHolder))
        assertTrue(mood.isFinishing)
        // Hands back the mood screen's own intent, result code and result data; idling afterwards
        // lets the entry screen apply the result.
        shadowOf(entry).receiveResult(mood.intent, shadowOf(mood).resultCode, shadowOf(mood).resultIntent)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun newEntryIsSavedWithTodaysDateAndListed() {
        val entry = newEntry()
        entry.view<EditText>(R.id.entry_title).setText("Beach")
        entry.view<EditText>(R.id.entry_text).setText("sand and sun")
        tap(entry.view(R.id.entry_save_button))
        flush()

        assertTrue(entry.isFinishing)
        val saved = entries().single()
        assertEquals("Beach" to "sand and sun", saved.title to saved.text)
        val today = Calendar.getInstance()
        val date = Calendar.getInstance().apply { time = saved.date }
        // Only the day of the year is compared, not the time or the year.
        assertEquals(today.get(Calendar.DAY_OF_YEAR), date.get(Calendar.DAY_OF_YEAR))
        assertEquals(listOf("Beach"), listTitles())
    }

    @Test
    fun editedEntryIsUpdatedInPlace() {
        storedEntry("Work")
        val entry = openFromList("Work")
        assertEquals("old text", entry.view<EditText>(R.id.entry_text).text.toString())
        entry.view<EditText>(R.id.entry_title).setText("Work day")
        tap(entry.view(R.id.entry_save_button))
        flush()

        // single() also checks that the edit replaced the row rather than adding a second one.
        val saved = entries().single()
        assertEquals("Work day" to "old text", saved.title to saved.text)
        assertEquals(listOf("Work day"), listTitles())
    }

    @Test
    fun deletedEntryLeavesTheList() {
        storedEntry("Work")
        val entry = openFromList("Work")
        tap(entry.view(R.id.entry_delete_button))
        // Deleting takes a confirmation: the row only goes after Yes and a flush.
        tapDialogButton(R.id.yes_no_dialog_btn_yes)
        flush()

        assertTrue(entry.isFinishing)
        assertTrue(entries().isEmpty())
        assertEquals(emptyList<String>(), listTitles())
    }

    @Test
    fun pickedMoodIsSaved() {
        val entry = newEntry()
        tap(entry.view(R.id.entry_mood))
        pickMood(entry, 2)
        tap(entry.view(R.id.entry_save_button))
        flush()

        // Grid position 2 is stored as mood 3, and the theme stays "normal".
        assertEquals(3 to "normal", entries().single().let { it.mood to it.mood_theme })
    }

    @Test
    fun newUsersFirstEntryWaitsForTheMoodThenOffersPremium() {
        app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).edit()
            .putString("KEY_USER_DETERMINED", "USER_NEW").putBoolean("PREF_FIRST_TIME_IN_ENTRY", true).commit()
        val entry = newEntry()
        // With PREF_FIRST_TIME_IN_ENTRY set and no mood chosen, saving leaves the screen open.
        tap(entry.view(R.id.entry_save_button))
        assertFalse(entry.isFinishing)
        tap(entry.view(R.id.mood_tutorial_text))
        pickMood(entry, 4)
        // Picking a mood hides the tutorial overlay.
        assertEquals(View.GONE, entry.view<View>(R.id.mood_tutorial_bg).visibility)

        tap(entry.view(R.id.entry_save_button))
        flush()
        assertEquals(5, entries().single().mood)
        // The premium popup comes first; the entry closes when it is skipped.
        assertFalse(entry.isFinishing)
        // The cast throws if no fragment has the DialogRemoveAds tag, which fails the test.
        val popup = entry.supportFragmentManager.findFragmentByTag(DialogRemoveAds::class.java.simpleName) as DialogRemoveAds
        tap(popup.requireView().findViewById(R.id.btnSkip))
        assertTrue(entry.isFinishing)
        // One shown popup counts as one appearance.
        assertEquals(1, SharedPreferenceManager.getNumberOfPremiumPopupAppears())
    }

    @Test
    fun guidedJournalInsertsItsQuestionsAfterTheMood() {
        val entry = newEntry()
        tap(entry.view(R.id.btn_guided_journal))
        assertEquals(View.VISIBLE, entry.view<View>(R.id.mood_tutorial_bg).visibility)
        tap(entry.view(R.id.mood_tutorial_text))
        pickMood(entry, 0)

        val questions = app.resources.getStringArray(R.array.guided_set_1)
        // Each question is followed by three line breaks; for two questions A and B, the text is
        // "A\n\n\nB\n\n\n".
        assertEquals(questions.joinToString("") { "$it\n\n\n" }, entry.view<EditText>(R.id.entry_text).text.toString())
        // The title is filled with the date shown in the header.
        assertEquals(entry.view<TextView>(R.id.header_date).text.toString(), entry.view<EditText>(R.id.entry_title).text.toString())
        assertEquals(View.GONE, entry.view<View>(R.id.mood_tutorial_bg).visibility)
        tap(entry.view(R.id.entry_save_button))
        flush()
        assertTrue(entries().single().text.startsWith(questions[0]))
    }

    @Test
    fun fontAndTextSizeFromThePickerAreSaved() {
        val entry = newEntry()
        tap(entry.view(R.id.imgViewFont))
        val picker = entry.view<View>(R.id.footerPicker)
        val fonts = picker.findViewById<RecyclerView>(R.id.recyclerViewFooter)
        fonts.measure(0, 0); fonts.layout(0, 0, 1080, 1920)
        // The second font row, index 1, is expected to match fonts_array[1] once saved.
        tap(fonts.getChildAt(1).findViewById(R.id.txtViewFontListItem))
        repeat(3) { tap(picker.findViewById(R.id.sliderIconRight)) }
        tap(picker.findViewById(R.id.imgViewAcceptChanges))
        assertEquals(View.GONE, picker.visibility)
        val minimum = app.resources.getDimension(R.dimen._13sdp)
        // Each of the three taps on sliderIconRight is expected to add 1 to the text size,
        // starting from the _13sdp dimension; the last argument allows a difference of 0.01.
        assertEquals(minimum + 3, entry.view<EditText>(R.id.entry_text).textSize, 0.01f)
        tap(entry.view(R.id.entry_save_button))
        flush()

        assertEquals(app.resources.getStringArray(R.array.fonts_array)[1], entries().single().typeface)
        // The size is kept for the next entry.
        val next = newEntry()
        // A new entry starts at the enlarged size, so the size is kept outside the saved row.
        assertEquals(minimum + 3, next.view<EditText>(R.id.entry_text).textSize, 0.01f)
    }

    @Test
    fun backWithUnsavedChangesAsksFirst() {
        val entry = newEntry()
        entry.view<EditText>(R.id.entry_title).setText("Draft")
        tap(entry.view(R.id.imgBtnBack))
        assertFalse(entry.isFinishing)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // No discards the draft, yet the screen still closes, and after the flush no row exists.
        tapDialogButton(R.id.yes_no_dialog_btn_no)
        flush()
        assertTrue(entry.isFinishing)
        assertTrue(entries().isEmpty())

        // Yes saves before leaving.
        val second = newEntry()
        second.view<EditText>(R.id.entry_title).setText("Kept")
        // The system back call takes the same path as the back button; Yes saves before the screen
        // closes.
        second.onBackPressed()
        tapDialogButton(R.id.yes_no_dialog_btn_yes)
        flush()
        assertTrue(second.isFinishing)
        assertEquals("Kept", entries().single().title)
    }
}
