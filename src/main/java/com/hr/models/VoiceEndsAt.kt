package com.hr.models

/**
 * Wraps an Int.
 */
@JvmInline
value class VoiceEndsAt(val value: Int)
