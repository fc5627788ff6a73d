/*
 * Extends ReportScheduler so that each successful flush can also write a trace line to the
 * TraceWriter while it is enabled. The time is read before the parent flush runs, so the line
 * records when the flush began. Each line is a rebuilt prefix, that time, a tab and the current
 * status.
 */
package com.fenronor.jedai.core.internal

import android.os.Handler
import android.os.Process
import android.view.View
import android.widget.ExpandableListView
import com.fenronor.jedai.core.common.SystemTime
import javax.inject.Named

class TracingReportScheduler(
    @param:Named("main")
    handler: Handler?,
    jedaiReportListener: ReportSink?,
    maxDeliveryWaitInMillis: Long,
    private val fadeDuration: TraceWriter,
    private val systemTime: SystemTime
) : ReportScheduler(
    handler!!,
    jedaiReportListener!!,
    systemTime,
    maxDeliveryWaitInMillis
) {
    companion object {
        private val mappedTile: CharArray = charArrayOf()

        private const val DECRYPT_KEY = 4915484526522511463L

        // Each char of the slice is XOR-masked with its position times the key and with the seed.
        private fun decrypt(seed: Char, offset: Int, length: Int): String {
            val plainCharArray = CharArray(length)
            for (i in 0 until length) {
                // The position times the key is a Long product, and only its low 16 bits remain
                // after the Int and Char conversions.
                plainCharArray[i] =
                    (mappedTile[offset + i].code.toLong() xor (i * DECRYPT_KEY) xor seed.code.toLong()).toInt().toChar()
            }
            return String(plainCharArray)
        }
    }

    override fun flush(): Boolean {
        val currentTimeMillis = systemTime.currentTimeMillis()
        val flushed = super.flush()
        if (flushed) {
            if (fadeDuration.isEnabled()) {
                // The seed, offset and length come from platform calls that are evaluated on every
                // traced flush.
                val prefix = decrypt(
                    (1 + Process.getGidForName("")).toChar(),
                    -1 - ExpandableListView.getPackedPositionChild(0L),
                    6 + View.MeasureSpec.getSize(0)
                ).intern()
                fadeDuration.write("$prefix$currentTimeMillis\t$status")
            }
        }
        // The parent's result is returned unchanged, whether or not a trace line was written.
        return flushed
    }
}
