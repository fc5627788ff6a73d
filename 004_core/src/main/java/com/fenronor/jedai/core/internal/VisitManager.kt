package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.SimulatedVisitConfig
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.visit.Visit
import com.fenronor.jedai.core.logger.JedAILogger
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VisitManager @Inject constructor(
    private val state: getInterval,
    private val visitStore: create,
    private val configProvider: configureGeofence,
    private val visitFilter: setActivated
) : getFastestInterval {

    private val logger = JedAILogger.getLogger(VisitManager::class.java)

    private val listeners = LinkedHashSet<getFastestInterval.getVersion>(3)

    private val listener = object : getFastestInterval.getVersion {
        override fun setVersion(visit: Visit) {
            logger.info { decodeInts(intArrayOf(), 21) + visit }
            listeners.forEach { it.setVersion(visit) }
            notifyVisitEnded(visit)
        }

        override fun `PlaceV1$Manifest`(visit: Visit) {
            logger.info {
                decodeChars("", lambdaStringKey1, lambdaStringKey2, lambdaStringKey3, lambdaStringKey4) + visit
            }
            listeners.forEach { it.`PlaceV1$Manifest`(visit) }
            notifyVisitEnded(visit)
        }

        override fun getVersion(visit: Visit, manifest: getFastestInterval.`PlaceV1$Manifest`) {
            logger.info { visit.toString() + manifest }
            listeners.forEach { it.getVersion(visit, manifest) }
        }
    }

    override fun setVersion() {
        state.getSize1_2 = listener

        if (state.`PlaceV1$Manifest`.getDefaultInstance(state.getVersion)) {
            state.clearVersion.info(getInterval.getSize1(""), 60000L)
            state.getSize2_2.getSize1(state, 60000L)
            state.setVersion = getInterval.getVersion("")
        } else {
            state.clearVersion.info(getInterval.getVersion(""), 60000L)
            state.getSize2_2.getVersion(state, 60000L)
            state.setVersion = getInterval.getVersion("")
        }
    }

    override fun clearVersion() {
        state.getSize2_2.setSize2(state)
        state.getSize2_2.getSize2(state)

        state.setVersion = ""
    }

    override fun getSize1(listener: getFastestInterval.getVersion) {
        listeners.add(listener)
    }

    override fun getVersion(listener: getFastestInterval.getVersion) {
        listeners.remove(listener)
    }

    override fun getVersion(): Visit? = visitStore.getVersion().takeIf { it?.exitDateTime == 0L }

    override fun `PlaceV1$Manifest`(config: SimulatedVisitConfig): Boolean {
        return state.setVersion(config)
    }

    override fun getSize1(poi: Poi): Boolean = visitStore.getVersion(poi)

    override fun setVersion(id: Long, poi: Poi, flag: Boolean) {
        visitStore.clearVersion(id, poi, flag)

        visitStore.getVersion(id)?.let {
            listener.getVersion(it, getFastestInterval.`PlaceV1$Manifest`.`PlaceV1$Manifest`)
        }

    }

    private fun isEnabled(): Boolean {
        return configProvider.setVersion().fenronorDefaultConfig.report.visits.realtime.isActive
    }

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

        private val lambdaIntKey = intArrayOf()

        // Decodes an encrypted string literal two chars at a time; the first decoded char holds the length.
        private fun decodeChars(text: String, key1: Char, key2: Char, key3: Char, key4: Char): String {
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
