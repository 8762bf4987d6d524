package com.alvilio.diary.helpers

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells its listeners when the app as a whole goes to the background (no activity of it started)
 * and when it comes back. Moving between the app's own activities and a configuration change are
 * neither.
 */
class Foreground private constructor(private val application: Application) : Application.ActivityLifecycleCallbacks {

    interface Listener {
        fun onBecameForeground()
        fun onBecameBackground()
    }

    private val listeners = CopyOnWriteArrayList<Listener>()
    private var startedActivities = 0
    private var changingConfigurations = false

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
        if (startedActivities == 1 && !changingConfigurations) {
            for (listener in listeners) listener.onBecameForeground()
        }
        changingConfigurations = false
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
        changingConfigurations = activity.isChangingConfigurations
        if (startedActivities == 0 && !changingConfigurations) {
            for (listener in listeners) listener.onBecameBackground()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private var instance: Foreground? = null

        /** One instance per application, registered with it on first use. */
        @JvmStatic
        fun get(application: Application): Foreground {
            val current = instance
            if (current != null && current.application === application) return current
            return Foreground(application).also {
                instance = it
                application.registerActivityLifecycleCallbacks(it)
            }
        }
    }
}
