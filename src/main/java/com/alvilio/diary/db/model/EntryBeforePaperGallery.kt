/*
 * Maps the same entry table as Entry, with the same columns, but stores paperStyle as an Int
 * rather than a String. Its no-argument constructor sets paperStyle to 0.
 */
package com.alvilio.diary.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar
import java.util.Date

@Entity(tableName = "entry")
data class EntryBeforePaperGallery(
        var date: Date,
        var title: String,
        var mood: Int,
        var mood_theme: String,
        var text: String,
        var images: ArrayList<String>,
        var typeface: String,
        var paperStyle: Int ) {

    @PrimaryKey(autoGenerate = true)
    var entryId = 0

    constructor() : this(Calendar.getInstance().time, "", 1, "", "", arrayListOf(), "", 0)

}
