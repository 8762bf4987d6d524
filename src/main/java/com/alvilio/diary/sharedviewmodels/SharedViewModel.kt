/*
 * Holds UI state shared between screens: a rotating list of quotes, LiveData flags for the ad
 * purchase and a theme change, and the diary entries. initQuotesArray must run before
 * getCurrentQuote or getNextQuote, because both read quotesArray at the position held in counter.
 * Entries arrive from the repository's allEntries. getEntriesWithDates publishes them, with date
 * headers added, to entriesWithDate.
 */
package com.alvilio.diary.sharedviewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alvilio.diary.R
import com.alvilio.diary.application.MyDiaryApplication
import com.alvilio.diary.db.data.EntryRepository
import com.alvilio.diary.db.model.Entry
import com.alvilio.diary.helpers.getStringArray
import com.alvilio.diary.utils.getNotesAndDatesList
import java.util.Collections

class SharedViewModel : ViewModel() {
    private lateinit var tmpArray: Array<String>
    private var quotesArray = ArrayList<String>()
    private var counter = 0

    val removeAdsBought by lazy { MutableLiveData<Boolean>() }

    private val repository = EntryRepository(MyDiaryApplication.instance)
    val allEntries: LiveData<List<Entry>> = repository.allEntries
    var _entriesWithDate = MutableLiveData<ArrayList<Any>>()
    val entriesWithDate: LiveData<ArrayList<Any>> = _entriesWithDate
    val themeChangedFromHomeSettings by lazy { MutableLiveData<Boolean>() }

    /**
     * Puts the starter quote first and shuffles the rest. For example, four quotes with
     * starterQuote 2 give q2 followed by q0, q1 and q3 in random order. starterQuote must be a
     * valid index of the array.
     */
    fun initQuotesArray(starterQuote: Int, context: Context) {
        tmpArray = getStringArray(context, R.array.quotes_array)
        quotesArray.clear()

        for (i in tmpArray.indices) {
            if (i != starterQuote) {
                quotesArray.add(tmpArray[i])
            }
        }

        Collections.shuffle(quotesArray)
        quotesArray.add(0, tmpArray[starterQuote])
    }

    /**
     * Advances before reading, so while counter is 0 the first call returns the second quote. With
     * four quotes the indices returned are 1, 2, 3, 0, 1 and so on.
     */
    fun getNextQuote(): String {
        counter++
        if (counter == quotesArray.size) counter = 0
        return quotesArray[counter]
    }

    fun getCurrentQuote(): String {
        return quotesArray[counter]
    }

    /**
     * postValue lets this be called off the main thread; observers get the header-and-entry list
     * later on the main thread.
     */
    fun getEntriesWithDates(entries: ArrayList<Entry>) {
        _entriesWithDate.postValue(getNotesAndDatesList(entries))
    }
}
