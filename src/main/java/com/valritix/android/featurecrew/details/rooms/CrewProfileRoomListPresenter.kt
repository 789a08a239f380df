/*
 * Fetches the first page of a crew's rooms by wrapping the suspending directory-bridge call in an
 * Rx Single. It then converts the rooms into list view models for the view. Whether a create-room
 * entry leads the list depends on the crew profile's permissions.
 */
package com.valritix.android.featurecrew.details.rooms

import com.valritix.android.bridge.DirectoryBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.roomlist.BaseRoomInfoViewModel
import com.valritix.android.featurecommon.roomlist.CreateRoomViewModel
import com.valritix.android.featurecommon.roomlist.RoomInfoViewModel
import com.valritix.android.jmodel.crew.model.CrewPermission
import com.valritix.android.jmodel.crew.model.CrewProfileModel
import com.valritix.android.jmodel.room.model.RoomInfoModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.rx2.rxSingle

class CrewProfileRoomListPresenter(private val directoryBridge: DirectoryBridge) :
    BasePresenter<CrewProfileRoomListContract.View>(), CrewProfileRoomListContract.Presenter {
    override fun start(crewProfile: CrewProfileModel) {
        // This is true only when the profile's permission list contains the create-room permission
        // value.
        val canCreateRooms = crewProfile.permissions.contains(CrewPermission.CrewPermission_CreateRoom.permission)
        // The first two parameters keep their default values
        rxSingle { directoryBridge.fetchRoomWithSectionPage(crewId = crewProfile.crew.crewId, page = 0) }
            .observeOn(AndroidSchedulers.mainThread())
            .map { rooms -> rooms.mapToViewModels(canCreateRooms) }
            .subscribeWithErrorLog { view?.renderRooms(it) }
            .addTo(disposables)
    }

    /**
     * With create permission and two rooms, the result is CreateRoomViewModel followed by both
     * rooms. Without permission, only the two rooms are returned. With permission and no rooms,
     * only the create entry is returned.
     */
    private fun List<RoomInfoModel>.mapToViewModels(canCreateRooms: Boolean): List<BaseRoomInfoViewModel> {
        val viewModels = mutableListOf<BaseRoomInfoViewModel>()
        if (canCreateRooms) {
            viewModels.add(CreateRoomViewModel)
        }
        // Every room is wrapped with the flag set to true, regardless of the permission.
        viewModels.addAll(this.map { model -> RoomInfoViewModel(model, true) })
        return viewModels
    }
}
