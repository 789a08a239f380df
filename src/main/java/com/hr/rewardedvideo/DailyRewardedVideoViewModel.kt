/*
 * Runs a daily rewarded-video screen as an MVI state machine, where every input passes through
 * handleInput and its handler reads the current state and emits a new one. Init fetches the
 * rewards and builds the Loaded state, and a service flow collected from the init block feeds
 * later reward updates. While an ad plays, dismissal is blocked and a spinner is shown. A reward
 * claims the current item through the service and then sends ShowReward, which exposes the claimed
 * item until ItemClaimProcessed clears it. Every handler except Init emits nothing unless the
 * state is already Loaded.
 */
package com.hr.rewardedvideo

import com.hr.models.shop.DailyVideoReward
import com.hr.models.shop.DailyVideoRewardType
import com.hr.models.shop.DailyVideoRewardsInfo
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class DailyRewardedVideoViewModel(
    private val dailyRewadedVideoService: DailyRewardedVideoService,
) : Mvi<DailyRewardedVideoViewModel.Input, DailyRewardedVideoViewModel.State>(initialState = State.Idle) {

    init {
        // Init is sent before updates are observed. Any RewardsUpdated handled while the state is
        // not yet Loaded is dropped by its handler, not queued.
        input(Input.Init)
        launch {
            dailyRewadedVideoService.observeRewardsUpdate().collect {
                input(Input.RewardsUpdated(rewards = it))
            }
        }
    }

    /**
     * These are the only public entry points and only wrap inputs. ShowReward is sent from inside
     * handleAdRewarded only.
     */
    fun adInProgress(inProgress: Boolean) = input(Input.AdInProgress(isInProgress = inProgress))
    fun adRewarded() = input(Input.AdRewarded)
    fun itemClaimProcessed() = input(Input.ItemClaimProcessed)


    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            Input.Init -> doInit()
            is Input.RewardsUpdated -> handleRewardsUpdated(rewards = input.rewards)
            is Input.AdInProgress -> handleAdInProgressUpdate(inProgress = input.isInProgress)
            Input.AdRewarded -> handleAdRewarded()
            Input.ItemClaimProcessed -> handleItemClaimProcessed()
            is Input.ShowReward -> handleShowReward(input.wonItem)
        }
    }

    private fun handleShowReward(reward: DailyVideoReward) = flow<State> {
        // The won item is held in claimedItem so the UI can show it until ItemClaimProcessed is
        // sent.
        val loadedState = state as? State.Loaded ?: return@flow
        emit(
            loadedState.copy(
                showLoadingSpinner = false,
                claimedItem = reward
            )
        )
    }

    private fun handleItemClaimProcessed() = flow<State> {
        val loadedState = state as? State.Loaded ?: return@flow
        emit(
            loadedState.copy(
                showLoadingSpinner = false,
                claimedItem = null
            )
        )
    }

    private fun handleAdInProgressUpdate(inProgress: Boolean) = flow<State> {
        val loadedState = state as? State.Loaded ?: return@flow
        // The start of an ad blocks dismissal and shows the spinner; the end of an ad restores both.
        emit(
            loadedState.copy(
                dismissable = !inProgress,
                showLoadingSpinner = inProgress
            )
        )
    }

    private fun handleAdRewarded() = flow {
        val loadedState = state as? State.Loaded ?: return@flow
        val currentItemIndex = loadedState.currentItemIndex
        // -1 means no item is claimable, so an ad reward then claims nothing and emits nothing.
        if (currentItemIndex == -1) return@flow
        // The display index is passed as the reward index. This is valid because items is built
        // one-to-one, in order, from the rewards list.
        val claimSuccessful = dailyRewadedVideoService.claimReward(currentItemIndex)
        if (!claimSuccessful) {
            // The spinner is hidden and the error flag is raised on the pre-claim state.
            emit(loadedState.copy(error = true, showLoadingSpinner = false))
            return@flow
        }
        emit(
            loadedState.copy(
                showLoadingSpinner = false,
            )
        )
        // This reads from the pre-claim snapshot, so the reward shown is the one that was current
        // when the claim began, even if an update has since replaced items.
        val claimedItem = loadedState.items[currentItemIndex]
        // ShowReward goes back through input rather than being emitted here, so it is applied to
        // whatever state is current when it is handled.
        input(Input.ShowReward(claimedItem.videoReward))
    }

    private fun handleRewardsUpdated(rewards: List<DailyVideoReward>) = flow {
        val loadedState = state as? State.Loaded ?: return@flow
        // The display items and current index are rebuilt from the new list. Other fields of
        // dailyVideoRewardsInfo are kept by the copy.
        val items = generateDisplayItems(rewards)
        // Only the current uncollected item counts as claimable, so this picks that item, or -1
        // when all are collected.
        val currentItemIndex = items.indexOfFirst { it.itemStatus.claimable() }
        emit(
            loadedState.copy(
                dailyVideoRewardsInfo = loadedState.dailyVideoRewardsInfo.copy(
                    rewards = rewards
                ), items = items, currentItemIndex = currentItemIndex
            )
        )
    }


    private fun doInit() = flow<State> {
        try {
            val rewards = dailyRewadedVideoService.fetchDailyRewards()
            val items = generateDisplayItems(rewards.rewards)
            val currentIndexIndex = items.indexOfFirst { it.itemStatus.claimable() }
            emit(
                State.Loaded(
                    dailyVideoRewardsInfo = rewards,
                    items = items,
                    dismissable = true,
                    showLoadingSpinner = false,
                    currentItemIndex = currentIndexIndex
                )
            )
        } catch (e: Throwable) {
            // Any failure in the fetch or in building items ends in Error. Nothing shown here
            // retries.
            emit(State.Error(e))
        }
    }

    /**
     * Example: collected flags [true, true, false, false] make index 2 current, giving Claimed,
     * Claimed, ClaimFree or ClaimByWatchingAd, Locked. The items are numbered 1 to 4, and only the
     * fourth has isFinalReward set.
     */
    private fun generateDisplayItems(rewards: List<DailyVideoReward>): List<DailyRewardedVideoDisplayItem> {
        // First uncollected reward is current; falls back to the first one when all are collected
        val currentReward = rewards.indexOfFirst { !it.isCollected() }.let {
            if (it == -1) {
                // When all rewards are collected, the first item still gets isActive, but its
                // status stays Claimed. An empty list yields -1, then 0 here, and maps to an empty
                // result.
                0
            } else {
                it
            }
        }
        val lastIndex = rewards.lastIndex
        return rewards.mapIndexed { index, reward ->
            val current = currentReward == index
            // Only the current uncollected item gets a claim status; later ones are locked.
            val status: RewardedVideoStatus = if (reward.isCollected()) {
               RewardedVideoStatus.Claimed
            } else if (current) {
                if (reward.type == DailyVideoRewardType.Free){
                    RewardedVideoStatus.ClaimFree
                } else {
                    RewardedVideoStatus.ClaimByWatchingAd
                }
            } else {
                RewardedVideoStatus.Locked
            }
            DailyRewardedVideoDisplayItem(
                videoReward = reward,
                number = index + 1,
                isFinalReward = index == lastIndex,
                itemStatus = status,
                isActive = current
            )
        }
    }

    sealed class Input {
        object Init : Input()
        data class AdInProgress(val isInProgress: Boolean)  : Input()
        object AdRewarded : Input()
        data class RewardsUpdated(val rewards: List<DailyVideoReward>) : Input()
        data class ShowReward(val wonItem: DailyVideoReward) : Input()
        object ItemClaimProcessed : Input()
    }

    sealed class State {
        object Idle : State()
        data class Error(val throwable: Throwable) : State()
        /**
         * currentItemIndex is -1 when nothing is claimable. The error flag is set only by a failed
         * claim and is carried through later copies.
         */
        data class Loaded(
            val dailyVideoRewardsInfo: DailyVideoRewardsInfo,
            val items: List<DailyRewardedVideoDisplayItem>,
            val dismissable: Boolean,
            val showLoadingSpinner: Boolean,
            val currentItemIndex: Int,
            val claimedItem: DailyVideoReward? = null,
            val error: Boolean = false
        ) : State()

        object NoVideosToWatchError : State()

    }
}
