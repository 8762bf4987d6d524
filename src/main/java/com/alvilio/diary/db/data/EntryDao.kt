/*
 * Reads and writes rows of the entry table through Room. Every query returns LiveData that Room
 * refreshes when the table changes, and list queries order rows with the newest date first.
 */
package com.alvilio.diary.db.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.alvilio.diary.db.model.Entry
import java.util.Date

@Dao
interface EntryDao {
    /**
     * With REPLACE, an entry whose entryId already exists overwrites that row, while entryId 0
     * lets Room generate a new id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entries: List<Entry>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEntry(entry: Entry)

    @Delete
    fun deleteEntry(entry: Entry)

    /**
     * The search string is used as a LIKE pattern, so the caller must add any % wildcards itself.
     */
    @Query("SELECT * FROM entry WHERE (title LIKE :search OR text LIKE :search) ORDER BY date DESC")
    fun getEntriesForString(search: String): LiveData<List<Entry>>

    @Query("DELETE FROM entry")
    fun deleteAll()

    @Query("SELECT * FROM entry ORDER BY date DESC")
    fun getEntries(): LiveData<List<Entry>>

    /**
     * BETWEEN includes both bounds.
     */
    @Query("SELECT * FROM entry WHERE date BETWEEN :dayMin AND :dayMax ORDER BY date DESC")
    fun getEntriesForDay(dayMin: Date, dayMax: Date): LiveData<List<Entry>>

    @Query("SELECT * FROM entry WHERE date >= :dayMin ORDER BY date DESC")
    fun getEntriesFromDate(dayMin: Date): LiveData<List<Entry>>

    @Query("SELECT * FROM entry WHERE entryId = :id")
    fun getEntryForId(id: Int): LiveData<Entry>

    @Update
    fun updateEntry(entry: Entry)
}
