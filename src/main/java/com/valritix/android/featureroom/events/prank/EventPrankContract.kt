/*
 * Declares the prank event's view and presenter contract. The view asks the presenter to fetch
 * collectibles and run a prank, and the presenter answers through renderCollectibles and
 * onPrankCompleted.
 */
package com.valritix.android.featureroom.events.prank

import com.valritix.android.featureroom.events.BaseEventPresenterInterface
import com.valritix.android.jmodel.event.model.CollectibleModel
import com.valritix.android.jmodel.event.model.PrankResult

interface EventPrankContract {

    interface View {
        fun renderCollectibles(firstItem: CollectibleModel, secondItem: CollectibleModel)
        fun onPrankCompleted(prankResult: PrankResult)
    }

    interface Presenter : BaseEventPresenterInterface {
        fun fetchCollectibles()
        /**
         * itemIndex selects which prank option is spent; EventPrankView passes 2, 1 or 0 for its
         * first, second and third tiles.
         */
        fun prank(userId: String, itemIndex: Int)
        fun getStageIx(): Int
        fun getBaseTicketReward(ix: Int): Int
        fun getPrankActionImageUrl(): String
        fun getNextPrankChance(): Int
        fun getBonus(): Float
    }
}
