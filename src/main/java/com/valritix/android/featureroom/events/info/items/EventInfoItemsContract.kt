/*
 * Pairs a presenter interface with no methods with a view that renders collectibles and an
 * optional lucky-token count.
 */
package com.valritix.android.featureroom.events.info.items

import com.valritix.android.jmodel.event.model.CollectibleModel

interface EventInfoItemsContract {
    interface Presenter

    interface View {
        fun renderCollectibles(collectibles: Array<CollectibleModel>, lootTokens: Int?)
    }
}
