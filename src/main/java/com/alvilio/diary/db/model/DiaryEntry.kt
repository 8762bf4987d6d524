package com.alvilio.diary.db.model

import java.util.Date

/**
 * Entry of the old JSON storage (helpers/JSONHelper), before the Room table.
 */
data class DiaryEntry(
    val date: Date,
    val title: String,
    val mood: Int,
    val text: String,
    val imagePaths: ArrayList<String>,
    val typeface: String,
    val paperStyle: Int
)
