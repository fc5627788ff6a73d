package com.fenronor.jedai.core.internal

/**
 * Stand-in for the missing publisher that [VisitDetectorImpl] tells, once segments were
 * processed, to hand on what is pending.
 */
interface VisitPublisher {
    fun flush()
}
