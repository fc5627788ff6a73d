/*
 * Clips a canvas to a rounded rectangle of width by height, so anything drawn on it afterwards
 * gets rounded corners.
 */
package com.fenronor.jedai.debugging.jema_debug.ui

import android.graphics.Canvas
import android.graphics.Path

class CornersRounder {

    private val path = Path()

    //uses canvas clip
    fun round(
        radius: Float,
        width: Float,
        height: Float,
        canvas: Canvas
    ) {
        path.reset()
        path.addRoundRect(0f, 0f, width, height, radius, radius, Path.Direction.CW)
        canvas.clipPath(path)
    }
}
