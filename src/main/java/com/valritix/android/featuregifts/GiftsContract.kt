/*
 * Pairs a View interface, which receives gift lists, fetching state and opened gifts, with a
 * Presenter that handles requests for more gifts or to open one.
 */
package com.valritix.android.featuregifts

import com.valritix.android.jmodel.inbox.model.GiftModel

interface GiftsContract {

    interface View {
        fun giftOpened(giftModel: GiftModel)
        fun fetchingData(isFetching: Boolean)
        fun render(gifts: List<GiftModel>)
    }

    interface Presenter {
        fun fetchAdditionalGifts()
        fun openGift(giftModel: GiftModel)
    }
}
