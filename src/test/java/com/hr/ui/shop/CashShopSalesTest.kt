package com.hr.ui.shop

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.hr.models.CashShopRoute
import com.hr.models.Currency
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.gluecodium.inventory.GameItem
import com.valritix.android.gluecodium.inventory.GameItemType
import com.valritix.android.gluecodium.sales.InAppPurchaseSale
import com.valritix.android.main.MainActivity
import engine.standin.ShadowCashShopService
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.valritix.android.assertStandApart
import com.valritix.android.drawWindow
import com.valritix.android.contrastOn

/**
 * The cash shop's sales tab as the app opens it: the server's sales come through SalesViewModel, each
 * shown with its items. Its sales are paid with real money only, so the store stand-in keeps them unpaid.
 */
@RunWith(HostRunner::class)
class CashShopSalesTest {

    /** The shop lists no sales for the tests after this one. */
    @After
    fun clear() = ShadowCashShopService.reset()

    private fun item(id: String, type: GameItemType, amount: Int, name: String) =
        GameItem(id, type, amount, name, "", Date(0), false, null, false, false, null, null)

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theSalesTabShowsTheServersSaleWithItsItems() {
        ShadowCashShopService.reset()
        ShadowCashShopService.listSales(listOf(InAppPurchaseSale("s1", "gold_pack", "", null,
            mutableListOf(item("gold", GameItemType.GOLD, 500, "Gold"), item("bubbles", GameItemType.BUBBLES, 100, "Bubbles")),
            null, null, null, null, mutableListOf(), mutableListOf(), null)))
        val root = Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView
        NavigationModule.router().push(CashShopRoute(Currency.Gold))
        val tabs = { root.findViewById<TabLayout>(R.id.cashShopTabLayout) }
        idleUntil { (tabs()?.tabCount ?: 0) == 4 }

        tabs().getTabAt(0)!!.view.performClick()
        val items = { root.findViewById<View>(R.id.sales)?.takeIf { it.isShown }?.findViewById<RecyclerView>(R.id.recyclerView) }
        idleUntil { (items()?.childCount ?: 0) == 2 }
        val shown = (0 until items()!!.childCount).map { items()!!.getChildAt(it) }
            .map { it.findViewById<TextView>(R.id.rewardName).text.toString() + " " + it.findViewById<TextView>(R.id.rewardQuantity).text }
        assertEquals(listOf("Gold x500", "Bubbles x100"), shown)
        val sale = root.findViewById<View>(R.id.sales).findViewById<View>(R.id.saleView)
        idleUntil { sale.findViewById<View>(R.id.buyButton).isShown }
        val drawn = root.drawWindow("sales_tab", 5)
        // The other tabs' words (Gold, Bubbles, ...) read on the tab bar.
        (1 until tabs().tabCount).map { tabs().getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.activityBadgeText) }.also { assertTrue(it.size >= 3) }
            .forEach { assertTrue("${it.text} ${it.contrastOn(drawn)}", it.contrastOn(drawn) >= 4.5) }
        val cells = (0 until items()!!.childCount).map { items()!!.getChildAt(it) }
        assertStandApart(*cells.toTypedArray(), sale.findViewById(R.id.buyButton))
        assertStandApart(cells[0].findViewById(R.id.rewardImage), cells[0].findViewById(R.id.rewardName), cells[0].findViewById(R.id.rewardQuantity))
    }
}
