package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.network.BaseRequest
import com.fenronor.jedai.core.network.BodyRequest
import com.fenronor.jedai.core.reporter.Report
import java.io.OutputStream

/**
 * The upload of a report to the report server: the report's URL and headers, its body written
 * as the report writes it.
 */
class ReportRequest(private val report: Report) : BaseRequest(report.url), BodyRequest {

    init {
        for ((key, value) in report.headers) {
            addHeader(key, value)
        }
    }

    /** The name of the request. */
    override fun read(): String = NAME

    /** Nothing to do once the report is taken. */
    override fun ActivityDAO() {
    }

    override fun writeBody(out: OutputStream) {
        report.writeTo(out)
    }

    private companion object {
        private const val NAME = "report"
    }
}
