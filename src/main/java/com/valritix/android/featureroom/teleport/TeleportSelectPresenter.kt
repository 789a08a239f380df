/*
 * Passes the picker's requests to the room and design mode bridges and delivers results to the
 * view on the main thread. Each subscription is added to the disposables held by BasePresenter.
 * The view is called only from the success handlers, so a failed call gets no view callback.
 */
package com.valritix.android.featureroom.teleport

import com.valritix.android.bridge.DesignModeBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class TeleportSelectPresenter(
    private val designModeBridge: DesignModeBridge,
    private val roomBridge: RoomBridge
) : BasePresenter<TeleportSelectContract.View>(), TeleportSelectContract.Presenter {

    override fun fetchTeleporters(roomId: String) {
        roomBridge.fetchTeleporters(roomId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { teleporters ->
                view?.renderTeleporters(teleporters)
            }
            .addTo(disposables)
    }

    override fun selectTeleporter(destinationRoomId: String, destinationTeleportId: String) {
        designModeBridge.setTeleport(destinationRoomId, destinationTeleportId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                // The safe call skips the update whenever view is null, for example when no view
                // is attached at the time the result arrives.
                view?.teleportSelected(true)
            }
            .addTo(disposables)
    }
}
