/*
 * Adapts a Kotlin lambda to the FetchGachaCallback interface, forwarding each Gacha it receives to
 * that lambda unchanged.
 */
package com.valritix.android.bridge

import com.valritix.android.gluecodium.gacha.FetchGachaService
import com.valritix.android.gluecodium.gacha.Gacha

private class FetchGachaCallbackAdapter(private val function: (Gacha) -> Unit) :
    FetchGachaService.FetchGachaCallback {
    override fun apply(gacha: Gacha) = function(gacha)
}
