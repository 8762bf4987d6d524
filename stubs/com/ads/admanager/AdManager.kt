// Stand-in for com.ads.admanager.AdManager (an ad SDK no registry serves): an ad service that is
// not rebuilt. No banner ever loads, so there is no banner size.
package com.ads.admanager

import android.app.Activity

object AdManager {
    /** Width and height in dp of the banner to show; null, as no banner loads. */
    @JvmStatic
    fun getBannerSize(activity: Activity): Pair<Int, Int>? = null
}
