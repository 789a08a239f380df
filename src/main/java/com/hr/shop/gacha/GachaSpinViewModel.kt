/*
 * Drives a gacha reveal animation as a queue of rewards consumed one at a time. startSpin shuffles
 * the won items into pendingAnimationItems and holds the bonus rewards aside. Each finishSpin or
 * dismissRewardDialog moves the head of the queue into a BallDrop state. tapGrabBall then counts
 * taps until the rarity threshold sets shouldShowReward. When the queue is empty, dismissal or
 * skip turns the held bonus rewards into a second queue sorted by type, and only when both are
 * used up does the state become Finishing.
 */
package com.hr.shop.gacha

import com.hr.models.GameItem
import com.hr.models.Rarity
import com.hr.models.player.SoundEffect
import com.hr.models.shop.gacha.GachaBonusRewardType
import com.hr.models.shop.gacha.SpinGachaBonusReward
import com.hr.player.SoundsPlayer
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * ViewModel that handles the gacha machine animation state machine.
 *
 * Input flow:
 * - [startSpin] receives the won items and the additional bonus rewards to animate
 * - [finishSpin] / [tapGrabBall] / [dismissRewardDialog] / [skip] - animation transitions
 *
 * Animation states:
 * [AnimationState.Started] -> [AnimationState.BallDrop] -> [AnimationState.BallTap] -> repeat
 *                                -> [AnimationState.Finishing]      (all done)
 */
