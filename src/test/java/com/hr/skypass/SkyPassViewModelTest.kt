package com.hr.skypass

import android.os.Looper
import com.hr.models.Amount
import com.hr.models.AnyGameItem
import com.hr.models.Color
import com.hr.models.GameItem
import com.hr.models.GameItemId
import com.hr.models.GameItemType
import com.hr.models.IapId
import com.hr.models.IsAccountBound
import com.hr.models.ItemMetadata
import com.hr.models.Tradable
import com.hr.models.skypass.SkyPass
import com.hr.models.skypass.SkyPassProgress
import com.hr.models.skypass.SkyPassTier
import com.hr.models.skypass.TierPurchasePrice
import java.util.Date
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.valritix.android.HostRunner
import org.robolectric.Shadows.shadowOf

/**
 * The SkyPass track through its view model: tiers below the user's stars are claimable, above
 * them locked, premium ones pay-locked without premium; claiming a tier hands out its reward.
 */
@RunWith(HostRunner::class)
class SkyPassViewModelTest {

    private fun item(id: String): GameItem = AnyGameItem(
        GameItemId(id), GameItemType.Gold, Amount(1), null, null, null, null,
        IsAccountBound(false), Tradable(false), ItemMetadata.NULL, null, emptyList()
    )

    private val tiers = listOf(
        SkyPassTier(0, 0, 10, item("free0"), item("premium0")),
        SkyPassTier(1, 10, 20, item("free1"), item("premium1")),
    )
    private val pass = SkyPass("season", "Season", "", "", Color(0, 0, 0, 255), item("final"), tiers,
        Date(0), Date(Long.MAX_VALUE), 1, IapId("premium"))
    private val claimed = mutableListOf<Pair<Int, Boolean>>()

    private val service = object : SkyPassService {
        override suspend fun getCurrentProgress() =
            SkyPassProgress(false, 12, claimed.filter { !it.second }.map { it.first }, emptyList(), false, false, false, null)
        override fun observeProgressUpdate() = emptyFlow<SkyPassProgress>()
        override fun getCurrentSkyPassConfiguration() = pass
        override suspend fun collectReward(seasonId: String, tierId: Int, isPremium: Boolean) = claimed.add(tierId to isPremium)
        override suspend fun collectFinalReward(seasonId: String) = false
        override suspend fun getTierPurchasePrice(tierId: Int): TierPurchasePrice? = null
        override suspend fun purchaseTier(seasonId: String, tierId: Int) = false
        override suspend fun getFinalTierPurchasePrice(): TierPurchasePrice? = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun SkyPassViewModel.tiers() =
        (state as SkyPassViewModel.State.Loaded).displayItems.filterIsInstance<SkyPassDisplayItem.TierDisplayItem>()

    @Test
    fun reachedTiersAreClaimedForTheirReward() {
        val model = SkyPassViewModel(service); idle()
        val (first, second) = model.tiers()
        assertEquals(SkyPassRewardState.Unlocked, first.freeRewardState)
        assertEquals(SkyPassRewardState.PremiumPaylocked, first.premiumRewardState)
        assertEquals(SkyPassTierState.TopUnlocked, second.tierProgressState)

        model.claim(0, false); idle()
        assertEquals(listOf(0 to false), claimed)
        assertEquals(tiers[0].reward, (model.state as SkyPassViewModel.State.Loaded).rewardedItem)

        model.claimed(); idle()
        assertEquals(SkyPassRewardState.Collected, model.tiers().first().freeRewardState)
    }
}
