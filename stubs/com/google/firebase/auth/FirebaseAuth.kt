// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth): a sign-in service that
// cannot be had here, so signing in with any credential signs in one fixed local user. The
// signed-in state is kept in the app's preferences, as Firebase keeps it across restarts.
package com.google.firebase.auth

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.LocalCloud

class FirebaseAuth private constructor() {
    private var user: FirebaseUser? = null

    private val preferences
        get() = LocalCloud.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    val currentUser: FirebaseUser?
        @Synchronized get() {
            if (!preferences.getBoolean(KEY_SIGNED_IN, false)) {
                user = null
            } else if (user == null) {
                user = FirebaseUser(this, LOCAL_UID)
            }
            return user
        }

    @Synchronized
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        preferences.edit().putBoolean(KEY_SIGNED_IN, true).apply()
        if (user == null) {
            user = FirebaseUser(this, LOCAL_UID)
        }
        return Tasks.forResult(AuthResult())
    }

    @Synchronized
    fun signOut() {
        preferences.edit().putBoolean(KEY_SIGNED_IN, false).apply()
        user = null
    }

    companion object {
        /** Derived from nothing: the one local account has this fixed id. */
        const val LOCAL_UID = "local-user"
        private const val PREFERENCES_NAME = "local_firebase_auth"
        private const val KEY_SIGNED_IN = "signed_in"
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
