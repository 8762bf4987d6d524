// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): the server
// cannot be had, so this small replacement keeps the whole JSON tree on this machine, in
// <app files dir>/cloud-db/database.json, and tells listeners of changes on the main thread.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.firebase.LocalCloud
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

class FirebaseDatabase private constructor() {
    private val valueListeners = mutableListOf<Pair<List<String>, ValueEventListener>>()

    val reference: DatabaseReference
        get() = DatabaseReference(this, emptyList())

    private val file: File
        get() = File(File(LocalCloud.context.filesDir, "cloud-db"), "database.json")

    /** Read from the file each time, so the tree is always what this machine holds. */
    private fun root(): JsonObject =
        if (file.exists()) JsonParser.parseString(file.readText()).asJsonObject else JsonObject()

    /** The node at path, or null when there is none (an empty tree is none). */
    @Synchronized
    internal fun read(path: List<String>): JsonElement? {
        var node: JsonElement = root()
        for (segment in path) {
            node = (node as? JsonObject)?.get(segment) ?: return null
        }
        return if (node is JsonObject && node.size() == 0) null else node
    }

    /** Replaces the node at path (null removes it, and parents left empty go too), then saves the tree. */
    @Synchronized
    internal fun write(path: List<String>, value: JsonElement?) {
        var root = root()
        if (path.isEmpty()) {
            root = (value as? JsonObject) ?: JsonObject()
        } else {
            val parents = mutableListOf(root)
            for (segment in path.dropLast(1)) {
                val parent = parents.last()
                val next = parent.get(segment) as? JsonObject ?: JsonObject().also { parent.add(segment, it) }
                parents.add(next)
            }
            if (value == null || value.isJsonNull || (value is JsonObject && value.size() == 0)) {
                parents.last().remove(path.last())
                for (i in parents.size - 1 downTo 1) {
                    if (parents[i].size() == 0) parents[i - 1].remove(path[i - 1])
                }
            } else {
                parents.last().add(path.last(), value)
            }
        }
        file.parentFile?.mkdirs()
        file.writeText(LocalCloud.gson.toJson(root))

        for ((listenedPath, listener) in valueListeners) {
            if (isPrefix(listenedPath, path) || isPrefix(path, listenedPath)) {
                deliver(listenedPath, listener)
            }
        }
    }

    @Synchronized
    internal fun addValueListener(path: List<String>, listener: ValueEventListener) {
        valueListeners.add(path to listener)
        deliver(path, listener)
    }

    /** Like Firebase, calls back on the main thread, with the node as it is when the callback runs. */
    internal fun deliver(path: List<String>, listener: ValueEventListener) {
        Handler(Looper.getMainLooper()).post {
            listener.onDataChange(DataSnapshot(path.lastOrNull(), read(path)))
        }
    }

    private fun isPrefix(prefix: List<String>, path: List<String>) =
        prefix.size <= path.size && path.subList(0, prefix.size) == prefix

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance
    }
}
