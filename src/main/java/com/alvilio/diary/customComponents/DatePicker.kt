package com.alvilio.diary.customComponents

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.alvilio.diary.databinding.DatePickerLayoutBinding
import com.alvilio.diary.helpers.GlobalVariables
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Day / month / year picker of the search screen, starting at today. The +/- buttons move the date
 * by one day, month or year; the fields can also be typed in. The search button hands the date to
 * the listener.
 */
class DatePicker(
    context: Context,
    private val searchButtonInterface: SearchButtonInterface,
    buttonParams: LinearLayout.LayoutParams
) : LinearLayout(context) {

    interface SearchButtonInterface {
        fun searchDate(date: Date)
    }

    private val binding = DatePickerLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private val calendar: Calendar = Calendar.getInstance()

    init {
        with(binding) {
            for (view in listOf(plusDay, editDay, minusDay, plusMonth, editMonth, minusMonth,
                plusYear, editYear, minusYear, searchButtonDate)) {
                view.layoutParams.width = buttonParams.width
                view.layoutParams.height = buttonParams.height
            }
            val typeface = GlobalVariables.getInstance().globalTypeface
            editDay.typeface = typeface
            editMonth.typeface = typeface
            editYear.typeface = typeface

            plusDay.setOnClickListener { moveDate(Calendar.DATE, 1) }
            minusDay.setOnClickListener { moveDate(Calendar.DATE, -1) }
            plusMonth.setOnClickListener { moveDate(Calendar.MONTH, 1) }
            minusMonth.setOnClickListener { moveDate(Calendar.MONTH, -1) }
            plusYear.setOnClickListener { moveDate(Calendar.YEAR, 1) }
            minusYear.setOnClickListener { moveDate(Calendar.YEAR, -1) }
            searchButtonDate.setOnClickListener {
                readTypedDate()
                showDate()
                searchButtonInterface.searchDate(calendar.time)
            }
        }
        showDate()
    }

    private fun moveDate(field: Int, amount: Int) {
        readTypedDate()
        calendar.add(field, amount)
        showDate()
    }

    private fun showDate() {
        binding.editDay.setText(String.format(Locale.US, "%02d", calendar.get(Calendar.DATE)))
        binding.editMonth.setText(String.format(Locale.US, "%02d", calendar.get(Calendar.MONTH) + 1))
        binding.editYear.setText(calendar.get(Calendar.YEAR).toString())
    }

    /**
     * Takes over what was typed; a field that is not a number keeps its value, and an out-of-range
     * day or month rolls over as Calendar does (day 32 is the 1st of the next month).
     */
    private fun readTypedDate() {
        val day = binding.editDay.text.toString().trim().toIntOrNull() ?: calendar.get(Calendar.DATE)
        val month = binding.editMonth.text.toString().trim().toIntOrNull()?.minus(1) ?: calendar.get(Calendar.MONTH)
        val year = binding.editYear.text.toString().trim().toIntOrNull() ?: calendar.get(Calendar.YEAR)
        calendar.set(year, month, day)
    }
}
