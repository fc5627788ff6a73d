package com.fenronor.jedai.debugging.jema_debug.ui.fragments

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

/**
 * Written for this build (the helper was missing): an animation callback that runs the block each
 * time the animation ends, as the screens use it to start a loading animation again.
 */
fun animationCallback(onEnd: () -> Unit): Animatable2Compat.AnimationCallback =
    object : Animatable2Compat.AnimationCallback() {
        override fun onAnimationEnd(drawable: Drawable?) {
            onEnd()
        }
    }
