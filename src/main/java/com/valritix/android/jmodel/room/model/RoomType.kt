/*
 * An enum that links each room type to an integer code and to the matching com.hr.models.RoomType
 * value, and can look a constant up by its name.
 */
package com.valritix.android.jmodel.room.model

import androidx.annotation.Keep

enum class RoomType(val roomType: Int) {
    RoomType_Iso(0),
    RoomType_Highrise(2),
    RoomType_ThreeD(4);

    fun toRoomType(): com.hr.models.RoomType {
        return when (this) {
            RoomType_Iso -> com.hr.models.RoomType.Iso
            RoomType_Highrise -> com.hr.models.RoomType.Highrise
            RoomType_ThreeD -> com.hr.models.RoomType.ThreeD
        }
    }

    companion object {
        @Keep
        @JvmStatic
        fun getRoomTypeByString(name: String): RoomType {
            // valueOf matches only exact constant names, so input like "Iso" throws, and
            // runCatching then returns RoomType_Iso.
            return kotlin.runCatching { valueOf(name) }.getOrDefault(RoomType_Iso)
        }
    }
}
