package com.moloco.sdk.internal.error.crash.model

// A crash report kept with its raw JSON and the data needed to deliver it.
internal class StoredCrashReport(val id: Long, val eventId: String, val reportJson: String, val crashAppVersion: String, val reportingUrl: String, val reportTimeMillis: Long, val attempt: Int, val sendTimeMillis: Long, val deadlineMillis: Long)
