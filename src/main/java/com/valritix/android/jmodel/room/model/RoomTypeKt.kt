/*
 * Maps each com.hr.models.RoomType back to its bridge constant, the reverse of
 * RoomType.toRoomType.
 */
@file:JvmName("RoomTypeKt")

package com.valritix.android.jmodel.room.model

fun com.hr.models.RoomType.toBridge(): RoomType {
    return when (this) {
        com.hr.models.RoomType.Iso -> RoomType.RoomType_Iso
        com.hr.models.RoomType.Highrise -> RoomType.RoomType_Highrise
        com.hr.models.RoomType.ThreeD -> RoomType.RoomType_ThreeD
    }
}
