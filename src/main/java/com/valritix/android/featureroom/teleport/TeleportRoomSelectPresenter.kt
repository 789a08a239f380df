/*
 * Loads the first page of rooms for the local user and sends them to the view. fetchInitialData
 * first resolves the local user id. It then asks the directory for that user's section page of
 * rooms and wraps each room model in a RoomInfoViewModel. The result is rendered on the main
 * thread. The subscription is stored in the base class's disposables.
 */
package com.valritix.android.featureroom.teleport

import com.valritix.android.bridge.DirectoryBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.roomlist.BaseRoomInfoViewModel
import com.valritix.android.featurecommon.roomlist.RoomInfoViewModel
import com.valritix.android.jmodel.room.model.RoomInfoModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.rx2.rxSingle

class TeleportRoomSelectPresenter constructor(
    private val directoryBridge: DirectoryBridge,
    private val localUserBridge: LocalUserBridge
) :
    BasePresenter<TeleportRoomSelectContract.View>(),
    TeleportRoomSelectContract.Presenter {
    /**
     * Only page 0 is ever requested here. If either suspend call fails, renderRooms is never
     * called.
     */
    override fun fetchInitialData() {
        fetchRoomsWithPage(0)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                // view is nullable, so the list is dropped if no view is attached when the result
                // arrives.
                view?.renderRooms(it)
            }
            .addTo(disposables)
    }

    /**
     * The two suspend calls are chained with flatMap because the directory call needs the user id
     * returned by the first call.
     */
    private fun fetchRoomsWithPage(page: Int): Single<List<BaseRoomInfoViewModel>> {
        // Rooms of the section owned by the local user
        val models = rxSingle {
            localUserBridge.getLocalUserId()
        }.flatMap { id ->
            rxSingle {
                directoryBridge.fetchRoomWithSectionPage(
                    userId = id,
                    page = page
                )
            }
        }

        return models.map {
            convertToViewModels(it)
        }
    }

    /**
     * Produces one view model per room in the same order. An empty list gives an empty list.
     */
    private fun convertToViewModels(roomInfoModels: List<RoomInfoModel>): List<BaseRoomInfoViewModel> =
        roomInfoModels.map { RoomInfoViewModel(it) }
}
