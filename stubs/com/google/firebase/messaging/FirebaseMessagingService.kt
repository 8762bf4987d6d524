// Stand-in for com.google.firebase.messaging.FirebaseMessagingService: a plain Service whose
// callbacks do nothing; with no messaging server, no token or message ever arrives.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {
    open fun onNewToken(token: String) {
    }

    open fun onMessageReceived(message: RemoteMessage) {
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
