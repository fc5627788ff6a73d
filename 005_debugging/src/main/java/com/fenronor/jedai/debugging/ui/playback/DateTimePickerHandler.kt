package com.fenronor.jedai.debugging.ui.playback

/**
 * Receives each picked date and time as epoch milliseconds.
 */
interface DateTimePickerHandler {
    fun onSelectDate(timestamp: Long)
}
