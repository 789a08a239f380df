/*
 * Presenter that loads the "gacha" shop page through the shop bridge and hands it to the attached
 * view.
 */
package com.valritix.android.featureshop.drops

import com.valritix.android.bridge.ShopBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class GrabListPresenter(private val shopBridge: ShopBridge) : BasePresenter<GrabListContract.View>(), GrabListContract.Presenter {

    /**
     * The result is switched to the main thread before rendering. Errors go to
     * subscribeWithErrorLog. The subscription is added to the inherited disposables so it is
     * disposed along with them. If no view is attached when the page arrives, view?. drops the
     * page.
     */
    override fun fetchInitialData() {
        shopBridge.fetchShopPage("gacha")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog {
                    view?.renderShopPage(it)
                }.addTo(disposables)
    }
}
