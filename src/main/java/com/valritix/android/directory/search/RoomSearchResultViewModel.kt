/*
 * Wraps one room for the search list, building its id from the address identifier and codename,
 * with view type 0.
 */
package com.valritix.android.directory.search

import com.valritix.android.jmodel.room.model.RoomInfoModel

data class RoomSearchResultViewModel(
    val roomInfoModel: RoomInfoModel
) : BaseRoomSearchViewModel {

    override val id: String
        get() = "${roomInfoModel.address.identifier}-${roomInfoModel.address.codename}"
    override val viewType: Int
        get() = 0

    companion object
}
