/*
 * Defines both sides of the event boost screen. The presenter, which extends
 * BaseEventPresenterInterface, takes lucky-token-boost upgrade requests by item id and quantity,
 * plus judge and model boost item fetches by game key. The view receives the updated boost
 * together with the wallet, a fetched wallet on its own, or lists of display items.
 */
package com.valritix.android.featureroom.events.boost

import com.valritix.android.featureroom.events.BaseEventPresenterInterface
import com.valritix.android.jmodel.event.model.EventWalletModel
import com.valritix.android.jmodel.event.model.LuckyTokenBoostModel

interface EventBoostContract {

    interface View {
        fun onEntryLTBIncremented(ltb: LuckyTokenBoostModel, walletUpdate: EventWalletModel)
        fun onLTBIncremented(ltb: LuckyTokenBoostModel, walletUpdate: EventWalletModel)
        fun eventWalletFetched(walletUpdate: EventWalletModel)
        fun onJudgeBoostItemsFetched(items: List<EventBoostDisplayItem>)
        fun onModelBoostItemsFetched(items: List<EventBoostDisplayItem>)
    }

    interface Presenter : BaseEventPresenterInterface {
        fun upgradeEntryLTB(itemId: Int, quantity: Int)
        fun upgradeLTB(itemId: Int, quantity: Int)
        fun fetchJudgeBoostItems(gameKey: Int)
        fun fetchModelBoostItems(gameKey: Int)
    }
}
