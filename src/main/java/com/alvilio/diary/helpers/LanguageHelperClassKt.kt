/*
 * Declares one public top-level string value named sup.
 */
package com.alvilio.diary.helpers

val sup = "YOUR_SUP_KEY_HEX"
