// Stand-in for com.ads.admanager.AdManagerAdapterItem (an ad SDK no registry serves): the marker
// that stands in an adapter's list where a native ad goes.
package com.ads.admanager

sealed class AdManagerAdapterItem {
    object NativeAdItem : AdManagerAdapterItem()
}
