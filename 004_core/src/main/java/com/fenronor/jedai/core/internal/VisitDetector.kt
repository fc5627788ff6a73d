package com.fenronor.jedai.core.internal

/**
 * Tracks visit events and processes the stored segments of visits.
 */
interface VisitDetector {
    fun start()
    fun stop()
    /**
     * Records the range [sessionStart..sessionEnd] and processes the segments stored in it.
     */
    fun process(sessionStart: Long, sessionEnd: Long)
}
