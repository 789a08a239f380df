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
import com.hr.models.ActivePalette
import com.hr.models.BackgroundColor
import com.hr.models.Clothing
import com.hr.models.ClothingType
import com.hr.models.IapPrice
import com.hr.models.Outfit
import com.hr.models.analytics.Event
import com.hr.models.closet.ClosetItem
import com.hr.models.closet.ClothingFilter
import com.hr.models.inventory.ClothingGroup
import com.hr.nft.NftOutfitService
import com.hr.pet.PetService
import com.hr.res.ColorsProvider
import com.hr.room.CurrentRoomSource
import com.hr.room.RoomService
import com.hr.search.ExpandableSearchViewModel
import com.valritix.android.HostRunner
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * A save that the engine refuses is reported as an error and stores nothing. (The closet's jobs,
 * browsing, trying on, recolouring and saving, run through its route in
 * com.hr.ui.closet.ClosetScreenTest on the engine stand-in.) The model runs on the main looper.
 */
@RunWith(HostRunner::class)
class ClosetViewModelTest {

    private val shirt = clothing("shirt-1", ClothingType.Shirt)
    private val otherShirt = clothing("shirt-2", ClothingType.Shirt)
    private val pants = clothing("pants-1", ClothingType.Pants)
    private val body = clothing("body-1", ClothingType.Body)
    private var owned = listOf(shirt, otherShirt, pants, body)
    private val inventoryUpdates = MutableSharedFlow<Any>(extraBufferCapacity = 1)

    private var worn = listOf(body, shirt, pants)
    private val avatarOutfits = mutableListOf<List<Clothing>>()
    private val fetchedFilters = mutableListOf<ClothingFilter>()
    private val stored = mutableListOf<List<Clothing>>()
    private var storeSucceeds = true

    private fun groupTypes(group: ClothingGroup) = when (group) {
        ClothingGroup.Top -> listOf(ClothingType.Shirt)
        ClothingGroup.Bottom -> listOf(ClothingType.Pants)
        ClothingGroup.Skin -> listOf(ClothingType.Body)
        else -> ClothingType.values().toList()
    }

    private val localUser = fake<LocalUserService>(
        "getLocalUserId" answers { _ -> "me" },
        "getInventoryUpdates" answers { _ -> inventoryUpdates },
        "applyColorPaletteToOutfitGroup" answers { (palette, group, items) ->
            @Suppress("UNCHECKED_CAST")
            Outfit((items as List<Clothing>).map {
                if (it.shoppable.type in groupTypes(group as ClothingGroup)) it.copy(activePalette = ActivePalette(palette as Int)) else it
            })
        },
    )

    private fun model(): ClosetViewModel {
        val closet = fake<ClosetService>(
            "getVisibleClosetCategories" answers { _ -> listOf(ClothingGroup.All, ClothingGroup.Top, ClothingGroup.Bottom) },
            "fetchOwnedPets" answers { _ -> emptyList<Any>() },
            "fetchOwnedClothing" answers { (filter, _) ->
                fetchedFilters += filter as ClothingFilter
                owned.filter { it.shoppable.type in groupTypes(filter.group) }.map { ClosetItem(it, false) }
            },
        )
        val avatarEditor = fake<AvatarEditorService>(
            "showAvatarEditorLayer" answers { _ -> "" },
            "updateUserAvatar" answers { (_, items) ->
                @Suppress("UNCHECKED_CAST")
                avatarOutfits += (items as List<Clothing>).toList()
            },
        )
        val outfits = fake<OutfitService>(
            "getOutfit" answers { _ -> worn },
            "setOutfit" answers { (items, _) ->
                @Suppress("UNCHECKED_CAST")
                if (storeSucceeds) stored += items as List<Clothing>
                storeSucceeds
            },
            "equipItem" answers { (item, current, equip) ->
                item as Clothing
                @Suppress("UNCHECKED_CAST")
                val others = (current as List<Clothing>).filterNot { it.shoppable.type == item.shoppable.type }
                Outfit(if (equip as Boolean) others + item else others)
            },
        )
        val descriptors = fake<DescriptorService>(
            "getClothingTypesForGroup" answers { (group) -> groupTypes(group as ClothingGroup) },
            "getColorsForClothingGroup" answers { _ -> listOf(BackgroundColor(0xFF0000), BackgroundColor(0x00FF00)) },
            "getAvailableSkinColors" answers { _ -> listOf(BackgroundColor(0x111111), BackgroundColor(0x222222)) },
        )
        val pets = fake<PetService>("getEquippedPet" answers { _ -> null }, "getOwnedPets" answers { _ -> emptyList<Any>() })
        val analytics = object : Analytics(Clock { throw UnsupportedOperationException() }) {
            override fun send(event: Event, extraAttributes: Map<String, Any>) = Unit
            override fun logPurchase(sku: String, currencyCode: String, amount: Double, receipt: String, receiptSignature: String, price: IapPrice?) = Unit
        }
        return ClosetViewModel(
            ClosetConfig.Default,
            fake<NftOutfitService>("getOwnedOutfits" answers { _ -> emptyList<Any>() }),
            localUser,
            descriptors,
            avatarEditor,
            outfits,
            RoomVisitTracker(analytics, localUser, fake<CurrentRoomSource>(), fake<DebugLogger>()),
            fake<EventService>(),
            fake<GameItemMapper>(),
            CurrentOutfitRepository(),
            ExpandableSearchViewModel(),
            closet,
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
        storeSucceeds = false
        val model = model()

        model.save()
        idle()

        assertEquals(ClosetViewModel.OutfitChangeState.OutfitSaveError, model.loaded.outfitChangeState)
        assertTrue(stored.isEmpty())
    }

    @Test
    fun anItemThatArrivesStaysListedAfterARecolour() {
        val model = model()
        val newShirt = clothing("shirt-3", ClothingType.Shirt)
        owned = owned + newShirt
        inventoryUpdates.tryEmit(Unit)
        idle()

        model.categoryColorSelected(1)
        idle()

        assertTrue(model.loaded.clothingDisplayItems.any { it.clothing.id == newShirt.id })
    }
}
