package com.valritix.android.inventory

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.hr.inbox.ClothingDisplayItem
import com.hr.inbox.HeaderDisplayItem
import com.hr.inbox.HintDisplayItem
import com.hr.inbox.emptyInboxServer
import com.hr.inbox.giveClothing
import com.hr.inbox.idleUntil
import com.hr.models.InventoryRoute
import com.hr.models.navigation.InventoryScreenMode
import com.hr.models.strings.Strings
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.main.MainActivity
import engine.standin.ShadowLocalUserBridge
import engine.standin.ShadowShopBridge
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * The inventory screen, opened by its route in the marketplace mode (picking an item to list),
 * shows the items that the engine holds: an item that a running grab holds is not eligible, event
 * and account-bound items are listed apart as not tradable.
 */
@RunWith(HostRunner::class)
class InventoryScreenTest {

    private fun screen(fm: FragmentManager): InventoryFragment? =
        fm.fragments.firstNotNullOfOrNull { it as? InventoryFragment ?: screen(it.childFragmentManager) }

    @Test
    fun grabbedItemsAreNotEligibleForTheMarketplace() {
        emptyInboxServer()
        listOf("shirt", "skirt").forEach { giveClothing(it) }
        giveClothing("bound-hat", accountBound = true)
        giveClothing("event-cap", fromEvent = true)
        ShadowShopBridge.holdInGrab("skirt")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        NavigationModule.router().push(InventoryRoute(InventoryScreenMode.MARKETPLACE))
        fun shown() = (screen(activity.supportFragmentManager)?.view?.findViewById<RecyclerView>(R.id.itemList)?.adapter as? ListAdapter<*, *>)?.currentList.orEmpty()
        idleUntil { shown().isNotEmpty() }

        val rows = shown().map {
            when (it) {
                is HeaderDisplayItem -> it.header
                is HintDisplayItem -> it.hintText
                is ClothingDisplayItem -> it.clothing.id.value to it.isSelectable
                else -> it
            }
        }
        assertEquals(
            listOf(
                Strings.Tradable, "shirt" to true,
                Strings.CurrentlyNotEligible, Strings.CurrentlyNotEligibleMarketplace, "skirt" to false,
                Strings.EventItems, Strings.EventItemsHint, "event-cap" to false,
                Strings.AccountBoundItems, Strings.AccountBoundItemsNonTradableHint, "bound-hat" to false,
            ),
            rows,
        )
    }
}
