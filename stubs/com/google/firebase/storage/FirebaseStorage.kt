// Stand-in for Firebase Cloud Storage (com.google.firebase:firebase-storage): the bucket cannot be
// had, so this small replacement keeps the files on this machine, under
// <app files dir>/cloud-storage/<path>. The bucket URL names no place here and is not used.
package com.google.firebase.storage

import com.google.firebase.LocalCloud
import java.io.File

class FirebaseStorage private constructor() {
    val reference: StorageReference
        get() = StorageReference(emptyList())

    companion object {
        private val instance = FirebaseStorage()

        internal val rootFolder: File
            get() = File(LocalCloud.context.filesDir, "cloud-storage")

        @JvmStatic
        fun getInstance(url: String): FirebaseStorage = instance
    }
}
