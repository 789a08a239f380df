package com.hr.inventory

import com.hr.inbox.emptyInboxServer
import com.hr.inbox.giveClothing
import com.hr.inbox.idleUntil
import com.hr.models.Query
import com.hr.models.inventory.InventorySort
import com.valritix.android.HostRunner
import com.valritix.android.main.MainActivity
import engine.standin.ShadowDescriptorBridge
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** A search of the inventory narrows each list of the chosen category; the owned lists stay whole. */
@RunWith(HostRunner::class)
class ItemInventoryTest {

    private var app: ActivityController<MainActivity>? = null

    @After
    fun close() {
        app?.pause()?.stop()?.destroy()
    }

    @Test
    fun searchNarrowsEachListOfTheCategory() {
        emptyInboxServer()
        ShadowDescriptorBridge.reset()
        giveClothing("shirt"); giveClothing("skirt")
        giveClothing("bound-shirt", accountBound = true)
        giveClothing("event-hat", fromEvent = true)
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        val inventory = ItemInventoryModule.inventory(InventorySort.UpdatedAt)
        val ids = { list: List<com.hr.models.Clothing> -> list.map { it.id.value } }
        idleUntil { inventory.state.ownedClothing.tradable.size == 2 }

        inventory.search(Query("shirt"))
        idleUntil { inventory.state.filteredClothing.tradable.size == 1 }

        val clothing = inventory.state.filteredClothing
        assertEquals(listOf("shirt"), ids(clothing.tradable))
        assertEquals(listOf("bound-shirt"), ids(clothing.accountBound))
        assertEquals(emptyList<String>(), ids(clothing.event))
        assertEquals(setOf("shirt", "skirt"), ids(inventory.state.ownedClothing.tradable).toSet())
    }
}
