package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.reporter.IReportFactory
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ScheduledReportsRegistry @Inject constructor(
    internal val activity: ReportActivityStore,
    internal val delegate: ReportDelegate,
    internal val reportSink: ReportSink,
    internal val systemTime: SystemTime
) {
    internal val logger: JedAILogger = JedAILogger.getLogger(ScheduledReportsRegistry::class.java)

    internal val reports: MutableSet<IScheduledReportsInventory> = linkedSetOf()

    fun register(inventory: IScheduledReportsInventory): Boolean {
        return reports.add(inventory)
    }

    /**
     * Schedules the report: it is due a period after it was scheduled, then a period after it was
     * last sent. A report scheduled already keeps its time.
     */
    fun schedule(id: String) {
        if (activity.lastSent(id) == null) {
            activity.setLastSent(id, systemTime.currentTimeMillis())
        }
    }

    fun cancel(id: String) {
        activity.remove(id)
    }

    fun cancelAll() {
        activity.clear()
    }

    fun isScheduled(id: String): Boolean = activity.lastSent(id) != null

    /**
     * The factory of the report: the inventory registered last that knows the id gives it, so a
     * plug-in's inventory comes before the SDK's own.
     */
    fun factoryFor(id: String): IReportFactory? =
        reports.toList().asReversed().firstNotNullOfOrNull { it.get(id) }

    /**
     * Sends the scheduled reports that are due, or all of them when forced. A report with nothing
     * new to send counts as sent; one that no inventory knows, or that fails, stays due.
     *
     * @return whether every report due was sent
     */
    fun flush(period: Long, force: Boolean): Boolean {
        val now = systemTime.currentTimeMillis()
        var allSent = true
        for (id in activity.scheduled()) {
            val last = activity.lastSent(id) ?: continue
            if (!force && now - last < period) {
                continue
            }
            val factory = factoryFor(id)
            if (factory == null) {
                logger.warning("no inventory gives the report $id")
                allSent = false
                continue
            }
            val report = try {
                factory.generate()
            } catch (e: Exception) {
                logger.error(e, "the report $id could not be generated")
                allSent = false
                continue
            }
            if (report == null) {
                logger.fine("nothing to send in the report $id")
                activity.setLastSent(id, now)
            } else if (delegate.send(report)) {
                activity.setLastSent(id, now)
                reportSink.accumulate(id)
            } else {
                allSent = false
            }
        }
        return allSent
    }

    companion object {
        private const val key = 302271766843074738L

        // Decodes an obfuscated string literal; the first four characters act as the key.
        @JvmStatic
        internal fun decodeXor(s: String): String {
            val chars = s.toCharArray()
            val decoded = LocationSettingsRequest.setVersion(key, chars)
            for (i in 4 until decoded.size) {
                val code: Int = decoded[i].code
                decoded[i] = (code.toLong() xor decoded[i % 4].code.toLong() xor ((i - 4) * key)).toInt().toChar()
            }
            return String(decoded, 4, decoded.size - 4)
        }
    }

}
