package com.valritix.android.main.navigation

import com.hr.analytics.Analytics
import com.hr.models.Gender
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The main screen's presenter: a room routing request from the game brings the room tab forward,
 * and a forced leave of the current room tells the user that they were taken out of it.
 */
class MainNavigationPresenter(
    private val roomBridge: RoomBridge,
    private val analytics: Analytics
) : BasePresenter<MainNavigationContract.View>(), MainNavigationContract.Presenter {

    data class UserIdentity(val userId: String, val username: String, val gender: Gender, val dateOfBirth: String)

    override fun subscribeToEvents() {
        roomBridge.roomRoutingObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { getView()?.onRoomRoutingRequest() }
            .untilDetached()
        RoomBridge.forceLeaveCurrentRoomObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { getView()?.showKickedOutMessage() }
            .untilDetached()
    }
}
