package com.hr.avatar

import android.os.Looper
import com.hr.Clock
import com.hr.analytics.Analytics
import com.hr.analytics.RoomVisitTracker
import com.hr.closet.OutfitOfTheDayRepository
import com.hr.event.EventService
import com.hr.inventory.CurrentOutfitRepository
import com.hr.inventory.DescriptorService
import com.hr.inventory.GameItemMapper
import com.hr.inventory.OutfitService
import com.hr.localUser.LocalUserService
import com.hr.log.DebugLogger
import com.hr.models.ClothingType
import com.hr.models.IapPrice
import com.hr.models.analytics.Event
import com.hr.nft.NftOutfitService
import com.hr.pet.PetService
import com.hr.res.ColorsProvider
import com.hr.room.CurrentRoomSource
import com.hr.room.RoomService
import com.hr.search.ExpandableSearchViewModel
import com.valritix.android.HostRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * A save that the engine refuses is reported to the screen as an error. (The closet's jobs
 * run through its route in com.hr.ui.closet.ClosetScreenTest, where the engine stand-in saves.)
 * The model runs on the main looper.
 */
@RunWith(HostRunner::class)
class ClosetViewModelTest {

    private val shirt = clothing("shirt-1", ClothingType.Shirt)

    private val localUser = fake<LocalUserService>("getLocalUserId" answers { _ -> "me" })

    /** The closet on the user's shirt, where the engine refuses every save. */
    private fun model(): ClosetViewModel {
        val outfits = fake<OutfitService>("getOutfit" answers { _ -> listOf(shirt) }, "setOutfit" answers { _ -> false })
        val pets = fake<PetService>("getEquippedPet" answers { _ -> null })
        val analytics = object : Analytics(Clock { throw UnsupportedOperationException() }) {
            override fun send(event: Event, extraAttributes: Map<String, Any>) = Unit
            override fun logPurchase(sku: String, currencyCode: String, amount: Double, receipt: String, receiptSignature: String, price: IapPrice?) = Unit
        }
        return ClosetViewModel(
            ClosetConfig.Default,
            fake<NftOutfitService>(),
            localUser,
            fake<DescriptorService>(),
            fake<AvatarEditorService>(),
            outfits,
            RoomVisitTracker(analytics, localUser, fake<CurrentRoomSource>(), fake<DebugLogger>()),
            fake<EventService>(),
            fake<GameItemMapper>(),
            CurrentOutfitRepository(),
            ExpandableSearchViewModel(),
            fake<ClosetService>(),
            fake<RoomService>(),
            pets,
            OutfitOfTheDayRepository(),
            fake<ColorsProvider>(),
            fake<DebugLogger>(),
        ).also {
            it.init(0, 1000, 2000)
            idle()
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private val ClosetViewModel.loaded get() = state as ClosetViewModel.State.Loaded

    @Test
    fun aFailedSaveIsReportedAsAnError() {
        val model = model()

        model.save()
        idle()

        assertEquals(ClosetViewModel.OutfitChangeState.OutfitSaveError, model.loaded.outfitChangeState)
    }
}
