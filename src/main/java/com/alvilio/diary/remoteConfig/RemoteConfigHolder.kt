/*
 * Keeps the remote-configured default theme index and home menu variant in memory, backed by the
 * app's private SharedPreferences. getRemoteConfigValues first loads the last saved values
 * synchronously, then starts an asynchronous Remote Config fetch. Until its listener runs, callers
 * see the cached values or the defaults 0 and 1. On success, a changed theme is saved only while
 * the user has not picked a theme, whereas a changed menu variant is always saved.
 */
package com.alvilio.diary.remoteConfig

import android.content.Context
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

object RemoteConfigHolder {
    private const val REMOTE_CONFIG_THEME_KEY = "default_theme_index"
    private const val REMOTE_CONFIG_HOME_MENU_KEY = "home_menu_variant"

    const val THEME_CHANGED = "preferences_theme_changed"

    var remoteConfigTheme: Int = 0
    var remoteConfigHomeMenu = 1

    var userHasChangedTheme = false

    fun getRemoteConfigValues(context: Context){
        val preferences = context.getSharedPreferences(context.packageName,
            Context.MODE_PRIVATE)

        remoteConfigTheme = preferences.getInt(REMOTE_CONFIG_THEME_KEY, 0)
        remoteConfigHomeMenu = preferences.getInt(REMOTE_CONFIG_HOME_MENU_KEY, 1)
        userHasChangedTheme = preferences.getBoolean(THEME_CHANGED, false)

        with(Firebase.remoteConfig){
            setConfigSettingsAsync(
                remoteConfigSettings {
                    // Fetches within an hour of the last one are served from the Remote Config
                    // cache.
                    minimumFetchIntervalInSeconds = 3600
                }
            )
            fetchAndActivate()
                .addOnCompleteListener {
                    if (it.isSuccessful) {
                        val updatedTheme = getLong(REMOTE_CONFIG_THEME_KEY).toInt()
                        if(updatedTheme != remoteConfigTheme){
                            // A true THEME_CHANGED preference, meaning the user chose a theme,
                            // keeps the remote theme from overriding that choice.
                            if(!userHasChangedTheme){
                                remoteConfigTheme = updatedTheme
                                preferences.edit().putInt(REMOTE_CONFIG_THEME_KEY, remoteConfigTheme).apply()
                            }
                        }

                        val updatedHomeMenu = getLong(REMOTE_CONFIG_HOME_MENU_KEY).toInt()
                        if(updatedHomeMenu != remoteConfigHomeMenu){
                            remoteConfigHomeMenu = updatedHomeMenu
                            preferences.edit().putInt(REMOTE_CONFIG_HOME_MENU_KEY, remoteConfigHomeMenu)
                                .apply()
                        }
                    }
                }
        }
    }
}
