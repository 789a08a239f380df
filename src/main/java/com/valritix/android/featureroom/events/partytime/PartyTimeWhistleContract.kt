/*
 * Defines the whistle picker's roles. The presenter fetches whistles and starts party time, and it
 * reports back through the view's render, started and error callbacks.
 */
package com.valritix.android.featureroom.events.partytime

import com.valritix.android.jmodel.event.model.CollectibleModel

interface PartyTimeWhistleContract {
    interface View {
        fun renderGoldWhistle(goldWhistle: CollectibleModel)
        fun renderNormalWhistle(normalWhistle: CollectibleModel)
        fun partyTimeStarted()
        /**
         * The message may be null when the error carries none.
         */
        fun onError(message: String?)
    }

    interface Presenter {
        fun fetchCollectibles()
        fun startPartyTime(collectible: CollectibleModel)
    }
}
