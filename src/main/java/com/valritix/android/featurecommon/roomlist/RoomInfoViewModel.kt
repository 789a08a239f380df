/*
 * Pairs a RoomInfoModel with an info-mode flag as a list item whose view type is fixed at 1.
 */
package com.valritix.android.featurecommon.roomlist

import com.valritix.android.jmodel.room.model.RoomInfoModel

data class RoomInfoViewModel constructor(
    val roomInfoModel: RoomInfoModel,
    val showRoomInfo: Boolean = false
) : BaseRoomInfoViewModel {
    override val viewType: Int
        get() = 1

    companion object
}
