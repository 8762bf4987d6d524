/*
 * Keeps a static reference to the running application and reacts to foreground changes reported by
 * Foreground. Each time the app returns to the foreground, the listener calls the
 * OpenPasswordInterface last passed to setOpenPassInterface, if any.
 */
package com.alvilio.diary.helpers

import android.content.Context
import androidx.multidex.MultiDexApplication

class MyDiaryApplication : MultiDexApplication() {
    /**
     * Stays null until setOpenPassInterface is called; setting it back to null makes foreground
     * events do nothing.
     */
    private var openPassInterface: OpenPasswordInterface? = null

    // Asks for the password whenever the app returns to the foreground
    private val myListener: Foreground.Listener = object : Foreground.Listener {
        override fun onBecameForeground() {
            if (openPassInterface != null) {
                openPassInterface?.openPass()
            }
        }

        override fun onBecameBackground() {
        }
    }

    fun setOpenPassInterface(openPassInterface: OpenPasswordInterface?) {
        this.openPassInterface = openPassInterface
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        // Reading the lateinit instance before this line has run throws
        // UninitializedPropertyAccessException.
        Companion.instance = this

        Foreground.get(this).addListener(myListener)
    }

    interface OpenPasswordInterface {
        fun openPass()
    }

    companion object {
        lateinit var instance: MyDiaryApplication
    }
}
