/*
 * Adapts a Kotlin lambda to the SpinGachaCallback interface; each apply call hands the
 * SpinGachaResult straight to the lambda.
 */
package com.valritix.android.bridge

import com.valritix.android.gluecodium.gacha.SpinGachaResult
import com.valritix.android.gluecodium.gacha.SpinGachaService

/**
 * Private at top level, so only code in this file can use it.
 */
private class SpinGachaCallbackAdapter(private val function: (SpinGachaResult) -> Unit) :
    SpinGachaService.SpinGachaCallback {
    override fun apply(result: SpinGachaResult) = function(result)
}
