package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.reporter.Report

/**
 * Stand-in for the missing sender that ScheduledReportsRegistry hands the reports it generates
 * to: uploads the report to its URL, and tells whether the server took it.
 */
interface ReportDelegate {

    fun send(report: Report): Boolean
}
