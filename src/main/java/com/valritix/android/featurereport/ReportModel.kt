/*
 * Holds one list row: its shown title and the report type that onReportItem branches on.
 */
package com.valritix.android.featurereport

import com.hr.models.ReportDetailsRoute

data class ReportModel(
    val title: String,
    val reportType: ReportDetailsRoute.ReportType
)
