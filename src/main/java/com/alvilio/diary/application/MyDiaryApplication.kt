/*
 * Application entry point that stores itself as a global instance on creation, registers a
 * foreground listener and starts loading remote config values. Each time the app returns to the
 * foreground, the listener calls the OpenPasswordInterface that was last set, if there is one, so
 * a screen can show the password prompt.
 */
package com.alvilio.diary.application

import android.content.Context
import androidx.multidex.MultiDexApplication
import com.alvilio.diary.helpers.Foreground
import com.alvilio.diary.remoteConfig.RemoteConfigHolder

class MyDiaryApplication : MultiDexApplication() {

    interface OpenPasswordInterface{
        fun openPass()
    }

    private var openPassInterface : OpenPasswordInterface? = null

    /**
     * Passing null clears the callback, so later foreground events do nothing.
     */
    fun setOpenPassInterface(openPassInterface : OpenPasswordInterface?){
        this.openPassInterface = openPassInterface
    }
    // define the listener
    private val myListener = object : Foreground.Listener {
        override fun onBecameForeground() {
            openPassInterface?.openPass()
        }

        override fun onBecameBackground() {
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    companion object {
        lateinit var instance: MyDiaryApplication
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        Foreground.get(this).addListener(myListener)
        RemoteConfigHolder.getRemoteConfigValues(this)
    }
}
