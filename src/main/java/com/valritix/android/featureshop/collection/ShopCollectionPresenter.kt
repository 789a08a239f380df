package com.valritix.android.featureshop.collection

import com.valritix.android.bridge.ShopBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class ShopCollectionPresenter(private val shopBridge: ShopBridge) :
    BasePresenter<ShopCollectionContract.View>(), ShopCollectionContract.Presenter {

    override fun fetchItemCollection(collectionId: String) {
        shopBridge.fetchItemCollection(collectionId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { view?.renderItemCollection(it) }
            .addTo(disposables)
    }
}
