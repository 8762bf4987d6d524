/*
 * One drawn segment between dot centres; onDraw reads startX/startY and endX/endY.
 */
package com.alvilio.diary.pattern

class PatternPath(val startX: Float, val startY: Float, val x: Float, val y: Float) {
    var endX = x
    var endY = y
}
