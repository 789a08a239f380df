package com.valritix.android.featureroom.events.info

import com.valritix.android.bridge.EventBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featureroom.events.BaseEventPresenter
import com.valritix.android.jmodel.room.model.RoomAddressModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.rx2.rxSingle

class EventInfoPresenter(
    private val localUserBridge: LocalUserBridge,
    private val roomBridge: RoomBridge,
    eventBridge: EventBridge
) : BaseEventPresenter<EventInfoContract.View>(eventBridge), EventInfoContract.Presenter {

    override fun fetchLocalData() {
        Singles.zip(
            rxSingle { localUserBridge.getLocalUserId() },
            rxSingle { localUserBridge.getLocalUsername() },
            localUserBridge.getEquippedClothing()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { (userId, username, outfit) -> view?.renderLocalUser(userId, username, outfit) }
            .addTo(disposables)
    }

    override fun goToEventRoom(roomAddress: RoomAddressModel) {
        RoomBridge.changeRoom(roomAddress)
    }
}
