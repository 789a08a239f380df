/*
 * Fetches room templates from RoomBridge and passes them to the attached view.
 */
package com.valritix.android.featureroom.layout

import com.valritix.android.bridge.RoomBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class RoomLayoutPresenter @Inject constructor(private val roomBridge: RoomBridge) : BasePresenter<RoomLayoutContract.View>(), RoomLayoutContract.Presenter {
    override fun fetchInitialData() {
        // Results are switched to the main thread because renderLayouts updates the adapter, and
        // view?. skips delivery when no view is attached. Only the success path reaches the view,
        // and the subscription is added to the presenter's disposables.
        roomBridge
            .fetchRoomTemplates()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { layouts ->
                view?.renderLayouts(layouts)
            }
            .addTo(disposables)
    }
}
