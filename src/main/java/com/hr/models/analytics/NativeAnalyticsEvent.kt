/*
 * Pairs an event name with its parameters already encoded as a JSON string.
 */
package com.hr.models.analytics

data class NativeAnalyticsEvent(
    val name: String,
    val paramsJson: String,
)
