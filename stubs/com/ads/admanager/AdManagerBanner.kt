// Stand-in for com.ads.admanager.AdManagerBanner (an ad SDK no registry serves): the banner
// container of the layouts, a plain FrameLayout, as no banner ever loads into it.
package com.ads.admanager

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class AdManagerBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
