// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): no analytics service
// here, so events are dropped.
package com.google.firebase.analytics

import android.os.Bundle

class FirebaseAnalytics internal constructor() {
    fun logEvent(name: String, params: Bundle?) {
    }
}
