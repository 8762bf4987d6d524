/*
 * Unless ad removal was purchased, sets a banner container's height to the AdManager banner height
 * plus 5 dp, converted to pixels, e.g. 50 at density 2 gives 110 px.
 */
package com.alvilio.diary.helpers

import android.app.Activity
import android.content.res.Resources
import androidx.constraintlayout.widget.ConstraintLayout
import com.ads.admanager.AdManager

fun ConstraintLayout.setBannerHeight(activity: Activity) {
    if(!WebelinxAdManager.isRemoveAdsPurchased()){
        AdManager.getBannerSize(activity)?.second?.let {
            this.layoutParams.height =
                (Resources.getSystem().displayMetrics.density * (it + 5)).toInt()
        }
    }
}
