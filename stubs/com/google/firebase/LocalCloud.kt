// Not part of Firebase: shared plumbing of the local stand-ins for Firebase Auth, Realtime Database
// and Storage, which keep their state on this machine under the app's files directory.
package com.google.firebase

import android.content.Context
import com.alvilio.diary.application.MyDiaryApplication
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import java.util.Date

internal object LocalCloud {
    /** The callers pass no Context, so the app's own is used. */
    val context: Context
        get() = MyDiaryApplication.instance

    /** Dates are kept as epoch milliseconds, so they come back to the millisecond. */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Date::class.java, JsonSerializer<Date> { src, _, _ -> JsonPrimitive(src.time) })
        .registerTypeAdapter(Date::class.java, JsonDeserializer { json, _, _ -> Date(json.asLong) })
        .create()
}
