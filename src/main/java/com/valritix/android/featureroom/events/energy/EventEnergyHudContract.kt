/*
 * Pairs the energy HUD view, which renders or hides the HUD and its energy, with a presenter that
 * fetches the event wallet.
 */
package com.valritix.android.featureroom.events.energy

import com.valritix.android.jmodel.event.model.EnergyModel

interface EventEnergyHudContract {
    interface View {
        fun hideHud()
        fun renderEnergy(energyModel: EnergyModel)
        fun renderHud(eventHudData: EventEnergyHudPresenter.EventHudData)
    }

    interface Presenter {
        fun fetchEventWallet()
    }
}
