package com.hr.inventory

import android.os.Looper
import com.hr.avatar.clothing
import com.hr.avatar.answers
import com.hr.avatar.fake
import com.hr.models.ClothingType
import com.hr.models.Query
import com.hr.models.inventory.InventoryFilter
import com.hr.models.inventory.InventorySort
import com.hr.pet.PetService
import com.valritix.android.HostRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** A search of the inventory narrows each list of the chosen category; the owned lists stay whole. */
@RunWith(HostRunner::class)
class ItemInventoryTest {

    private val shirt = clothing("shirt", ClothingType.Shirt)
    private val skirt = clothing("skirt", ClothingType.Skirt)
    private val bound = clothing("bound-shirt", ClothingType.Shirt)
    private val event = clothing("event-hat", ClothingType.Hat)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun inventory() = ItemInventory(
        fake<ItemInventoryService>(
            "fetchOwnedClothing" answers { (filter, _) ->
                when (filter) {
                    InventoryFilter.IncludeTradable -> listOf(shirt, skirt)
                    InventoryFilter.IncludeAccountBound -> listOf(bound)
                    InventoryFilter.IncludeEvent -> listOf(event)
                    else -> emptyList()
                }
            },
            "fetchOwnedFurniture" answers { _ -> emptyList<Any>() },
            "fetchOwnedEmotes" answers { _ -> emptyList<Any>() },
            "fetchActiveGrabItemIds" answers { _ -> emptyList<Any>() },
            "searchClothing" answers { (term, ids) ->
                @Suppress("UNCHECKED_CAST")
                (ids as List<String>).filter { it.contains(term as String) }.toSet()
            },
        ),
        fake<PetService>("getOwnedPetsFiltered" answers { _ -> emptyList<Any>() }),
        InventorySort.UpdatedAt,
    ).also { idle() }

    @Test
    fun searchNarrowsEachListOfTheCategory() {
        val inventory = inventory()

        inventory.search(Query("shirt"))
        idle()

        val clothing = inventory.state.filteredClothing
        assertEquals(listOf(shirt), clothing.tradable)
        assertEquals(listOf(bound), clothing.accountBound)
        assertEquals(emptyList<Any>(), clothing.event)
        assertEquals(listOf(shirt, skirt), inventory.state.ownedClothing.tradable)
    }
}
