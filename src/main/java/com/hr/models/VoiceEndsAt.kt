package com.hr.models

/**
 * Wraps an Int with no public accessor.
 */
@JvmInline
value class VoiceEndsAt(private val value: Int)
