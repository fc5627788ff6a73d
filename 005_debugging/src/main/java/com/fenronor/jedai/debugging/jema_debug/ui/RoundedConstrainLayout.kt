package com.fenronor.jedai.debugging.jema_debug.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.fenronor.jedai.debugging.R

open class RoundedConstrainLayout : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.RoundedView, 0, 0)
        try {
            // A missing attribute gives 0, which clips to a plain rectangle.
            radius = ta.getDimensionPixelSize(R.styleable.RoundedView_cornerRadius, 0).toFloat()
        } finally {
            ta.recycle()
        }
        // Setting a background makes this ViewGroup run onDraw, which it otherwise skips.
        background = ContextCompat.getDrawable(context, R.color.transparent)
    }

    private var rounder = CornersRounder()

    private val radius: Float

    override fun onDraw(canvas: Canvas) {
        // The clip is applied before super, so it also limits the children drawn afterwards on the
        // same canvas.
        rounder.round(radius, width.toFloat(), height.toFloat(), canvas)
        super.onDraw(canvas)
    }
}
