/*
 * Pairs an integer speaker id with a volume; equality compares both.
 */
package com.hr.models.room

data class ActiveSpeaker(
        val intSpeakerId: Int,
        val volume: Int
)
