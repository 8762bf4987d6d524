// Stand-in for com.google.firebase.database.DatabaseReference: a path into the local tree of the
// stand-in FirebaseDatabase. Writes are applied and saved at once; their tasks are already done.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.LocalCloud

class DatabaseReference internal constructor(
    private val database: FirebaseDatabase,
    private val path: List<String>
) {
    fun child(pathString: String): DatabaseReference =
        DatabaseReference(database, path + pathString.split('/').filter { it.isNotEmpty() })

    /** Objects are stored as Gson writes them; null removes the node. */
    fun setValue(value: Any?): Task<Void> =
        try {
            database.write(path, if (value == null) null else LocalCloud.gson.toJsonTree(value))
            Tasks.forResult(null)
        } catch (e: Exception) {
            Tasks.forException(e)
        }

    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        database.deliver(path, listener)
    }

    /** Called now with the current value and again after every write at, above or below this path. */
    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        database.addValueListener(path, listener)
        return listener
    }
}
