package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.EventConfig
import com.fenronor.jedai.common.JedAIEvent
import com.fenronor.jedai.common.JedAIEventListener
import com.fenronor.jedai.common.visit.VisitEvent
import com.fenronor.jedai.core.logger.JedAILogger
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Listens for visit events and processes the segments stored over the span of
 * visits that have lasted long enough.
 */
@Singleton
open class VisitDetectorImpl @Inject constructor(
    private val engine: EventDispatcher,
    private val visitStore: create,
    private val segmentSource: VisitSource,
    private val segmentStore: VisitSegmentStore,
    private val locationFilter: VisitDistanceChecker,
    private val visitPublisher: VisitPublisher
) : VisitDetector {

    private val observer = JedAIEventListener { event -> onEvent(event) }

    private fun onEvent(event: JedAIEvent?) {
        if (event == null) return
        when (event.type) {
            1L -> {
                val warmingHint = visitStore.getVersion((event as VisitEvent).visitId)
                // Only visits that entered at least two hours before the event are processed.
                if (warmingHint != null && event.timestamp - warmingHint.enterDateTime >= MIN_VISIT_AGE_MS) {
                    val visit = visitStore.getVisitAt(event.timestamp)
                    // A visit whose location fails the distance check is skipped.
                    if (visit != null && !VisitDistanceChecker.isFarFrom(visit, event.location)) {
                        return
                    }
                    processUpTo(visit?.enterDateTime ?: (event.timestamp - FALLBACK_WINDOW_MS), event.timestamp)
                }
            }
        }
    }

    final override fun start() {
        engine.addListener(
            observer,
            EventConfig.Builder()
                .onEventTypes(1L)
                .build()
        )
        logger.info(decode("").intern())
    }

    final override fun stop() {
        engine.removeListener(observer)
        logger.info(decode("").intern())
    }

    final override fun process(sessionStart: Long, sessionEnd: Long) {
        segmentStore.deleteBetween(sessionStart, sessionEnd)
        processUpTo(sessionStart, sessionEnd)
    }

    private fun processUpTo(sessionStart: Long, sessionEnd: Long) {
        val segments = segmentSource.getSegments(sessionStart, sessionEnd)
        val visits = segmentStore.findActivities(segments)
        segmentStore.delete(visits.orEmpty())
        segmentStore.insertMissing(segments)
        if (segments.size > 0) {
            visitPublisher.flush()
        }
    }

    // Decrypts the string two chars at a time; the first decrypted char holds the length.
    private fun decode(s: String): String {
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (s.isEmpty()) return s
        val outs = s.toCharArray()
        val result = CharArray(outs.size)
        val buf = CharArray(2)
        var i = 0
        while (i < outs.size) {
            buf[0] = outs[i]; buf[1] = outs[i + 1]
            CharPairCipher.decrypt(buf, cipherKey0, cipherKey1, cipherKey2, cipherKey3)
            result[i] = buf[0]; result[i + 1] = buf[1]
            i += 2
        }
        val len = result[0].code
        return String(result, 1, len)
    }

    companion object {
        private const val MIN_VISIT_AGE_MS = 7_200_000L
        private const val FALLBACK_WINDOW_MS = 72_000_000L
        private val cipherKey0: Char = '\uabe2'
        private val cipherKey1: Char = '\u14cb'
        private val cipherKey2: Char = '\u2a14'
        private val cipherKey3: Char = '\u1818'
        private val logger = JedAILogger.getLogger(VisitDetectorImpl::class.java)
    }
}
