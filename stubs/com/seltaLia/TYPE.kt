// Part of the billing stand-in (no billing library is used): the product type of the in-app
// product model com.seltaLia.IApp.
package com.seltaLia

enum class TYPE {
    CONSUMABLE
}
