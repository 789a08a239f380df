/*
 * Directory item for one room plus display flags. Its id is the address identifier, or the address
 * string when there is none. The private refresh timestamp still counts in data-class equality, so
 * a new value makes the item differ from its earlier copy.
 */
package com.valritix.android.directory

import com.valritix.android.jmodel.room.model.RoomInfoModel

data class RoomViewModel(
    val roomInfoModel: RoomInfoModel,
    val showInfo: Boolean = false,
    val isFirstRoom: Boolean,
    val showOwner: Boolean,
    private val forceRefreshTimestamp: Long? = null
) : DirectoryItemViewModel {

    override val id: String
        get() {
            return roomInfoModel.address.identifier ?: roomInfoModel.address.toString()
        }

    companion object

}
