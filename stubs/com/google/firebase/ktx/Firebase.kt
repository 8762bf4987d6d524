// Stand-in for com.google.firebase.ktx.Firebase (firebase-common-ktx): the receiver object of the
// Kotlin extensions Firebase.analytics and Firebase.remoteConfig.
package com.google.firebase.ktx

object Firebase
