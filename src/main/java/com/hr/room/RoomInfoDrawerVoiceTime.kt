/*
 * Drawer item wrapping voice data under a fixed id, with view type 3.
 */
package com.hr.room

import com.hr.models.room.VoiceData

data class RoomInfoDrawerVoiceTime(val voiceData: VoiceData) : RoomInfoDrawerDisplayItem {
    override val id: String get() = "voice_time"
    override fun viewType(): Int = 3

    companion object
}
