/*
 * Builds the two day names offered as the first day of the week, taken from the first two items of
 * a string array resource.
 */
package com.alvilio.diary.activities.firstday

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.alvilio.diary.R
import com.alvilio.diary.helpers.getStringArray

class FirstDayViewModel (
    application: Application
    ):AndroidViewModel(application){

    lateinit var listOfFirstDays: ArrayList<String>
    /**
     * Must run before listOfFirstDays is read, and each call replaces the list.
     */
    fun initListOfFirstDays() {
        listOfFirstDays = ArrayList()
        getApplication<Application>().apply {
            listOfFirstDays.add(getStringArray(this, R.array.days_in_week_full_su)[0].toString())
            listOfFirstDays.add(getStringArray(this, R.array.days_in_week_full_su)[1].toString())
        }
    }
}
