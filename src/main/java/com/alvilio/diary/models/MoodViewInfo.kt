/*
 * Mutable holder for a width, a position pair, a holder size pair and an offset.
 */
package com.alvilio.diary.models

data class MoodViewInfo(
    var width: Int,
    var position: Pair<Int, Int>,
    var holderSize: Pair<Int, Int>,
    var holderOffset: Int
)
