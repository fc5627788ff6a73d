/*
 * Forwards visit start, end and update callbacks from the injected state object to registered
 * listeners and to an optional event sink, logging each one. setVersion must run first: it
 * installs the internal listener on that state and then starts tracking through one of two
 * statusCode calls. clearVersion stops tracking and empties the provider. Visit lookups and POI
 * edits go to the visit store, and a POI edit is reported to listeners as an update.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.JedAIEvent
import com.fenronor.jedai.common.JedAIEventListener
import com.fenronor.jedai.common.SimulatedVisitConfig
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.poi.Point
import com.fenronor.jedai.common.visit.Visit
import com.fenronor.jedai.common.visit.VisitEvent
import com.fenronor.jedai.core.logger.JedAILogger
import javax.inject.Inject
import javax.inject.Singleton

/**
 * As a singleton within its injection scope, every caller shares one listener set and one event
 * sink.
 */
@Singleton
class VisitManager @Inject constructor(
    private val state: getInterval,
    private val visitStore: create,
    private val configProvider: GeofenceConfig,
    private val visitFilter: setActivated
) : com.fenronor.jedai.core.visit.VisitManager {

    private val logger = JedAILogger.getLogger(VisitManager::class.java)

    /**
     * A LinkedHashSet notifies listeners in the order they were registered and ignores a second
     * registration of the same listener.
     */
    private val listeners = LinkedHashSet<com.fenronor.jedai.core.visit.VisitManager.VisitListener>(3)

    /**
     * Where visit starts and ends go as VisitEvents (the engine's event dispatch); none when null.
     */
    var eventSink: JedAIEventListener? = null

    /**
     * This object is the only listener handed to state. Each callback logs first, then notifies
     * the registered listeners, then sends an event to the sink if one is set.
     */
    private val listener = object : com.fenronor.jedai.core.visit.VisitManager.VisitListener {
        override fun onVisitStarted(visit: Visit) {
            logger.info { decodeInts(intArrayOf(), 21) + visit }
            listeners.forEach { it.onVisitStarted(visit) }
            // A start event is stamped with enterDateTime. The end event below uses exitDateTime
            // instead.
            eventSink?.onEvent(VisitEvent(visit.id, visit.enterDateTime, Point(visit.latitude, visit.longitude),
                visit.poiModel, JedAIEvent.VISIT_START_EVENT_TYPE))
            notifyVisitEnded(visit)
        }

        override fun onVisitEnded(visit: Visit) {
            logger.info {
                decodeChars("", lambdaStringKey1, lambdaStringKey2, lambdaStringKey3, lambdaStringKey4) + visit
            }
            listeners.forEach { it.onVisitEnded(visit) }
            eventSink?.onEvent(VisitEvent(visit.id, visit.exitDateTime, Point(visit.latitude, visit.longitude),
                visit.poiModel, JedAIEvent.VISIT_END_EVENT_TYPE))
            notifyVisitEnded(visit)
        }

        override fun onVisitUpdated(visit: Visit, manifest: com.fenronor.jedai.core.visit.VisitManager.UpdateReason) {
            logger.info { visit.toString() + manifest }
            listeners.forEach { it.onVisitUpdated(visit, manifest) }
        }
    }

    /**
     * The listener is assigned before either start call, so state already holds it when tracking
     * begins. Both branches pass the same 60000L value; only the statusCode method called differs.
     */
    override fun setVersion() {
        state.listener = listener

        if (state.updateType.getDefaultInstance(state.context)) {
            state.logger.info(getInterval.decodeXor(""), 60000L)
            state.statusCode.getSize1(state, 60000L)
            state.provider = getInterval.decodePairs("")
        } else {
            state.logger.info(getInterval.decodePairs(""), 60000L)
            state.statusCode.getVersion(state, 60000L)
            state.provider = getInterval.decodePairs("")
        }
    }

    /**
     * Two statusCode calls stop tracking, and then the provider is reset to an empty string.
     */
    override fun clearVersion() {
        state.statusCode.setSize2(state)
        state.statusCode.getSize2(state)

        state.provider = ""
    }

    /**
     * Adding a listener that is already registered changes nothing.
     */
    override fun getSize1(listener: com.fenronor.jedai.core.visit.VisitManager.VisitListener) {
        listeners.add(listener)
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    override fun getVersion(listener: com.fenronor.jedai.core.visit.VisitManager.VisitListener) {
        listeners.remove(listener)
    }

    /**
     * A stored visit counts as ongoing only while exitDateTime is 0. A visit with exitDateTime 5
     * gives null, as does a store with no visit.
     */
    override fun getVersion(): Visit? = visitStore.getVersion().takeIf { it?.exitDateTime == 0L }

    override fun `PlaceV1$Manifest`(config: SimulatedVisitConfig): Boolean {
        return state.setVersion(config)
    }

    override fun getSize1(poi: Poi?): Boolean = visitStore.getVersion(poi)

    /**
     * The store is updated first and the visit is then read back by id. Listeners are notified
     * through onVisitUpdated, but no event goes to the sink. If the id is not found, nobody is
     * notified.
     */
    override fun setVersion(id: Long, poi: Poi?, flag: Boolean) {
        visitStore.clearVersion(id, poi, flag)

        visitStore.getVersion(id)?.let {
            listener.onVisitUpdated(it, com.fenronor.jedai.core.visit.VisitManager.UpdateReason.`PlaceV1$Manifest`)
        }

    }

    /**
     * The realtime visits flag is read from the config on every call rather than cached.
     */
    private fun isEnabled(): Boolean {
        return configProvider.sdkConfig().fenronorDefaultConfig.report.visits.realtime.isActive
    }

    /**
     * When the realtime flag is off, nothing is logged. visitFilter picks between two log calls,
     * and the second one adds poiAlgorithmType.
     */
    private fun notifyVisitEnded(visit: Visit) {
        if (isEnabled()) {
            if (visitFilter.getVersion(visit)) {
                logger.fine(decodeChars("", stringKey1, stringKey2, stringKey3, stringKey4), visit.id, visit.poiId)
            } else {
                logger.fine(
                    decodeChars("", stringKey1, stringKey2, stringKey3, stringKey4),
                    visit.id,
                    visit.poiId,
                    visit.poiAlgorithmType
                )
            }
        }
    }

    companion object {
        private const val stringKey1 = '\uda15'
        private const val stringKey2 = '\ue254'
        private const val stringKey3 = '\ufcf6'
        private const val stringKey4 = '\u982f'

        private const val lambdaStringKey1 = '\u7161'
        private const val lambdaStringKey2 = '\udc5f'
        private const val lambdaStringKey3 = '\ubf0d'
        private const val lambdaStringKey4 = '\u9444'

        /**
         * decodeInts clones this array on each call, so any change the decoding makes to the key
         * stays local to that call.
         */
        private val lambdaIntKey = intArrayOf()

        // Decodes an encrypted string literal two chars at a time; the first decoded char holds the length.
        private fun decodeChars(text: String, key1: Char, key2: Char, key3: Char, key4: Char): String {
            // The encoded texts are empty in this build; an empty text decodes to itself.
            if (text.isEmpty()) return ""
            // The text must have an even length, otherwise chars[i + 1] goes past the end. Pairs
            // are decoded in place. The result starts at index 1 and is out[0].code chars long, so
            // for 6 chars with a decoded first code of 4, chars 1 to 4 are returned.
            val chars = text.toCharArray()
            val out = CharArray(chars.size)
            val pair = CharArray(2)
            var i = 0
            while (i < chars.size) {
                pair[0] = chars[i]
                pair[1] = chars[i + 1]
                addLocationRequest.`PlaceV1$Manifest`(pair, key1, key2, key3, key4)
                out[i] = pair[0]
                out[i + 1] = pair[1]
                i += 2
            }
            return String(out, 1, out[0].code)
        }

        // Decodes an encrypted string literal stored as packed ints, four chars per two ints.
        private fun decodeInts(data: IntArray, length: Int): String {
            // The encoded texts are empty in this build; an empty text decodes to itself.
            if (data.isEmpty()) return ""
            // Each int yields two chars, from its high 16 bits and then its low 16 bits. Four ints
            // give 8 chars. The data size must be even, and length must not exceed twice that
            // size.
            val block = CharArray(4)
            val out = CharArray(data.size shl 1)
            val key = lambdaIntKey.clone()
            var i = 0
            while (i < data.size) {
                block[0] = (data[i] shr 16).toChar()
                block[1] = data[i].toChar()
                block[2] = (data[i + 1] shr 16).toChar()
                block[3] = data[i + 1].toChar()
                getFusedLocationProviderClient.getSize1(block, key, false)
                out[i shl 1] = block[0]
                out[(i shl 1) + 1] = block[1]
                out[(i shl 1) + 2] = block[2]
                out[(i shl 1) + 3] = block[3]
                i += 2
            }
            return String(out, 0, length)
        }
    }
}
