// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config): there is no config
// server here, so fetchAndActivate always fails and the app keeps its own defaults.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig internal constructor() {
    /** Only fetches read the settings, and no fetch can reach a server here. */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    fun fetchAndActivate(): Task<Boolean> =
        Tasks.forException(Exception("No Remote Config server is available; defaults stand"))

    /** Nothing was ever fetched, so every key has Remote Config's static default for a long. */
    fun getLong(key: String): Long = 0L
}

class FirebaseRemoteConfigSettings internal constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 43200L

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
