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
import com.valritix.android.assertStandApart
import com.valritix.android.contrastOn
import com.valritix.android.drawWindow
import com.valritix.android.tapAtCentre
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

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

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aTipsMessageIsListedAmongTheJarsRecentTips() {
        ShadowDescriptorBridge.sellFurniture(*listOf(1000, 10, 100, 500, 50).map { goldBar(it + it / 10, it) }.toTypedArray())
        ShadowTipJarService.open("jar1", "u9", "bob", 0, 0)
        ShadowRoomBridge.placeTipJar("jar1", "tipjar_gold", "full")
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, 2000, 0, 0, 0, 0, 0, 0, ArrayList())
        NavigationModule.router().push(TipJarRoute("jar1"))
        val view = { screen<com.hr.ui.tipjar.TipJarFragment>()?.view }
        idleUntil { view()?.drawWindow()?.let { view()?.findViewById<View>(R.id.sendTipButton)?.isShown } == true }
        view()!!.drawWindow("tip-jar", 5)
        assertStandApart(*listOf(R.id.closeButton, R.id.furnitureView, R.id.currencyCollectedView, R.id.tabLayout, R.id.viewPager, R.id.sendTipButton)
            .map { view()!!.findViewById<View>(it) }.toTypedArray())
        view()!!.findViewById<View>(R.id.sendTipButton).tapAtCentre()
        val dialog = { screen<com.hr.ui.tipping.TipSelectionDialog>()?.view }
        idleUntil { dialog()?.drawWindow()?.let { dialog()?.text(R.id.sendTipButton)?.contains("1,100") } == true }
        val drawn = dialog()!!.drawWindow("tip-selection", 10)
        // The wallet, over the dimmed room, reads.
        assertTrue(dialog()!!.findViewById<View>(R.id.tipWallet).findViewById<TextView>(R.id.goldAmount).contrastOn(drawn) >= 4.5)
        assertStandApart(*listOf(R.id.cancelButton, R.id.tipReceiverUsername, R.id.goldBarImage, R.id.selectedGoldBarValue, R.id.tipSelectionSeekBar,
            R.id.tipMessage, R.id.sendTipButton).map { dialog()!!.findViewById<View>(it) }.toTypedArray())
        assertEquals("Write a message…", dialog()!!.text(R.id.tipMessage))
        assertTrue(dialog()!!.findViewById<TextView>(R.id.tipMessage).contrastOn(drawn) >= 4.5)
        dialog()!!.findViewById<View>(R.id.tipMessage).tapAtCentre()
        val message = { screen<com.hr.ui.tipping.TipMessageDialog>()?.view }
        idleUntil { message()?.drawWindow()?.let { message()?.findViewById<View>(R.id.messageInput)?.isShown } == true }
        message()!!.findViewById<TextView>(R.id.messageInput).text = "Great set!"
        message()!!.drawWindow("tip-message", 10)
        assertStandApart(*listOf(R.id.cancelButton, R.id.explanationText, R.id.messageInput, R.id.saveButton).map { message()!!.findViewById<View>(it) }.toTypedArray())
        message()!!.findViewById<View>(R.id.saveButton).tapAtCentre()
        idleUntil { dialog()?.drawWindow()?.let { dialog()?.text(R.id.tipMessage) } == "Great set!" }
        dialog()!!.findViewById<View>(R.id.sendTipButton).tapAtCentre()
        val recent = { screen<com.hr.ui.tipjar.recent.TipJarRecentTipsFragment>()?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        val shownRows = { recent()?.let { l -> (0 until l.childCount).map(l::getChildAt) }.orEmpty() }
        val tipRow = { shownRows().firstOrNull { it.texts().containsAll(listOf("ann", "Great set!")) } }
        idleUntil { view()?.drawWindow()?.let { tipRow() } != null }
        view()!!.drawWindow("tip-jar-recent", 5)
        assertStandApart(*listOf(R.id.avatarImageView, R.id.usernameView, R.id.messageView, R.id.tipView).map { tipRow()!!.findViewById<View>(it) }.toTypedArray())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theTopTippersAreListedByAllTheyTipped() {
        ShadowTipJarService.open("jar1", "u9", "bob", 0, 0)
        ShadowTipJarService.tip("jar1", "u7", "cat", 500, "")
        ShadowTipJarService.tip("jar1", "u8", "dan", 200, "")
        ShadowTipJarService.tip("jar1", "u8", "dan", 400, "")
        ShadowRoomBridge.placeTipJar("jar1", "tipjar_gold", "full")
        NavigationModule.router().push(TipJarRoute("jar1"))
        val view = { screen<com.hr.ui.tipjar.TipJarFragment>()?.view }
        idleUntil { view()?.drawWindow()?.let { view()?.button("Top tippers") } != null }
        view()!!.button("Top tippers")!!.tapAtCentre()
        val top = { screen<com.hr.ui.tipjar.top.TipJarTopTippersFragment>()?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        val shownRows = { top()?.let { l -> (0 until l.childCount).map(l::getChildAt) }.orEmpty().filter { it.isShown } }
        val names = { shownRows().map { row -> row.texts().filter { it == "cat" || it == "dan" } } }
        idleUntil { view()?.drawWindow(frames = 20) != null && names() == listOf(listOf("dan"), listOf("cat")) }
        view()!!.drawWindow("tip-jar-top-tippers", 5)
        assertEquals(listOf(listOf("dan"), listOf("cat")), names())
        assertStandApart(*shownRows().flatMap { row -> listOf(R.id.placeView, R.id.avatarImageView, R.id.usernameView, R.id.tippedTotalView).map { row.findViewById<View>(it) } }.toTypedArray())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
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
        idleUntil { profile()?.drawWindow() != null && screen<MiniProfileDialogFragment>()!!.requireView().findViewById<View>(R.id.dialogCardView).alpha == 1f }
        profile()!!.drawWindow("mini-profile-gold-tip", 5)
        assertStandApart(profile()!!, screen<MiniProfileDialogFragment>()!!.requireView().findViewById(R.id.dialogTitleTextView))
        pause()
        profile()!!.tapAtCentre()
        val dialog = { screen<com.hr.ui.tipping.TipSelectionDialog>()?.view }
        idleUntil { dialog()?.text(R.id.sendTipButton)?.contains("1,100") == true }
        pause()
        dialog()!!.findViewById<View>(R.id.sendTipButton).performClick()
        idleUntil { SessionContext.getCurrent().walletRepository.wallet.gold == 900 }
        assertEquals(900, SessionContext.getCurrent().walletRepository.wallet.gold)
    }
}
