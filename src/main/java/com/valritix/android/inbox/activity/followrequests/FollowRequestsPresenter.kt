/*
 * Loads pending follow requests and sends accept or decline answers through FeedBridge, delivering
 * each result to the view on the main thread; every subscription is added to the base presenter's
 * disposables.
 */
package com.valritix.android.inbox.activity.followrequests

import com.valritix.android.bridge.FeedBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.jmodel.user.model.UserModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class FollowRequestsPresenter(private val feedBridge: FeedBridge) : BasePresenter<FollowRequestsContract.View>(), FollowRequestsContract.Presenter {
    override fun fetchInitialData() {
        // Passes null to fetchFollowRequests; the view is read only when results arrive, so a
        // detached view simply skips rendering.
        feedBridge.fetchFollowRequests(null).observeOn(AndroidSchedulers.mainThread()).subscribeWithErrorLog {
            view?.renderFollowRequests(it)
        }.addTo(disposables)
    }

    override fun respondToFollowRequest(userModel: UserModel, accept: Boolean) {
        // On success the view gets back the same UserModel that was passed in.
        feedBridge.respondToFollowRequest(userModel.userId, accept).observeOn(AndroidSchedulers.mainThread()).subscribeWithErrorLog {
            view?.respondedToFollowRequest(userModel)
        }.addTo(disposables)
    }
}
