// Stand-in for com.google.firebase.auth.FirebaseUser: the fixed local user of the stand-in
// FirebaseAuth. It has no name or e-mail, since no account service supplies them.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseUser internal constructor(private val auth: FirebaseAuth, val uid: String) {
    val displayName: String? = null
    val email: String? = null

    private var deleted = false

    /** Fails once the account was deleted, as Firebase does for a deleted user. */
    fun reload(): Task<Void> =
        if (deleted) Tasks.forException(IllegalStateException("The user account has been deleted"))
        else Tasks.forResult(null)

    fun reauthenticate(credential: AuthCredential): Task<Void> = reload()

    /** Deletes the local account, which signs it out. */
    fun delete(): Task<Void> {
        val result = reload()
        deleted = true
        auth.signOut()
        return result
    }
}
