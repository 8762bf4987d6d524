package com.alvilio.diary

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.lifecycle.LiveData
import android.view.View
import com.alvilio.diary.helpers.HelperManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import kotlin.concurrent.thread

/** Runs Room's and LiveData's disk work on a helper thread and waits for it, so tests read results at once. */
fun runArchTasksInline() {
    ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
        override fun executeOnDiskIO(runnable: Runnable) = offMain { runnable.run() }
        override fun postToMainThread(runnable: Runnable) { Handler(Looper.getMainLooper()).post(runnable) }
        override fun isMainThread() = Looper.getMainLooper().thread === Thread.currentThread()
    })
}

/** Room refuses the main thread: run [block] on another one and wait. */
fun offMain(block: () -> Unit) {
    var error: Throwable? = null
    thread { try { block() } catch (e: Throwable) { error = e } }.join()
    error?.let { throw it }
}

/** The current value of a LiveData, after observing it once. */
fun <T> LiveData<T>.read(): T? {
    var value: T? = null
    val observer = androidx.lifecycle.Observer<T> { value = it }
    observeForever(observer)
    ShadowLooper.idleMainLooper()
    removeObserver(observer)
    return value
}

/**
 * Taps a view as a person would: past the app's one-second click guard (whose last-tap time outlives a
 * test, while Robolectric's clock restarts with each), then lets the main looper run.
 */
fun tap(view: View) {
    HelperManager::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(HelperManager, -1000L)
    ShadowSystemClock.advanceBy(Duration.ofMillis(1100))
    view.performClick()
    ShadowLooper.idleMainLooper()
}

/** Builds and resumes the Activity that [from] started last, with the intent it was given, as the system would. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> follow(from: Activity): T {
    val intent = shadowOf(from).nextStartedActivity ?: error("${from.javaClass.simpleName} started no activity")
    val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    ShadowLooper.idleMainLooper()
    return activity as T
}
