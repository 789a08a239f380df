/*
 * Holds an event name with its string-to-string properties.
 */
package com.valritix.android.jmodel.analytics.model

data class EventReportData(
    val eventName: String,
    val properties: HashMap<String,String>
)
