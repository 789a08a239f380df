/*
 * Declares a single-scoped provider of CustomCurrencyPreloaderImpl, wired with the app context and
 * the bridge's custom currency service.
 */
package com.hr.currency

import com.valritix.android.bridge.BridgeModule
import life.shank.SingleProvider0
import life.shank.android.AppContextModule
import life.shank.single

object CurrencyModule {

    val customCurrencyPreloader: SingleProvider0<CustomCurrencyPreloaderImpl> = single { ->
        CustomCurrencyPreloaderImpl(AppContextModule.appContext(), BridgeModule.customCurrencyService())
    }
}
