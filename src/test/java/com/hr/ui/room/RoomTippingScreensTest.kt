package com.hr.ui.room

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hr.models.Identifier
import com.hr.models.RoomAddress
import com.hr.models.RoomType
import com.hr.models.TipJarRoute
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.featurecommon.profile.MiniProfileDialogFragment
import com.valritix.android.jmodel.user.model.PrivilegeType
import com.valritix.android.jmodel.user.model.UserBadge
import com.valritix.android.jmodel.user.model.UserModel
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.gluecodium.inventory.Wallet
import com.valritix.android.gluecodium.session.SessionContext
import com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel
import com.valritix.android.jmodel.closet.model.FurnitureType
import com.valritix.android.jmodel.closet.model.ItemRarityType
import com.valritix.android.jmodel.closet.model.RenderLayer
import com.valritix.android.jmodel.closet.model.ShopAttributesModel
import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.inbox.model.CurrencyType
import engine.standin.ShadowDescriptorBridge
import engine.standin.ShadowRoomBridge
import engine.standin.ShadowTipJarService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.valritix.android.HostRunner

/**
 * Tipping from the tip selection dialog, as the app opens it (a tip jar, a user in the room), and the tip jar's lists;
 * a tip the wallet can't cover offers the store.
 */
@RunWith(HostRunner::class)
class RoomTippingScreensTest : RoomScreenTest() {
    @Before
    fun start() = signIn()

    private fun goldBar(cost: Int, worth: Int) = FurnitureDescriptorModel(FurnitureType.FurnitureType_GoldBar, RenderLayer.RenderLayer_Furniture,
        "bar$worth", "Gold bar $worth", ShopAttributesModel(CurrencyModel(cost, CurrencyType.CurrencyType_Gold), ItemRarityType.ItemRarity_Common,
            true, 0, CurrencyModel(worth, CurrencyType.CurrencyType_Gold), arrayOf(), null), arrayOf(), false, null, 1, 1)