class GachaSpinViewModel(
    private val soundsPlayer: SoundsPlayer,
) : Mvi<GachaSpinViewModel.Input, GachaSpinViewModel.State>(State()) {

    /**
     * allWonItems keeps the full shuffled list while pendingAnimationItems shrinks;
     * additionalRewards is emptied once moved into the queue, which is what separates the bonus
     * pass from the first pass.
     */
    data class State(
        val pendingAnimationItems: List<GachaReward> = emptyList(),
        val allWonItems: List<GameItem> = emptyList(),
        val additionalRewards: List<SpinGachaBonusReward> = emptyList(),
        val animationState: AnimationState? = null,
    )

    /**
     * bonusRewardType stays null for regular won items and is set to the group's type for items
     * unpacked from additional rewards.
     */
    data class GachaReward(
        val item: GameItem,
        val bonusRewardType: GachaBonusRewardType? = null,
    )

    sealed class AnimationState {
        object Started : AnimationState()

        data class BallDrop(val reward: GachaReward) : AnimationState()

        data class BallTap(
            val reward: GachaReward,
            val taps: Int, // current tap count
            val shouldShowReward: Boolean, // true when taps reached reward threshold
        ) : AnimationState()

        object Finishing : AnimationState()
    }

    sealed class Input {
        data class StartSpin(
            val wonItems: List<GameItem>,
            val additionalRewards: List<SpinGachaBonusReward>,
        ) : Input()

        object FinishSpin : Input()
        object TapGrabBall : Input()
        object DismissRewardDialog : Input()
        object Skip : Input()
        object Clear : Input()
        object ShowAdditionalRewards : Input()
    }

    // region State machine

    fun startSpin(
        wonItems: List<GameItem>,
        additionalRewards: List<SpinGachaBonusReward>,
    ) = input(Input.StartSpin(wonItems, additionalRewards))

    fun finishSpin() = input(Input.FinishSpin)

    fun tapGrabBall() = input(Input.TapGrabBall)

    fun dismissRewardDialog() = input(Input.DismissRewardDialog)

    fun skip() = input(Input.Skip)

    fun clear() = input(Input.Clear)

    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            is Input.StartSpin -> doStartSpin(input.wonItems, input.additionalRewards)
            is Input.FinishSpin -> doFinishSpin()
            is Input.TapGrabBall -> doTapGrabBall()
            is Input.DismissRewardDialog -> doDismissRewardDialog()
            is Input.Skip -> doSkip()
            is Input.Clear -> flowOf(State()) // reset all state so the next spin starts clean
            is Input.ShowAdditionalRewards -> doShowAdditionalRewards()
        }
    }

    private fun doShowAdditionalRewards() = flow {
        val currentState = state
        // Sorting by type orders the groups, then flatMap flattens them, e.g. groups A:[x, y] and
        // B:[z] become [x(A), y(A), z(B)].
        val showRewards = currentState.additionalRewards.sortedBy { it.type }.flatMap { sgbr ->
            sgbr.rewards.map { GachaReward(item = it, bonusRewardType = sgbr.type) }
        }
        // Emptying additionalRewards makes the next dismissal with an empty queue go to Finishing
        // instead of coming back here.
        val newState = currentState.copy(
            pendingAnimationItems = showRewards,
            additionalRewards = emptyList()
        )
        emit(newState)
        // Dispatching DismissRewardDialog after the emit pops the first bonus item into BallDrop
        // without waiting for a user dismissal.
        input(Input.DismissRewardDialog)
    }

    private fun doStartSpin(
        wonItems: List<GameItem>,
        additionalRewards: List<SpinGachaBonusReward>,
    ) = flow {
        // The same shuffled list feeds both allWonItems and the queue, so the reveal order matches
        // the stored order.
        val shuffledItems = wonItems.shuffled()
        val currentState = state
        val newState = currentState.copy(
            allWonItems = shuffledItems,
            additionalRewards = additionalRewards,
            animationState = AnimationState.Started,
            pendingAnimationItems = shuffledItems.map { GachaReward(it) },
        )
        emit(newState)
    }

    private fun doFinishSpin() = flow {
        playBallLandSound()

        // With an empty queue nothing is emitted and the state stays as it was, though the land
        // sound has already played.
        val nextReward = state.pendingAnimationItems.firstOrNull() ?: return@flow
        val newState = state.copy(
            animationState = AnimationState.BallDrop(nextReward),
            pendingAnimationItems = state.pendingAnimationItems.drop(1),
        )
        emit(newState)
    }

    private fun doTapGrabBall() = flow {
        val animationState = state.animationState
        // From BallDrop the first tap counts as 1, and from BallTap the count grows by one; in any
        // other state the tap is ignored.
        val (reward, newTaps) = when (animationState) {
            is AnimationState.BallDrop -> Pair(animationState.reward, 1)
            is AnimationState.BallTap -> Pair(animationState.reward, animationState.taps + 1)
            else -> return@flow
        }

        // Play tap sounds for any reward that has dedicated SFX.
        if (hasSoundEffect(reward.item.displayRarity)) {
            playTapSound(newTaps)
        }

        val rewardTaps = getMaxTaps(reward.item.displayRarity)

        // Example: an Epic needs 3 taps, so taps 1 and 2 give false and tap 3 gives true, while a
        // Rare is revealed on tap 1; the check is exact equality, so a tap past the threshold
        // gives false.
        val newShouldShowReward = newTaps == rewardTaps
        val newState = state.copy(
            animationState = AnimationState.BallTap(
                reward = reward,
                taps = newTaps,
                shouldShowReward = newShouldShowReward,
            )
        )
        emit(newState)
    }

    /**
     * Pops the next queued reward, or with none left moves on to the held bonus rewards, or else
     * finishes.
     */
    private fun doDismissRewardDialog() = flow {
        val nextReward = state.pendingAnimationItems.firstOrNull()

        if (nextReward != null) {
            playBallLandSound()
            val newState = state.copy(
                animationState = AnimationState.BallDrop(nextReward),
                pendingAnimationItems = state.pendingAnimationItems.drop(1),
            )
            emit(newState)
        } else if (state.additionalRewards.isNotEmpty()) {
            input(Input.ShowAdditionalRewards)
        } else {
            val newState = state.copy(animationState = AnimationState.Finishing)
            emit(newState)
        }
    }

    /**
     * The remaining pending queue is not drained here; the state jumps to the bonus pass if one is
     * held, and bonus items still animate one by one.
     */
    private fun doSkip() = flow {
        if (state.additionalRewards.isNotEmpty()) {
            input(Input.ShowAdditionalRewards)
        } else {
            val newState = state.copy(animationState = AnimationState.Finishing)
            emit(newState)
        }
    }

    // endregion

    // region SFX helpers

    private fun playBallLandSound() {
        soundsPlayer.play(SoundEffect.SFX_GACHA_SPIN_STEP_2_BALL_LAND)
    }

    /**
     * The first tap plays TAP1 and every later tap plays TAP2.
     */
    private fun playTapSound(tapCount: Int) {
        soundsPlayer.play(
            if (tapCount == 1) SoundEffect.SFX_GACHA_SPIN_STEP_2_TAP1 else SoundEffect.SFX_GACHA_SPIN_STEP_2_TAP2
        )
    }

    // Number of taps needed before the reward of the given rarity is revealed.
    private fun getMaxTaps(rarity: Rarity): Int = when (rarity) {
        Rarity.None, Rarity.Common, Rarity.Uncommon, Rarity.Rare -> 1
        Rarity.Epic, Rarity.Legendary, Rarity.Mythical -> 3
    }

    /**
     * Matches exactly the rarities that need three taps in getMaxTaps, so rewards revealed on a
     * single tap play no tap sound.
     */
    private fun hasSoundEffect(rarity: Rarity): Boolean =
        rarity == Rarity.Epic || rarity == Rarity.Legendary || rarity == Rarity.Mythical

    // endregion
}
