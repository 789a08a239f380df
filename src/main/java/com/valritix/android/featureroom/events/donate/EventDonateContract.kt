/*
 * Defines the donate screen contract: the presenter fetches collectibles and donates along a
 * DonateTrackType, and the view receives the donate result, refresh requests and collectibles to
 * render.
 */
package com.valritix.android.featureroom.events.donate

import com.valritix.android.bridge.event.DonateCoordinator
import com.valritix.android.featureroom.events.BaseEventPresenterInterface
import com.valritix.android.jmodel.event.model.CollectibleModel
import com.valritix.android.jmodel.event.model.DonateTrackType

interface EventDonateContract {
    interface Presenter: BaseEventPresenterInterface {
        fun fetchCollectibles(collectibleId: String)
        fun donate(donateTrackType: DonateTrackType, collectibleId: Int)
    }

    interface View {
        fun onDonateResult(result: DonateCoordinator.DonateResult)
        fun requestRefresh()

        /**
         * Exactly three collectibles are passed as separate parameters.
         */
        fun renderCollectibles(first: CollectibleModel, second: CollectibleModel, third: CollectibleModel)
    }
}