    @Test
    fun aVisitorTipsAGoldBarIntoTheJarFromTheWallet() {
        ShadowDescriptorBridge.sellFurniture(*listOf(1000, 10, 100, 500, 50).map { goldBar(it + it / 10, it) }.toTypedArray())
        ShadowTipJarService.open("jar1", "u9", "bob", 1200, 3)
        ShadowRoomBridge.placeTipJar("jar1", "tipjar_gold", "full")
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, 2000, 0, 0, 0, 0, 0, 0, ArrayList())
        NavigationModule.router().push(TipJarRoute("jar1"))
        val view = { screen<com.hr.ui.tipjar.TipJarFragment>()?.view }
        idleUntil { view()?.findViewById<View>(R.id.sendTipButton)?.isShown == true }
        view()!!.findViewById<View>(R.id.sendTipButton).performClick()
        val dialog = { screen<com.hr.ui.tipping.TipSelectionDialog>()?.view }
        // The fifth bar by price is offered first.
        idleUntil { dialog()?.text(R.id.sendTipButton)?.contains("1,100") == true }
        dialog()!!.findViewById<View>(R.id.sendTipButton).performClick()
        idleUntil { view()?.text(R.id.currencyCollectedView)?.contains("2,200") == true }
        assertEquals(900, SessionContext.getCurrent().walletRepository.wallet.gold)
    }

    @Test
    fun aTipTheWalletCantCoverOffersTheStoreAndOpensTheCashShop() {
        ShadowDescriptorBridge.sellFurniture(*listOf(1000, 10, 100, 500, 50).map { goldBar(it + it / 10, it) }.toTypedArray())
        ShadowTipJarService.open("jar1", "u9", "bob", 0, 0)
        ShadowRoomBridge.placeTipJar("jar1", "tipjar_gold", "full")
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, 500, 0, 0, 0, 0, 0, 0, ArrayList())
        NavigationModule.router().push(TipJarRoute("jar1"))
        val view = { screen<com.hr.ui.tipjar.TipJarFragment>()?.view }
        idleUntil { view()?.findViewById<View>(R.id.sendTipButton)?.isShown == true }
        view()!!.findViewById<View>(R.id.sendTipButton).performClick()
        val dialog = { screen<com.hr.ui.tipping.TipSelectionDialog>()?.view }
        idleUntil { dialog()?.text(R.id.sendTipButton)?.contains("1,100") == true }
        dialog()!!.findViewById<View>(R.id.sendTipButton).performClick()
        val store = { screen<com.hr.ui.shop.NotEnoughCurrencyDialog>()?.view?.button("Go to store") }
        idleUntil { store() != null }
        store()!!.performClick()
        idleUntil { screen<com.hr.ui.shop.cash.CashShopFragment>() != null }
        assertTrue(screen<com.hr.ui.shop.cash.CashShopFragment>() != null)
        assertEquals(500, gold())
    }

    private fun RecyclerView.rowTexts() = rows().map { it.texts() }

    @Test
    fun aTipsMessageIsListedAmongTheJarsRecentTips() {
        ShadowDescriptorBridge.sellFurniture(*listOf(1000, 10, 100, 500, 50).map { goldBar(it + it / 10, it) }.toTypedArray())
        ShadowTipJarService.open("jar1", "u9", "bob", 0, 0)
        ShadowRoomBridge.placeTipJar("jar1", "tipjar_gold", "full")
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, 2000, 0, 0, 0, 0, 0, 0, ArrayList())
        NavigationModule.router().push(TipJarRoute("jar1"))
        val view = { screen<com.hr.ui.tipjar.TipJarFragment>()?.view }
        idleUntil { view()?.findViewById<View>(R.id.sendTipButton)?.isShown == true }
        view()!!.findViewById<View>(R.id.sendTipButton).performClick()
        val dialog = { screen<com.hr.ui.tipping.TipSelectionDialog>()?.view }
        idleUntil { dialog()?.text(R.id.sendTipButton)?.contains("1,100") == true }
        pause()
        dialog()!!.findViewById<View>(R.id.tipMessage).performClick()
        val message = { screen<com.hr.ui.tipping.TipMessageDialog>()?.view }
        idleUntil { message()?.findViewById<View>(R.id.messageInput)?.isShown == true }
        message()!!.findViewById<TextView>(R.id.messageInput).text = "Great set!"
        pause()
        message()!!.findViewById<View>(R.id.saveButton).performClick()
        idleUntil { dialog()?.text(R.id.tipMessage) == "Great set!" }
        pause()
        dialog()!!.findViewById<View>(R.id.sendTipButton).performClick()
        val recent = { screen<com.hr.ui.tipjar.recent.TipJarRecentTipsFragment>()?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        idleUntil { recent()?.rowTexts()?.any { it.containsAll(listOf("ann", "Great set!")) } == true }
        assertTrue(recent()!!.rowTexts().toString(), recent()!!.rowTexts().any { it.containsAll(listOf("ann", "Great set!")) })
    }

    @Test
    fun theTopTippersAreListedByAllTheyTipped() {
        ShadowTipJarService.open("jar1", "u9", "bob", 0, 0)
        ShadowTipJarService.tip("jar1", "u7", "cat", 500, "")
        ShadowTipJarService.tip("jar1", "u8", "dan", 200, "")
        ShadowTipJarService.tip("jar1", "u8", "dan", 400, "")
        ShadowRoomBridge.placeTipJar("jar1", "tipjar_gold", "full")
        NavigationModule.router().push(TipJarRoute("jar1"))
        val view = { screen<com.hr.ui.tipjar.TipJarFragment>()?.view }
        idleUntil { view()?.findViewById<View>(R.id.sendTipButton)?.isShown == true }
        view()!!.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).currentItem = 1
        val top = { screen<com.hr.ui.tipjar.top.TipJarTopTippersFragment>()?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        val names = { top()?.rowTexts()?.map { row -> row.filter { it == "cat" || it == "dan" } } }
        idleUntil { names() == listOf(listOf("dan"), listOf("cat")) }
        assertEquals(listOf(listOf("dan"), listOf("cat")), names())
    }

    @Test
    fun aVisitorTipsSomeoneInTheRoomFromTheirProfile() {
        ShadowDescriptorBridge.sellFurniture(*listOf(1000, 10, 100, 500, 50).map { goldBar(it + it / 10, it) }.toTypedArray())
        ShadowRoomBridge.addRoom("r1", "Lounge", "u9", "bob")
        ShadowRoomBridge.enter("u9", "bob")
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, 2000, 0, 0, 0, 0, 0, 0, ArrayList())
        NavigationModule.router().joinRoom(RoomAddress(RoomType.Highrise, Identifier("r1"), null, null))
        idleUntil { BridgeModule.roomBridge().currentRoomItem != null }
        // The user taps bob's avatar in the room (the engine's part).
        RoomBridge.onAvatarTapped(UserModel("u9", "bob", arrayOf(), null, 0, UserBadge.UserBadge_NONE, PrivilegeType.Privilege_Normal,
            false, false, false, false, false), false, false)
        val profile = { screen<MiniProfileDialogFragment>()?.view?.findViewById<View>(R.id.goldTip)?.takeIf { it.isShown } }
        idleUntil { profile() != null }
        pause()
        profile()!!.performClick()
        val dialog = { screen<com.hr.ui.tipping.TipSelectionDialog>()?.view }
        idleUntil { dialog()?.text(R.id.sendTipButton)?.contains("1,100") == true }
        pause()
        dialog()!!.findViewById<View>(R.id.sendTipButton).performClick()
        idleUntil { SessionContext.getCurrent().walletRepository.wallet.gold == 900 }
        assertEquals(900, SessionContext.getCurrent().walletRepository.wallet.gold)
    }
}
