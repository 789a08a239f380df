/*
 * Lists the kinds of directory room section, with NONE as the fallback for names that match no
 * constant.
 */
package com.valritix.android.jmodel.room.model

import androidx.annotation.Keep

@Keep
enum class AnyDirectoryRoomSectionType(val type: Int) {
    AnyDirectoryRoomSectionType_NONE(0),
    AnyDirectoryRoomSectionContent_RoomSectionProgressionList(1),
    AnyDirectoryRoomSectionContent_RoomSectionGrid(2),
    AnyDirectoryRoomSectionContent_RoomSectionEvent(3);

    companion object {
        @Keep
        @JvmStatic
        fun getByName(name: String): AnyDirectoryRoomSectionType =
            kotlin.runCatching {
                AnyDirectoryRoomSectionType.valueOf(name)
            }.getOrDefault(AnyDirectoryRoomSectionType_NONE)
    }
}
