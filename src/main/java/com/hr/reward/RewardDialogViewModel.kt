/*
 * Steps a reward dialog through its items one claim at a time, as an Mvi view model that turns
 * each input into a flow of states. init sends Init, which makes the first item current, queues
 * the rest and emits ClaimingReward. claimReward sends ClaimReward, which shifts the queue by one
 * item. Init must come first, because a claim in any other state emits nothing.
 */
package com.hr.reward

import com.hr.models.GameItem
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RewardDialogViewModel : Mvi<RewardDialogViewModel.Input, RewardDialogViewModel.State>(
    initialState = State.Idle
) {
    fun init(config: RewardDialogConfig) = input(Input.Init(config))
    fun claimReward() = input(Input.ClaimReward)

    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            is Input.Init -> doInit(input.config)
            is Input.ClaimReward -> doClaimReward()
        }
    }

    private fun doInit(config: RewardDialogConfig): Flow<State> = flow {
        // An empty item list makes first() throw NoSuchElementException, so Init fails for such a
        // config.
        val currentReward = when (config) {
            is RewardDialogConfig.KompuRewards -> config.gameItems.first()
            is RewardDialogConfig.GachaReward -> config.gameItem
            is RewardDialogConfig.LimitedTimeRewards -> config.gameItems.first()
            is RewardDialogConfig.ProgressRewards -> config.gameItems.first()
            is RewardDialogConfig.IapRewards -> config.gameItems.first()
            is RewardDialogConfig.PromoCodeRewards -> config.gameItems.first()
        }

        val pendingRewards = when (config) {
            is RewardDialogConfig.KompuRewards -> config.gameItems.drop(1)
            is RewardDialogConfig.GachaReward -> emptyList()
            is RewardDialogConfig.LimitedTimeRewards -> config.gameItems.drop(1)
            is RewardDialogConfig.ProgressRewards -> config.gameItems.drop(1)
            is RewardDialogConfig.IapRewards -> config.gameItems.drop(1)
            is RewardDialogConfig.PromoCodeRewards -> config.gameItems.drop(1)
        }

        emit(
            State.ClaimingReward(
                config = config,
                previousReward = null,
                currentReward = currentReward,
                pendingRewards = pendingRewards
            )
        )
    }

    /**
     * Example: for items [A, B, C], Init gives current A with [B, C] pending; claims then give
     * current B with previous A, current C with previous B and nothing pending, and finally
     * AllRewardsClaimed.
     */
    private fun doClaimReward(): Flow<State> = flow {
        // A claim made before Init, or after AllRewardsClaimed, finds another state and ends the
        // flow without emitting.
        val state = state as? State.ClaimingReward ?: return@flow

        val previousReward = state.currentReward
        val nextReward = state.pendingRewards.firstOrNull()

        if (nextReward != null) {
            emit(
                state.copy(
                    previousReward = previousReward,
                    currentReward = nextReward,
                    pendingRewards = state.pendingRewards.drop(1)
                )
            )
        } else {
            emit(State.AllRewardsClaimed)
        }
    }

    sealed class Input {
        data class Init(val config: RewardDialogConfig) : Input()
        object ClaimReward : Input()
    }

    sealed class State {
        object Idle : State()
        data class ClaimingReward(
            // initial config
            val config: RewardDialogConfig,
            // previous claimed reward
            val previousReward: GameItem?,
            // reward currently being claimed
            val currentReward: GameItem,
            // list of the pending rewards
            val pendingRewards: List<GameItem>
        ) : State()
        object AllRewardsClaimed : State()
    }
}
