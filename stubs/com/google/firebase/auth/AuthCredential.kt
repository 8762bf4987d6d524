// Stand-in for com.google.firebase.auth.AuthCredential: the credential handed to the stand-in
// FirebaseAuth, which accepts any.
package com.google.firebase.auth

open class AuthCredential internal constructor()
