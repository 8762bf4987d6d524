// Stand-in for com.google.firebase.auth.GoogleAuthProvider: turns the (local) Google ID token into
// a credential for the stand-in FirebaseAuth.
package com.google.firebase.auth

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = AuthCredential()
}
