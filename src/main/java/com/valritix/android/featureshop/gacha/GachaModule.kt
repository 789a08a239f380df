/*
 * Wires the gacha screen's objects for the shank container: one GachaServiceImpl, built from
 * bridge, event, preference and gluecodium services, is shared by the gacha view model and the
 * gacha list view model. Those two, along with the spin view model, are created per scope.
 */
package com.valritix.android.featureshop.gacha

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.GachaServiceImpl
import com.valritix.android.gluecodium.gacha.FetchGachaService
import com.valritix.android.gluecodium.gacha.GachaButtonsService
import com.valritix.android.gluecodium.gacha.SpinGachaService
import com.valritix.android.sharedpreferences.SharedPreferencesModule
import com.hr.AppModule
import com.hr.currency.CurrencyModule
import com.hr.player.PlayerModule
import com.hr.shop.GachaViewModel
import com.hr.shop.gacha.GachaListViewModel
import com.hr.shop.gacha.GachaSpinViewModel
import life.shank.scoped
import life.shank.single

object GachaModule {
    /**
     * GachaDialog reaches this through its viewModel { } helper and collectStatesOn.
     */
    val viewModel = scoped { GachaViewModel(gachaService(), BridgeModule.localUserBridge()) }
    val gachaService = single {
        GachaServiceImpl(
            BridgeModule.shopBridge(),
            AppModule.eventService(),
            SharedPreferencesModule.sharedPreferencesManager(),
            FetchGachaService(),
            SpinGachaService(),
            GachaButtonsService()
        )
    }

    val gachaListViewModel = scoped { GachaListViewModel(gachaService(), CurrencyModule.customCurrencyPreloader()) }
    val gachaSpinViewModel = scoped { GachaSpinViewModel(PlayerModule.soundsPlayer()) }
}
