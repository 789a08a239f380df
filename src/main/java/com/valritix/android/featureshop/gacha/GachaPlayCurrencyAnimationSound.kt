/*
 * Plays the spend sound that matches a spin request's currency through the shared sounds player
 * each time it is invoked.
 */
package com.valritix.android.featureshop.gacha

import com.valritix.android.featurecommon.extensions.getSpendSoundEffect
import com.hr.player.PlayerModule
import com.hr.shop.GachaViewModel

internal class GachaPlayCurrencyAnimationSound(private val request: GachaViewModel.SpinRequest) : () -> Unit {
    override fun invoke() {
        val soundEffect = request.currency.getSpendSoundEffect()
        PlayerModule.soundsPlayer().play(soundEffect)
    }
}
