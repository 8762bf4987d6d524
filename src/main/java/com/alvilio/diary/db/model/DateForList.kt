package com.alvilio.diary.db.model

/**
 * Day header of the entry list. Compared by value, so a list holds one header per day; month is
 * 0-based as in Calendar.
 */
data class DateForList(val day: Int, val month: Int, val year: Int)
