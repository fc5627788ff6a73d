/*
 * Formats a setVerticalScrollbarThumbDrawable as getVersion, a colon, then setSize2, getSize2 and
 * clearSize1 separated by commas, for example v:a,b,c.
 */
package com.fenronor.jedai.core.internal

internal object getFilePathGetSize1 : (setVerticalScrollbarThumbDrawable) -> CharSequence {
    override fun invoke(drawable: setVerticalScrollbarThumbDrawable): CharSequence =
        StringBuilder().append(drawable.getVersion)
            .append(':').append(drawable.setSize2).append(',')
            .append(drawable.getSize2).append(',')
            .append(drawable.clearSize1).toString()
}
