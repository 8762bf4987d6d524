/*
 * Shows the Google Play in-app review flow, either directly or once after a password change. The
 * flag lives in memory only, so it resets when the process ends.
 * checkIfUserChangedPasswordAndShowRateDialog shows the review flow and clears the flag in one
 * step, so each setUserJustChangedPassword leads to at most one prompt.
 */
package com.alvilio.diary.helpers

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory

object RateDialog {
    private var userJustChangedPassword = false
    val rev: String = "REV_PLACEHOLDER"


    fun checkIfUserChangedPasswordAndShowRateDialog(activity: Activity) {
        if (userJustChangedPassword) {
            showRateDialog(activity)
            userJustChangedPassword = false
        }
    }

    fun setUserJustChangedPassword() {
        userJustChangedPassword = true
    }

    fun resetUserJustChangedPassword() {
        userJustChangedPassword = false
    }

    fun showRateDialog(activity: Activity) {
        try {
            val reviewManager = ReviewManagerFactory.create(activity)
            val request = reviewManager.requestReviewFlow()
            // The review request completes asynchronously; on failure nothing is shown, and the
            // launch result is ignored.
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
                    flow.addOnCompleteListener {}
                }
            }
        } catch (e: java.lang.Exception) {

        }
    }
}
