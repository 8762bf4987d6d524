/*
 * Room entity for the entry table, holding one diary entry with its date, mood, text, image
 * strings and style settings.
 */
package com.alvilio.diary.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar
import java.util.Date

@Entity(tableName = "entry")
data class Entry(
        var date: Date,
        var title: String,
        var mood: Int,
        var mood_theme: String,
        var text: String,
        var images: ArrayList<String>,
        var typeface: String,
        var paperStyle: String = "0") {

    @PrimaryKey(autoGenerate = true)
    var entryId = 0

    /**
     * The no-argument constructor builds a blank entry dated now, with mood 1 and paperStyle "0".
     */
    constructor() : this(Calendar.getInstance().time, "", 1, "", "", java.util.ArrayList<String>(), "")

    override fun toString(): String {
        return "Entry: \n$title \n$text \n$mood \n${images.size} \n$date \n--------------------"
    }

}
