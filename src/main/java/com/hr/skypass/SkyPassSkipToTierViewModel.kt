/*
 * Loads a skip-to-tier screen: init posts an Init input, and handleInput turns it into a flow that
 * reads the pass configuration, finds the tier by id, fetches progress and then emits one Loaded
 * state.
 */
package com.hr.skypass

import com.hr.models.skypass.SkyPassTier
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SkyPassSkipToTierViewModel(private val skyPassService: SkyPassService) :
    Mvi<SkyPassSkipToTierViewModel.Input, SkyPassSkipToTierViewModel.State>(State.Idle) {

    fun init(tierId: Int) = input(Input.Init(tierId))

    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.Init -> doInit(input.tierId)
    }

    private fun doInit(tierId: Int) = flow {
        // If any piece is missing, the flow ends without emitting, so the state stays Idle.
        val skyPass = skyPassService.getCurrentSkyPassConfiguration() ?: return@flow
        val tier = skyPass.tiers.find { it.id == tierId } ?: return@flow
        val progress = skyPassService.getCurrentProgress() ?: return@flow

        // Current tickets come from progress.stars and the required amount from the tier's
        // minStars.
        val state = State.Loaded(tier, progress.premium, progress.stars, tier.minStars)
        emit(state)
    }

    sealed class Input {
        data class Init(val tierId: Int) : Input()
    }

    sealed class State {
        object Idle : State()
        data class Loaded(
            val tier: SkyPassTier,
            val hasPremium: Boolean,
            val currentTickets: Int,
            val requiredTickets: Int
        ) : State()
    }
}
