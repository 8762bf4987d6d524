// Stand-in for com.google.firebase.storage.StorageReference: a path under the stand-in storage
// folder. Each operation is done at once and hands back a task that is already complete.
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.LocalCloud
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

class StorageReference internal constructor(private val segments: List<String>) {
    val name: String
        get() = segments.lastOrNull() ?: ""

    private val file: File
        get() = File(FirebaseStorage.rootFolder, segments.joinToString(File.separator))

    fun child(pathString: String): StorageReference =
        StorageReference(segments + pathString.split('/').filter { it.isNotEmpty() })

    /** Copies the file or content the Uri names to this path. */
    fun putFile(uri: Uri): Task<Void> = complete {
        val input = if (uri.scheme == "file") FileInputStream(uri.path!!)
        else LocalCloud.context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
        file.parentFile?.mkdirs()
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
    }

    /** Copies the stored file to destination. */
    fun getFile(destination: File): Task<Void> = complete {
        if (!file.isFile) throw FileNotFoundException("Object does not exist at location: ${segments.joinToString("/")}")
        file.copyTo(destination, overwrite = true)
    }

    /** The files directly under this path; an absent folder lists none. */
    fun listAll(): Task<ListResult> {
        val files = file.listFiles()?.filter { it.isFile }?.sortedBy { it.name } ?: emptyList()
        return Tasks.forResult(ListResult(files.map { child(it.name) }))
    }

    fun delete(): Task<Void> = complete {
        if (!file.isFile || !file.delete()) throw FileNotFoundException("Object does not exist at location: ${segments.joinToString("/")}")
    }

    private fun complete(action: () -> Unit): Task<Void> =
        try {
            action()
            Tasks.forResult(null)
        } catch (e: Exception) {
            Tasks.forException(e)
        }
}
