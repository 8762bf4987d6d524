// Stand-in for com.google.firebase.auth.AuthResult: the result of the stand-in sign-in.
package com.google.firebase.auth

class AuthResult internal constructor()
