/*
 * Passes any room info except the RoomInfoModel.EMPTY instance itself. The check compares
 * identity, so an equal copy still passes.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.room.model.RoomInfoModel

internal object RoomInfoSetObservableFilter : (RoomInfoModel) -> Boolean {
    override fun invoke(roomInfoModel: RoomInfoModel): Boolean = roomInfoModel !== RoomInfoModel.EMPTY
}
