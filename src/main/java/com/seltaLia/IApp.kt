/*
 * Holds one purchasable product's listing and purchase details in mutable fields, each with a
 * default value.
 */
package com.seltaLia

data class IApp(
    var title: String = "",
    var description: String = "",
    var productId: String = "0",
    var price: String = "0",
    var owned: Boolean = false,
    var priceValue: Long = 0,
    var group: String = "0",
    var type: TYPE = TYPE.CONSUMABLE,
    var expiryTimeMillis: Long = 0,
    var purchaseTime: Long = 0,
    var purchaseToken: String = ""
)
