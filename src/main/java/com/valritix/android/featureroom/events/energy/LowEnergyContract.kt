/*
 * Pairs the low-energy view, which shows two energy collectibles and reacts to a refill, with a
 * presenter that fetches collectibles and spends one.
 */
package com.valritix.android.featureroom.events.energy

import com.valritix.android.jmodel.event.model.CollectibleModel

interface LowEnergyContract {
    interface View {
        fun renderMaxEnergy(collectibleModel: CollectibleModel)
        fun renderSmallEnergy(collectibleModel: CollectibleModel)
        fun onEnergyRefilled()
    }

    interface Presenter {
        fun fetchCollectibles()
        fun refillEnergy(collectibleModel: CollectibleModel)
    }
}
