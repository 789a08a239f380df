/*
 * Drives a sky pass screen through an MVI loop. Inputs come from the public methods, the init
 * block and a service progress stream, and handleInput turns each into a flow of states. Loading
 * reads the current configuration and progress from the service and builds a display list: a
 * footer, one item per tier and a top reward item. A successful claim re-enters the loop with a
 * ClaimedItem input, which updates the loaded state. Claims and ClaimedItem return early unless
 * the state is already Loaded, so Init has to produce one first.
 */
package com.hr.skypass

import com.hr.models.GameItem
import com.hr.models.skypass.SkyPass
import com.hr.models.skypass.SkyPassProgress
import com.hr.skypass.SkyPassDisplayItem.TierDisplayItem
import com.hr.skypass.SkyPassDisplayItem.TiersFooter
import com.hr.skypass.SkyPassDisplayItem.TopRewardDisplayItem
import com.hr.skypass.SkyPassRewardState.Companion.create
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SkyPassViewModel(
    private val skyPassService: SkyPassService
) : Mvi<SkyPassViewModel.Input, SkyPassViewModel.State>(State.Idle) {

    sealed class Input {
        object Init : Input()
        data class Claim(val tierId: Int, val forPremium: Boolean) : Input()
        object ClaimFinalReward : Input()
        object DataUpdated : Input()
        data class ClaimedItem(val gameItem: GameItem) : Input()
    }

    sealed class State {
        object Idle : State()
        /**
         * An activeItemIndex of -1 means no item is highlighted; scrollToTierPosition defaults to
         * -1 as well.
         */
        data class Loaded(
            val skyPass: SkyPass,
            val progress: SkyPassProgress?,
            val displayItems: List<SkyPassDisplayItem>,
            val activeItemIndex: Int,
            val rewardedItem: GameItem? = null,
            val scrollToTierPosition: Int = -1
        ) : State()
    }

    /**
     * Init is queued before the subscription starts. Every progress update then triggers a refetch
     * with isDataUpdate set to true.
     */
    init {
        input(Input.Init)
        launch {
            skyPassService.observeProgressUpdate().collect {
                input(Input.DataUpdated)
            }
        }
    }

    fun claim(tierId: Int, forPremium: Boolean) = input(Input.Claim(tierId, forPremium))
    fun claimFinalReward() = input(Input.ClaimFinalReward)
    /**
     * Sends DataUpdated, not ClaimedItem, so this reloads the data rather than recording a
     * rewarded item.
     */
    fun claimed() = input(Input.DataUpdated)

    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            Input.Init -> doFetchData(false)
            is Input.Claim -> doClaim(input.tierId, input.forPremium)
            is Input.ClaimedItem -> handleItemClaimed(input.gameItem)
            Input.ClaimFinalReward -> doClaimFinalReward()
            Input.DataUpdated -> doFetchData(true)
        }
    }

    /**
     * Keeps all loaded data, clears the highlight and sets the rewarded item; emits nothing if the
     * state is not Loaded.
     */
    private fun handleItemClaimed(item: GameItem): Flow<State> = flow {
        val currentState = state as? State.Loaded ?: return@flow
        emit(
            currentState.copy(
                activeItemIndex = -1,
                rewardedItem = item
            )
        )
    }

    /**
     * This flow never emits itself; on success the reward arrives through a second input, and on a
     * false result nothing changes.
     */
    private fun doClaimFinalReward(): Flow<State> = flow {
        val currentState = state as? State.Loaded ?: return@flow
        if (skyPassService.collectFinalReward(currentState.skyPass.id))
            input(Input.ClaimedItem(currentState.skyPass.finalReward))
    }

    private fun doClaim(tierId: Int, forPremium: Boolean): Flow<State> = flow {
        val currentState = state as? State.Loaded ?: return@flow
        if (skyPassService.collectReward(currentState.skyPass.id, tierId, forPremium)) {
            // first throws NoSuchElementException when no tier in the loaded pass has this id.
            val gameItem = currentState.skyPass.tiers.first { it.id == tierId }.let {
                if (forPremium) it.premiumReward
                else it.reward
            }
            input(Input.ClaimedItem(gameItem))
        }
    }

    /**
     * Emits nothing when the service returns no configuration, so the state stays as it was.
     */
    private fun doFetchData(isDataUpdate: Boolean): Flow<State> = flow {
        val skyPassConfiguration =
            skyPassService.getCurrentSkyPassConfiguration() ?: return@flow
        val progress = skyPassService.getCurrentProgress()
        val displayItems = createDisplayItems(skyPassConfiguration, progress)
        val finalRewardCollected = progress?.finalRewardCollected == true
        val completed = progress?.isCompleted == true
        val topRewardsDisplayItem = TopRewardDisplayItem(
            isReadyToClaim = completed,
            isClaimed = finalRewardCollected,
            reward = skyPassConfiguration.finalReward
        )
        // Footer at index 0, tiers at 1..n, top reward last; with 3 tiers, index 4 is the top
        // reward.
        val finalDisplayItemList =
            listOf<SkyPassDisplayItem>(TiersFooter) + displayItems + topRewardsDisplayItem

        // Index of the tier item matching the progress's current tier, or -1 when there is no
        // progress or no match.
        val activeItemIndex =
            finalDisplayItemList.indexOfLast { it is TierDisplayItem && progress?.currentTier?.id == it.tier.id }

        // On data updates the highlight is cleared, but the scroll target is still the current
        // tier's position.
        emit(
            State.Loaded(
                skyPass = skyPassConfiguration,
                progress = progress,
                displayItems = finalDisplayItemList,
                activeItemIndex = if (isDataUpdate) -1 else activeItemIndex,
                scrollToTierPosition = activeItemIndex
            )
        )
    }

    /**
     * Null progress is treated as 0 stars, no subscription and nothing collected.
     */
    private fun createDisplayItems(
        pass: SkyPass,
        progress: SkyPassProgress?
    ): List<TierDisplayItem> {
        val subscriptionActive = progress?.premium == true
        val stars = progress?.stars ?: 0
        val rewardsCollected = progress?.tiersCollected?.toSet() ?: emptySet()
        val premiumRewardsCollected = progress?.premiumTiersCollected?.toSet() ?: emptySet()
        return pass.tiers.mapIndexed { index, tier ->
            val index = index + 1
            // With minStars 10 and maxStars 20: 5 stars gives Locked, 15 gives TopUnlocked and 20
            // gives Unlocked, so maxStars itself counts as fully unlocked.
            val tierState = when {
                stars < tier.minStars -> SkyPassTierState.Locked
                stars >= tier.maxStars -> SkyPassTierState.Unlocked
                else -> SkyPassTierState.TopUnlocked
            }
            // True for both TopUnlocked and Unlocked tiers, and passed as isReadyToClaim even when
            // the reward is already claimed.
            val tierUnlocked = stars >= tier.minStars
            val tierClaimed = rewardsCollected.contains(tier.id)
            val tierPremiumClaimed = premiumRewardsCollected.contains(tier.id)
            // The first argument picks the track: false for free, true for premium. Both tracks
            // share the subscription and unlock flags and differ only in which collected set they
            // check.
            val rewardState = create(
                false,
                subscriptionActive,
                tierClaimed,
                tierState.isUnlocked
            )
            val premiumTierState = create(
                true,
                subscriptionActive,
                tierPremiumClaimed,
                tierState.isUnlocked
            )
            TierDisplayItem(
                tierProgressState = tierState,
                number = index,
                freeItem = tier.reward,
                premiumItem = tier.premiumReward,
                isReadyToClaim = tierUnlocked,
                isPremiumUnlocked = subscriptionActive,
                isFreeClaimed = tierClaimed,
                isPremiumClaimed = tierPremiumClaimed,
                freeRewardState = rewardState,
                premiumRewardState = premiumTierState,
                tier = tier,
            )
        }
    }
}
