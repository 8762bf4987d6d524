/*
 * Room database over the Entry table, with one shared instance per process.
 */
package com.alvilio.diary.db.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.alvilio.diary.converters.Converters
import com.alvilio.diary.db.model.Entry
import com.alvilio.diary.helpers.GlobalVariables

@Database(entities = [Entry::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class EntryDatabase : RoomDatabase() {
    abstract fun entryDao(): EntryDao

    companion object {
        @Volatile
        private var instance: EntryDatabase? = null

        /**
         * The second null check inside synchronized stops two racing threads from building two
         * databases. The application context keeps no activity alive.
         */
        fun getInstance(context: Context): EntryDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, EntryDatabase::class.java,
                    GlobalVariables.DATABASE_NAME).build().also { instance = it }
            }
    }
}
