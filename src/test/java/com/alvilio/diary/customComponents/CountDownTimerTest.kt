/*
 * Runs a 1000 ms timer with 100 ms ticks on Robolectric's main looper and pauses it at 400 ms.
 * After 5 s more, it restarts the timer the way LoadingActivity.onResume does and checks that it
 * goes on from the 600 ms left rather than from 1000.
 */
package com.alvilio.diary.customComponents

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The splash screen's timer: paused in onPause, started again in onResume, it goes on from the time left. */
@RunWith(RobolectricTestRunner::class)
class CountDownTimerTest {

    @Test
    fun resumesFromWhereItPaused() {
        val ticks = ArrayList<Long>()
        var finished = false
        val timer = object : CountDownTimer(1000, 100) {
            override fun onTick(millisUntilFinished: Long) {
                ticks.add(millisUntilFinished)
            }

            override fun onFinish() {
                finished = true
            }
        }.start()
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        timer.pause()

        val ticksBeforePause = ticks.size
        // However long the looper runs while paused, no tick or finish may happen.
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS)
        assertEquals(ticksBeforePause, ticks.size)
        assertFalse(finished)

        // LoadingActivity.onResume: cancel() then start().
        timer.cancel()
        timer.start()
        ShadowLooper.idleMainLooper()
        // 1000 minus the 400 ms already run gives 600 ms as the first tick after the restart.
        assertEquals(600L, ticks.last())

        // 599 of the remaining 600 ms is not enough; the last millisecond fires onFinish, so the
        // restart kept the time left.
        ShadowLooper.idleMainLooper(599, TimeUnit.MILLISECONDS)
        assertFalse(finished)
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
        assertTrue(finished)
    }
}
