/*
 * Opens search from the home screen's calendar search button and checks date search, keyword
 * search across title and text, opening a result, and the empty state and empty-word warning.
 * setUp saves two entries: Walk, dated yesterday, whose text mentions the park, and Park bench,
 * forty days back. That gives each search a case matching one entry, both, or neither.
 */
package com.alvilio.diary.activities.search

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvilio.diary.BrowseTestSupport
import com.alvilio.diary.BrowseTestSupport.openedTitle
import com.alvilio.diary.BrowseTestSupport.rows
import com.alvilio.diary.BrowseTestSupport.save
import com.alvilio.diary.R
import com.alvilio.diary.follow
import com.alvilio.diary.tap
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** The search button's screen finds entries by date (DatePicker) and by word in title or text. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @Before
    fun setUp() {
        BrowseTestSupport.setUp()
        save(Calendar.getInstance().apply { add(Calendar.DATE, -1) }.time, "Walk", text = "rain in the park")
        save(Calendar.getInstance().apply { add(Calendar.DATE, -40) }.time, "Park bench")
    }

    private fun openSearch(): SearchActivity {
        val main = BrowseTestSupport.startMain()
        tap(main.findViewById(R.id.calendar_search))
        return follow(main)
    }

    /**
     * Reads the title of each result row in list order.
     */
    private fun titles(search: SearchActivity) = rows(search.findViewById<RecyclerView>(R.id.search_entry_list))
        .map { it.itemView.findViewById<TextView>(R.id.entry_list_item_title).text.toString() }

    private fun searchWord(search: SearchActivity, word: String) {
        search.findViewById<EditText>(R.id.search_edit_text).setText(word)
        tap(search.findViewById(R.id.search_button_keyword))
    }

    private fun emptyState(search: SearchActivity) = search.findViewById<View>(R.id.empty_list_text).visibility

    @Test
    fun findsByDateAndByWordAndOpensTheResult() {
        val search = openSearch()

        // One step back from the picker's starting day lands on yesterday, where only Walk is
        // saved.
        tap(search.findViewById(R.id.minus_day))
        tap(search.findViewById(R.id.search_button_date))
        assertEquals(listOf("Walk"), titles(search))

        tap(search.findViewById(R.id.search_keyword_tab))
        // Advances the main looper one second so delayed work from the tab switch runs before the
        // word is typed.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        searchWord(search, "park")
        // The lowercase "park" matches both the word in Walk's text and the capitalised title Park
        // bench, so matching ignores case.
        assertEquals(listOf("Walk", "Park bench"), titles(search))

        // Tapping the second result opens that entry.
        tap(rows(search.findViewById(R.id.search_entry_list))[1].itemView)
        assertEquals("Park bench", openedTitle(search))
    }

    @Test
    fun dayWithoutEntriesOrUnmatchedWordShowsEmptyStateAndEmptyWordWarns() {
        val search = openSearch()
        // One step forward from the starting day has no entries, so the list is empty.
        tap(search.findViewById(R.id.plus_day))
        tap(search.findViewById(R.id.search_button_date))
        assertEquals(emptyList<String>(), titles(search))
        assertEquals(View.VISIBLE, emptyState(search))

        searchWord(search, "park")
        // A match hides the empty-state text again.
        assertEquals(View.GONE, emptyState(search))
        searchWord(search, "")
        // An empty word shows the keyword warning toast instead of searching.
        assertEquals(search.getString(R.string.search_keyword_warning), ShadowToast.getTextOfLatestToast())
        searchWord(search, "snow")
        // A word found in neither entry brings the empty state back.
        assertEquals(View.VISIBLE, emptyState(search))
    }
}
