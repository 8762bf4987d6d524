// Billing stand-in (no billing library is used, and no store can be had here): the store behind
// the app's in-app purchase flow. It always answers unpaid; only test code may set
// purchasedForTests to make it answer paid.
package com.seltaLia

import android.app.Activity
import androidx.annotation.VisibleForTesting

object BillingStore {
    /** Set by tests only. */
    @VisibleForTesting
    @JvmStatic
    var purchasedForTests = false

    @JvmStatic
    fun isPurchased(productId: String): Boolean = purchasedForTests

    /** No purchase can be made here: the callback gets the current answer, unpaid outside tests. */
    @JvmStatic
    fun purchase(activity: Activity, productId: String, callback: PurchaseCallback) {
        callback.onPurchaseResult(isPurchased(productId))
    }

    fun interface PurchaseCallback {
        fun onPurchaseResult(purchased: Boolean)
    }
}
