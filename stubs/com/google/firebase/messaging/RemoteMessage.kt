// Stand-in for com.google.firebase.messaging.RemoteMessage: the message type handed to
// FirebaseMessagingService.onMessageReceived (never delivered here).
package com.google.firebase.messaging

class RemoteMessage internal constructor(val notification: Notification?) {
    class Notification internal constructor()
}
