/*
 * Waits on a WorkManager background thread until the app may draw over other apps, then reopens
 * IntruderSelfieActivity with an extra marking the return from the permission screen.
 */
package com.alvilio.diary.services

import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.alvilio.diary.activities.intruderselfie.IntruderSelfieActivity
import com.alvilio.diary.customComponents.customCamera.HiddenCameraUtils

class DrawOverAppsValidationWorker (val context: Context, workerParameters: WorkerParameters): Worker(context, workerParameters) {
    override fun doWork(): Result {
        // Returns only after the permission check passes; the loop polls continuously, with no
        // delay or limit.
        while (!HiddenCameraUtils.canOverDrawOtherApps(context)) {
            //wait for permission
        }

        val startMainActivity = Intent(context, IntruderSelfieActivity::class.java)
        // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TOP reuses
        // an existing IntruderSelfieActivity in the task instead of adding another.
        startMainActivity.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startMainActivity.putExtra(RETURN_FROM_DRAW_PERMISSION, true)
        context.startActivity(startMainActivity)

        return Result.success()
    }

    companion object {
        const val RETURN_FROM_DRAW_PERMISSION = "RETURN_FROM_DRAW_PERMISSION"
        /**
         * Builds a one-time request with no constraints; enqueuing it is left to the caller.
         */
        fun buildWorkRequest(): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(DrawOverAppsValidationWorker::class.java).build()
        }
    }
}
