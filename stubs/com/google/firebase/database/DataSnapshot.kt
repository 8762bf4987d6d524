// Stand-in for com.google.firebase.database.DataSnapshot: a copy of one node of the stand-in
// database's tree; getValue(Class) converts it with Gson.
package com.google.firebase.database

import com.google.firebase.LocalCloud
import com.google.gson.JsonElement
import com.google.gson.JsonObject

class DataSnapshot internal constructor(val key: String?, private val value: JsonElement?) {

    /** Ordered by key, as Firebase orders keys that are not integers. */
    val children: Iterable<DataSnapshot>
        get() = (value as? JsonObject)?.entrySet()
            ?.sortedBy { it.key }
            ?.map { DataSnapshot(it.key, it.value) }
            ?: emptyList()

    fun exists(): Boolean = value != null && !value.isJsonNull

    fun <T> getValue(valueType: Class<T>): T? =
        if (exists()) LocalCloud.gson.fromJson(value, valueType) else null
}
