/*
 * Loads the star and gold price of one sky pass tier and then buys that tier with gold. Each
 * public call is wrapped as an Input, and handleInput turns it into a Flow of States. init must
 * run first, because doConvert works only from a Loaded state and emits nothing otherwise.
 */
package com.hr.skypass

import com.hr.localUser.LocalUserService
import com.hr.models.Currency
import com.hr.models.Price
import com.hr.models.skypass.SkyPass
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SkyPassConvertStarsViewModel(
    private val skyPassService: SkyPassService,
    private val localUserService: LocalUserService,
) : Mvi<SkyPassConvertStarsViewModel.Input, SkyPassConvertStarsViewModel.State>(State.Idle) {

    fun init(tierId: Int) = input(Input.Init(tierId))

    fun convert() = input(Input.Convert)

    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.Init -> doInit(input.tierId)
        Input.Convert -> doConvert()
    }

    private fun doInit(targetTierId: Int): Flow<State> = flow {
        // With no current configuration, the flow ends without emitting, so the state stays
        // unchanged.
        val skyPass = skyPassService.getCurrentSkyPassConfiguration() ?: return@flow
        val finalTier = skyPass.tiers.lastOrNull()
        // The tier is priced with getFinalTierPurchasePrice only when its id matches the last tier
        // in the list. An empty tier list falls through to getTierPurchasePrice.
        val stars = if (finalTier != null && targetTierId == finalTier.id) {
            skyPassService.getFinalTierPurchasePrice()
        } else {
            skyPassService.getTierPurchasePrice(targetTierId)
        }

        // A null price is shown as 0 stars and 0 gold.
        emit(State.Loaded(skyPass, targetTierId, stars?.stars ?: 0, stars?.gold ?: 0))
    }

    private fun doConvert(): Flow<State> = flow {
        val loadedState = state as? State.Loaded ?: return@flow

        val targetTierId = loadedState.targetTierId
        val skyPasId = loadedState.skyPass.id
        // Only the gold amount from Loaded is charged; stars are not checked here.
        val price = Price(loadedState.gold, Currency.Gold)

        if (!localUserService.canAfford(price)) {
            emit(State.CantAfford)
            return@flow
        }

        // Any exception from purchaseTier is caught and discarded, so no state is emitted for that
        // attempt.
        runCatching {
            val result = skyPassService.purchaseTier(skyPasId, targetTierId)

            emit(State.Converted(result, price))
        }
    }


    sealed class Input {
        data class Init(val tierId: Int) : Input()

        object Convert : Input()
    }

    sealed class State {
        object Idle : State()

        data class Loaded(val skyPass: SkyPass, val targetTierId: Int, val stars: Int, val gold: Int) : State()

        data class Converted(val success: Boolean, val price: Price) : State()

        object CantAfford : State()
    }
}
