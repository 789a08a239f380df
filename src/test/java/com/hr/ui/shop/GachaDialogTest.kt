package com.hr.ui.shop

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import android.widget.TextView
import com.hr.models.ShopRoute
import com.hr.navigation.NavigationModule
import com.hr.ui.shop.cash.CashShopFragment
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.bridge.CoreBridge
import com.valritix.android.featureshop.gacha.GachaDialog
import com.valritix.android.featureshop.gacha.ProgressRewardsAdapter
import com.hr.models.AnyGameItem
import com.hr.models.ItemMetadata
import com.hr.models.shop.gacha.GachaProgressReward
import com.skydoves.progressview.ProgressView
import androidx.recyclerview.widget.LinearLayoutManager
import org.robolectric.RuntimeEnvironment
import android.view.ContextThemeWrapper
import com.valritix.android.gluecodium.gacha.Gacha
import com.valritix.android.gluecodium.inventory.CurrencyCost
import com.valritix.android.gluecodium.inventory.CurrencyType
import com.valritix.android.gluecodium.inventory.CustomCurrencyDescriptor
import com.valritix.android.gluecodium.inventory.GameItem
import com.valritix.android.gluecodium.inventory.GameItemType
import com.valritix.android.gluecodium.inventory.Wallet
import com.valritix.android.gluecodium.session.SessionContext
import com.valritix.android.main.MainActivity
import engine.standin.ShadowCustomCurrencyRepository
import engine.standin.ShadowFetchGachaService
import java.time.Duration
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.valritix.android.tapAtCentre
import com.valritix.android.drawWindow
import com.valritix.android.inventory.readsWhole
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * A grab machine that the engine asks the app to show (its route action) opens in the grab dialog: a spin
 * is paid in gold; a spin the wallet can't cover opens the cash shop instead (in a custom currency, that currency's info).
 */
