/*
 * When invoked, plays the spend sound effect for the captured price's currency through the player
 * module's sounds player.
 */
package com.hr.ui.gameitem

import com.valritix.android.featurecommon.extensions.getSpendSoundEffect
import com.hr.models.Price
import com.hr.player.PlayerModule

class PlayCurrencySoundAction(private val price: Price) : () -> Unit {
    override fun invoke() {
        PlayerModule.soundsPlayer().play(price.currency.getSpendSoundEffect())
    }
}
