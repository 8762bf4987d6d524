package com.alvilio.diary.customComponents

import android.os.SystemClock

/**
 * A countdown like android.os.CountDownTimer that can be paused. pause() keeps the time left, and
 * the next start() counts down from there; cancel() only stops the ticks. onTick gets the time
 * left, onFinish comes once it reaches zero.
 */
abstract class CountDownTimer(millisInFuture: Long, private val countDownInterval: Long) {

    private var millisLeft = millisInFuture
    private var stopTimeInFuture = 0L
    private var timer: android.os.CountDownTimer? = null

    abstract fun onTick(millisUntilFinished: Long)

    abstract fun onFinish()

    fun start(): CountDownTimer {
        timer?.cancel()
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisLeft
        timer = object : android.os.CountDownTimer(millisLeft, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                this@CountDownTimer.onTick(millisUntilFinished)
            }

            override fun onFinish() {
                timer = null
                millisLeft = 0
                this@CountDownTimer.onFinish()
            }
        }.start()
        return this
    }

    fun pause() {
        if (timer != null) {
            millisLeft = (stopTimeInFuture - SystemClock.elapsedRealtime()).coerceAtLeast(0)
        }
        cancel()
    }

    fun cancel() {
        timer?.cancel()
        timer = null
    }
}