@RunWith(HostRunner::class)
class GachaDialogTest {

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    @After
    fun close() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
    }

    private fun item(id: String, name: String = "") = GameItem(id, GameItemType.CLOTHING, 1, name, "", Date(0), false, null, false, false, null, null)

    private fun gold() = SessionContext.getCurrent().walletRepository.wallet.gold

    private fun dialog() = activity.supportFragmentManager.fragments.filterIsInstance<GachaDialog>().firstOrNull()

    private fun spinButton(): View? = dialog()?.dialog?.window?.decorView?.findViewById<View>(R.id.firstButton)?.takeIf { it.isShown }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    /** In the shop with [gold], the engine routes to a grab machine at [cost] a spin; its spin button is tapped. */
    private fun spin(gold: Int, cost: CurrencyCost = CurrencyCost(CurrencyType.GOLD, 100, null)) {
        show(gold, cost)
        spinButton()!!.performClick()
    }

    /** In the shop with [gold], the engine routes to a grab machine at [cost] a spin, which shows its price. */
    private fun show(gold: Int, cost: CurrencyCost = CurrencyCost(CurrencyType.GOLD, 100, null), items: List<GameItem> = listOf(item("hat"), item("shoes"))) {
        ShadowFetchGachaService.reset()
        ShadowFetchGachaService.list(Gacha("g1", null, "", cost,
            "", 0, items.toMutableList(), mutableListOf(), mutableListOf(), "Hats", true, mutableListOf(),
            false, false, Date(0), mutableListOf(), mutableListOf(), null, null, null, null, "Hats", null, null, false, mutableListOf()))
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, gold, 0, 0, 0, 0, 0, 0, ArrayList())
        NavigationModule.router().push(ShopRoute)
        CoreBridge.routeToGacha("g1")
        idleUntil { (spinButton() as? TextView)?.text?.contains("${cost.amount}") == true }
    }

    @Test
    fun theEnginesGachaRouteOpensTheGrabDialogAndASpinIsPaidInGold() {
        spin(150)
        fun spinView() = dialog()?.dialog?.window?.decorView?.findViewById<View>(R.id.gachaSpinView)
        idleUntil { gold() == 50 && spinView()?.isShown == true }

        assertEquals(50, gold())
        assertTrue(spinView()!!.isShown)
    }

    @Test
    fun aSpinTheWalletCantCoverOpensTheCashShop() {
        spin(40)
        val host = activity.findViewById<View>(R.id.mainNavHost).findFragment<Fragment>()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is CashShopFragment }

        assertTrue(host.childFragmentManager.primaryNavigationFragment is CashShopFragment)
        assertEquals(40, gold())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theGrabDialogsWalletTappedClosesItAndGoesOnToTheCashShop() {
        show(0)
        val host = activity.findViewById<View>(R.id.mainNavHost).findFragment<Fragment>()
        fun wallet() = dialog()?.dialog?.window?.decorView?.findViewById<View>(R.id.gachaWallet)?.takeIf { it.isShown }
        idleUntil { wallet() != null }

        wallet()!!.tapAtCentre()
        idleUntil { dialog() == null && host.childFragmentManager.primaryNavigationFragment is CashShopFragment }
        assertNull(dialog())
        assertTrue(host.childFragmentManager.primaryNavigationFragment is CashShopFragment)
    }

    /** A reward's name reads whole in its cell of the grab's grid (two lines, shrunk to fit), not cut to a few letters. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aRewardsNameReadsWholeInItsCell() {
        show(0, items = listOf(item("fan", "Sandalwood Folding Fan"), item("shoes")))
        fun name() = dialog()?.dialog?.window?.decorView?.findViewById<RecyclerView>(R.id.gachaItemsRecycler)?.let { grid ->
            (0 until grid.childCount).firstNotNullOfOrNull { grid.getChildAt(it).findViewById<TextView>(R.id.itemName)?.takeIf { v -> v.text.toString() == "Sandalwood Folding Fan" } }
        }
        idleUntil { name()?.isShown == true }

        name()!!.drawWindow("gacha-reward-name")
        assertTrue("${name()!!.layout?.text}", name()!!.readsWhole())
    }

    @Test
    fun aSpinInACustomCurrencyTheWalletLacksExplainsTheCurrency() {
        ShadowCustomCurrencyRepository.reset()
        ShadowCustomCurrencyRepository.define(CustomCurrencyDescriptor("tickets", "Tickets", "", "", "", "Won at events"))
        spin(0, CurrencyCost(CurrencyType.CUSTOM_CURRENCY, 5, "tickets"))
        fun texts(v: View?): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        fun info() = texts(activity.supportFragmentManager.findFragmentByTag("CustomCurrencyInfoDialog")?.view)
        idleUntil { "Tickets" in info() }

        assertTrue(info().toString(), "Tickets" in info() && "Won at events" in info())
        assertNotNull(dialog())
    }

    /** A progress reward row reused for a reward with another goal fills its bar toward that goal. */
    @Test
    fun aReusedProgressRewardRowFillsTowardItsNewGoal() {
        val list = RecyclerView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        list.layoutManager = LinearLayoutManager(list.context)
        val hat = AnyGameItem(com.hr.models.GameItemId("hat"), com.hr.models.GameItemType.Clothing, com.hr.models.Amount(1), null, null, null, null,
            com.hr.models.IsAccountBound(false), com.hr.models.Tradable(false), ItemMetadata.NULL, null, emptyList())
        val adapter = ProgressRewardsAdapter {}
        val row = adapter.onCreateViewHolder(list, 0)
        adapter.setData(listOf(GachaProgressReward(0, listOf(hat), 10)), 5)
        adapter.onBindViewHolder(row, 0)
        adapter.setData(listOf(GachaProgressReward(1, listOf(hat), 20)), 5)
        adapter.onBindViewHolder(row, 0)

        assertEquals(20f, row.itemView.findViewById<ProgressView>(R.id.progressRewardProgress).max, 0f)
    }
}
