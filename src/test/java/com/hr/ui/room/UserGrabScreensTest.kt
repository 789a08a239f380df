package com.hr.ui.room

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hr.inbox.giveClothing
import com.hr.models.DesignModeRoute
import com.hr.models.UserGrabState
import com.hr.navigation.NavigationModule
import com.valritix.android.featureroom.designmode.DesignModeFragment
import com.valritix.android.jmodel.closet.model.ClothingDescriptorModel
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.closet.model.ClothingType
import com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel
import com.valritix.android.jmodel.closet.model.FurnitureModel
import com.valritix.android.jmodel.closet.model.FurnitureType
import com.valritix.android.jmodel.closet.model.ItemRarityType
import com.valritix.android.jmodel.closet.model.RenderLayer
import com.valritix.android.jmodel.closet.model.ShopAttributesModel
import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.inbox.model.CurrencyType
import com.valritix.android.jmodel.inbox.model.ItemMetadataModel
import com.valritix.android.usergrab.RemoveUserGrabDialog
import engine.standin.ShadowDesignModeBridge
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.featurecommon.reward.RewardDialog
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.gluecodium.inventory.Wallet
import com.valritix.android.gluecodium.session.SessionContext
import com.valritix.android.usergrab.ClaimUserGrabDialog
import com.valritix.android.usergrab.SetupUserGrabFragment
import com.valritix.android.usergrab.SpinUserGrabFragment
import com.valritix.android.usergrab.UserGrabItemSelectionFragment
import com.valritix.android.usergrab.name.UserGrabNameSetupFragment
import com.valritix.android.usergrab.price.UserGrabPriceSetupFragment
import com.valritix.android.usergrab.rarity.UserGrabRaritySetupFragment
import com.valritix.android.usergrab.history.UserGrabHistoryFragment
import engine.standin.ShadowLocalUserBridge
import engine.standin.ShadowUserGrabsBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.valritix.android.assertStandApart
import com.valritix.android.contrastOn
import com.valritix.android.drawWindow
import com.valritix.android.tapAtCentre
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** User grab screens, opened by the engine's tap on a grab's furniture in the room. */
@RunWith(HostRunner::class)
class UserGrabScreensTest : RoomScreenTest() {
    @Before
    fun start() = signIn()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aVisitorSpinsSomeonesGrabForItsPriceAndWinsOneOfItsItems() {
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, 500, 0, 0, 0, 0, 0, 0, ArrayList())
        ShadowUserGrabsBridge.place("g1", "r1", "u9", "bob", "Bob's grab", 1, 100, "hat", "scarf")
        ShadowUserGrabsBridge.tap("g1", "e1", "grab_machine")
        val view = { screen<SpinUserGrabFragment>()?.view }
        val items = { view()?.findViewById<RecyclerView>(R.id.grabItems)?.adapter?.itemCount }
        idleUntil { view()?.drawWindow() != null && view()?.text(R.id.activeGrabName) == "Bob's grab" && items() == 2 }
        assertEquals(listOf("Bob's grab", "100"), listOf(R.id.activeGrabName, R.id.grabPrice).map { view()!!.text(it) })
        val drawn = view()!!.drawWindow("user-grab-spin", 5)
        // The wallet reads on the grab's colour, the grab's name on its header.
        assertTrue(view()!!.findViewById<TextView>(R.id.goldAmount).contrastOn(drawn) >= 4.5)
        assertTrue(view()!!.findViewById<TextView>(R.id.activeGrabName).contrastOn(drawn) >= 4.5)
        val cells = view()!!.findViewById<RecyclerView>(R.id.grabItems).let { l -> (0 until l.childCount).map(l::getChildAt) }
        // Each cell's words read.
        cells.flatMap { views(it) }.filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }
            .forEach { assertTrue("${it.text} ${it.contrastOn(drawn)}", it.contrastOn(drawn) >= 4.5) }
        assertStandApart(*listOf(R.id.closeButton, R.id.walletView, R.id.activeGrabName).map { view()!!.findViewById<View>(it) }.toTypedArray(),
            *cells.flatMap { listOf(it.findViewById<View>(R.id.itemBackground), it.findViewById(R.id.itemName)) }.toTypedArray(),
            view()!!.findViewById(R.id.grabPrice), view()!!.findViewById(R.id.grabSpinButton))

        view()!!.findViewById<View>(R.id.grabSpinButton).tapAtCentre()
        idleUntil { items() == 1 }
        assertEquals(400, gold())
        // The item drawn left the grab, and the rewards show.
        assertEquals(1, ShadowUserGrabsBridge.items("g1").size)
        idleUntil { screen<RewardDialog>()?.view?.text(R.id.gachaMachineSuccessItemName) != null }
        // The item won shows by its name.
        assertEquals("1 " + (listOf("hat", "scarf") - ShadowUserGrabsBridge.items("g1")).single(), screen<RewardDialog>()!!.requireView().text(R.id.gachaMachineSuccessItemName))
        // The spin's record reads as its user's name (the app's local user, whom an earlier test's sign-in may have cached).
        val record = { view()?.findViewById<RecyclerView>(R.id.liveUpdatesContainer)?.rows()?.firstOrNull()?.findViewById<TextView>(R.id.userWonText)?.text?.toString() }
        idleUntil { record() != null }
        assertTrue(record()!!, record()!!.matches(Regex("[a-z]+ won .+")))
    }

    @Test
    fun aSpinTheWalletCantPayForSendsTheVisitorToTheCashShopAndDrawsNothing() {
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, 50, 0, 0, 0, 0, 0, 0, ArrayList())
        ShadowUserGrabsBridge.place("g1", "r1", "u9", "bob", "Bob's grab", 1, 100, "hat")
        ShadowUserGrabsBridge.tap("g1", "e1", "grab_machine")
        val view = { screen<SpinUserGrabFragment>()?.view }
        idleUntil { view()?.text(R.id.activeGrabName) == "Bob's grab" }
        view()!!.findViewById<View>(R.id.grabSpinButton).performClick()
        idleUntil { screen<com.hr.ui.shop.cash.CashShopFragment>() != null }
        assertTrue(screen<com.hr.ui.shop.cash.CashShopFragment>() != null)
        assertEquals(listOf("hat"), ShadowUserGrabsBridge.items("g1"))
        assertEquals(50, gold())
    }

    @Test
    fun aGrabTheServerNoLongerHoldsLeavesTheOwnersSetupScreenNotLoading() {
        com.valritix.android.bridge.CoreBridge.routeToUserGrab("gone", "e1", "grab_machine", true, true, false)
        val spinner = { screen<SetupUserGrabFragment>()?.view?.findViewById<View>(R.id.loadingSpinner) }
        idleUntil { spinner() != null }
        // The server's answer, a failure, comes back meanwhile.
        val end = System.currentTimeMillis() + 2000
        idleUntil { System.currentTimeMillis() > end }
        assertFalse(spinner()!!.isShown)
    }

    @Test
    fun aGrabTheServerNoLongerHoldsLeavesTheVisitorsSpinScreenNotLoading() {
        com.valritix.android.bridge.CoreBridge.routeToUserGrab("gone", "e1", "grab_machine", false, false, true)
        val spinner = { screen<SpinUserGrabFragment>()?.view?.findViewById<View>(R.id.loadingSpinner) }
        idleUntil { spinner() != null }
        val end = System.currentTimeMillis() + 2000
        idleUntil { System.currentTimeMillis() > end }
        assertFalse(spinner()!!.isShown)
    }

    @Test
    fun aClaimTheServerRefusesLeavesTheClaimDialogOpen() {
        ShadowUserGrabsBridge.place("g1", "r1", me, "ann", "Ann's grab", 1, 100, "hat")
        ShadowUserGrabsBridge.spunBy("g1", "u9", "bob")
        ShadowUserGrabsBridge.tap("g1", "e1", "grab_machine")
        val claim = { screen<ClaimUserGrabDialog>()?.view }
        idleUntil { claim() != null }
        ShadowUserGrabsBridge.reset()
        claim()!!.button("Claim")!!.tapAtCentre()
        val end = System.currentTimeMillis() + 2000
        idleUntil { System.currentTimeMillis() > end }
        assertTrue(claim()!!.isShown)
        assertEquals(0, gold())
    }

    /** The rows [list] shows, as drawn. */
    private fun RecyclerView.shownRows(): List<View> = (0 until childCount).map(::getChildAt)

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theOwnerClaimsWhatTheirGrabEarnedAndSeesWhoSpunIt() {
        ShadowUserGrabsBridge.place("g1", "r1", me, "ann", "Ann's grab", 1, 100, "hat", "scarf")
        ShadowUserGrabsBridge.tax(10)
        ShadowUserGrabsBridge.spunBy("g1", "u9", "bob")
        ShadowUserGrabsBridge.tap("g1", "e1", "grab_machine")
        // Setup sees its owner's grab running and hands over to the spin screen, which offers what it earned.
        val claim = { screen<ClaimUserGrabDialog>()?.view }
        idleUntil { claim() != null }
        assertTrue(claim()!!.texts().toString(), "Claim 90 (Gold)" in claim()!!.texts())
        claim()!!.drawWindow("user-grab-claim", 5)
        assertStandApart(claim()!!.findViewById(R.id.dialogMessageTextView), claim()!!.button("Claim")!!, claim()!!.button("Cancel")!!)
        claim()!!.button("Claim")!!.tapAtCentre()
        idleUntil { gold() == 90 && screen<ClaimUserGrabDialog>() == null }
        assertEquals(90, gold())

        val spin = { screen<SpinUserGrabFragment>()!!.requireView() }
        idleUntil { spin().drawWindow().let { spin().findViewById<View>(R.id.historyButton).isShown } }
        spin().drawWindow("user-grab-owner", 5)
        assertStandApart(*listOf(R.id.closeButton, R.id.historyButton, R.id.activeGrabName, R.id.grabItems, R.id.disableGrabButton).map { spin().findViewById<View>(it) }.toTypedArray())
        spin().findViewById<View>(R.id.historyButton).tapAtCentre()
        val list = { screen<UserGrabHistoryFragment>()?.view?.findViewById<RecyclerView>(R.id.historyList) }
        val row = { list()?.shownRows().orEmpty().firstOrNull { it.findViewById<TextView>(R.id.textWon) != null } }
        idleUntil { list()?.drawWindow() != null && row() != null }
        list()!!.drawWindow("user-grab-history", 5)
        assertTrue(row()!!.findViewById<TextView>(R.id.textWon).text.toString().startsWith("bob won "))
        assertStandApart(*listOf(R.id.avatarView, R.id.textWon, R.id.amountSpent, R.id.spinTime, R.id.rarityBackground).map { row()!!.findViewById<View>(it) }.toTypedArray())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theOwnerSetsUpANewGrabOnTheirMachineStepByStepAndEnablesIt() {
        giveClothing("cap")
        ShadowUserGrabsBridge.tapNew("e1", "grab_machine", me)
        val setup = { screen<SetupUserGrabFragment>()?.view }
        val cells = { setup()?.findViewById<RecyclerView>(R.id.grabItems)?.shownRows().orEmpty() }
        idleUntil { setup()?.drawWindow() != null && setup()?.text(R.id.grabName) == "ann's grab" && cells().size == 1 }
        val drawn = setup()!!.drawWindow("user-grab-setup", 5)
        // The add cell's card shows on the screen, its plus on it.
        val (card, plus) = listOf(R.id.addItemBackground, R.id.itemImage).map { cells()[0].findViewById<View>(it) }
        val pixel = { v: View, dx: Int -> IntArray(2).also { v.getLocationInWindow(it) }.let { drawn.getPixel(it[0] + dx, it[1] + v.height / 2) } }
        assertEquals(3, setOf(pixel(card, -4), pixel(card, 4), pixel(plus, plus.width / 2)).size)
        assertEquals("200 Gold", setup()!!.text(R.id.spinPrice))
        val shown = { id: Int -> setup()!!.findViewById<View>(id) }
        assertStandApart(*listOf(R.id.closeButton, R.id.activeGrabName, R.id.grabNameRoot, R.id.grabOddsRoot, R.id.spinPriceRoot, R.id.itemCount)
            .map(shown).toTypedArray(), cells()[0].findViewById(R.id.addItemBackground), shown(R.id.grabActionButton))
        // An empty grab can't be enabled.
        assertFalse(shown(R.id.grabActionButton).isEnabled)
        cells()[0].findViewById<View>(R.id.addItemBackground).tapAtCentre()

        // Item step: the owner picks a piece of their clothing.
        val picker = { screen<UserGrabItemSelectionFragment>()?.view }
        val cap = { picker()?.findViewById<RecyclerView>(R.id.clothing)?.shownRows().orEmpty().firstOrNull { it.text(R.id.itemName) == "cap" } }
        idleUntil { picker()?.drawWindow() != null && cap() != null }
        cap()!!.tapAtCentre()
        idleUntil { picker()?.drawWindow() != null && picker()?.findViewById<View>(R.id.selectButton)?.isShown == true }
        picker()!!.drawWindow("user-grab-picker", 5)
        assertTrue(cap()!!.findViewById<View>(R.id.selectedIndicator).isSelected)
        assertStandApart(*listOf(R.id.closeButton, R.id.inventoryPickerTabLayout, R.id.searchView).map { picker()!!.findViewById<View>(it) }.toTypedArray(),
            cap()!!.findViewById(R.id.itemBackground), cap()!!.findViewById(R.id.itemName), picker()!!.findViewById(R.id.selectButton))
        picker()!!.findViewById<View>(R.id.selectButton).tapAtCentre()
        idleUntil { setup()?.drawWindow() != null && picker() == null && setup()?.text(R.id.itemCount) == "Items: 1" }
        assertEquals("Common 100%", setup()!!.text(R.id.grabOdds))
        setup()!!.drawWindow("user-grab-setup-item", 5)
        assertStandApart(*cells().take(2).flatMap { listOf(it.findViewById<View>(R.id.addItemBackground) ?: it.findViewById(R.id.itemBackground)) }.toTypedArray(),
            shown(R.id.grabActionButton))

        // Odds, price and name steps, each saved to the server.
        shown(R.id.grabOddsRoot).tapAtCentre()
        val odds = { screen<UserGrabRaritySetupFragment>()?.view }
        val oddsRow = { odds()?.findViewById<RecyclerView>(R.id.raritiesList)?.shownRows()?.firstOrNull() }
        idleUntil { odds()?.drawWindow() != null && odds()?.findViewById<View>(R.id.saveButton)?.isEnabled == true && oddsRow() != null }
        odds()!!.drawWindow("user-grab-odds", 5)
        assertStandApart(odds()!!.findViewById(R.id.backButton), oddsRow()!!.findViewById(R.id.rarityText), oddsRow()!!.findViewById(R.id.percentageInput),
            odds()!!.findViewById(R.id.saveButton))
        odds()!!.findViewById<View>(R.id.saveButton).tapAtCentre()
        idleUntil { setup()?.drawWindow() != null && screen<UserGrabRaritySetupFragment>() == null }
        shown(R.id.spinPriceRoot).tapAtCentre()
        val price = { screen<UserGrabPriceSetupFragment>()?.view }
        idleUntil { price() != null }
        price()!!.findViewById<TextView>(R.id.currentPriceInput).text = "500"
        price()!!.drawWindow("user-grab-price", 5)
        assertStandApart(*listOf(R.id.backButton, R.id.currentPriceInput, R.id.taxDescription, R.id.youWillReceive, R.id.saveButton)
            .map { price()!!.findViewById<View>(it) }.toTypedArray())
        price()!!.findViewById<View>(R.id.saveButton).tapAtCentre()
        idleUntil { setup()?.drawWindow() != null && price() == null && setup()?.text(R.id.spinPrice) == "500 Gold" }
        shown(R.id.grabNameRoot).tapAtCentre()
        val name = { screen<UserGrabNameSetupFragment>()?.view }
        idleUntil { name() != null }
        name()!!.findViewById<TextView>(R.id.grabNameInput).text = "Ann's caps"
        name()!!.drawWindow("user-grab-name", 5)
        assertStandApart(*listOf(R.id.backButton, R.id.grabNameInput, R.id.saveButton).map { name()!!.findViewById<View>(it) }.toTypedArray())
        name()!!.findViewById<View>(R.id.saveButton).tapAtCentre()
        idleUntil { setup()?.drawWindow() != null && name() == null && setup()?.text(R.id.grabName) == "Ann's caps" }

        // Enabled, the grab opens for spins.
        shown(R.id.grabActionButton).tapAtCentre()
        val spin = { screen<SpinUserGrabFragment>()?.view }
        idleUntil { spin()?.text(R.id.activeGrabName) == "Ann's caps" }
        assertEquals("500", spin()!!.text(R.id.grabPrice))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theOwnerSetsTheOddsOfTwoRaritiesAndTheLastTakesWhatTheOtherLeaves() {
        giveClothing("cap")
        ShadowLocalUserBridge.give(ClothingModel("crown", 0, 1, 0, ClothingDescriptorModel(ClothingType.ClothingType_Hat, 0, false, "crown", "crown",
            ShopAttributesModel(null, ItemRarityType.ItemRarity_Rare, true, 0, null, emptyArray(), null)), false, ItemMetadataModel(null, null, null), false, false), false)
        ShadowUserGrabsBridge.tapNew("e1", "grab_machine", me)
        val setup = { screen<SetupUserGrabFragment>()?.view }
        idleUntil { setup()?.drawWindow() != null && setup()?.findViewById<RecyclerView>(R.id.grabItems)?.shownRows()?.size == 1 }
        setup()!!.findViewById<RecyclerView>(R.id.grabItems).shownRows()[0].findViewById<View>(R.id.addItemBackground).tapAtCentre()
        val picker = { screen<UserGrabItemSelectionFragment>()?.view }
        val item = { name: String -> picker()?.findViewById<RecyclerView>(R.id.clothing)?.shownRows().orEmpty().firstOrNull { it.text(R.id.itemName) == name } }
        idleUntil { picker()?.drawWindow() != null && item("cap") != null && item("crown") != null }
        assertStandApart(item("cap")!!, item("crown")!!)
        item("cap")!!.tapAtCentre()
        item("crown")!!.tapAtCentre()
        idleUntil { picker()?.drawWindow() != null && picker()?.findViewById<View>(R.id.selectButton)?.isShown == true }
        picker()!!.findViewById<View>(R.id.selectButton).tapAtCentre()
        // A rarity new to the grab starts at 0%: the last one takes the rest.
        idleUntil { setup()?.drawWindow() != null && picker() == null && setup()?.text(R.id.grabOdds) == "Rare 0%, Common 100%" }
        pause()
        setup()!!.findViewById<View>(R.id.grabOddsRoot).tapAtCentre()
        val odds = { screen<UserGrabRaritySetupFragment>()?.view?.findViewById<RecyclerView>(R.id.raritiesList)?.shownRows().orEmpty() }
        val percent = { row: Int -> odds().getOrNull(row)?.findViewById<TextView>(R.id.percentageInput)?.text?.toString() }
        idleUntil { screen<UserGrabRaritySetupFragment>()?.view?.drawWindow() != null && percent(1) == "100" }
        odds()[0].findViewById<TextView>(R.id.percentageInput).apply { requestFocus(); text = "30" }
        idleUntil { percent(1) == "70" }
        assertEquals(listOf("30", "70"), listOf(percent(0), percent(1)))
        val save = screen<UserGrabRaritySetupFragment>()!!.requireView().findViewById<View>(R.id.saveButton)
        save.drawWindow("user-grab-odds-two", 5)
        assertStandApart(*odds().flatMap { listOf(it.findViewById<View>(R.id.rarityText), it.findViewById(R.id.percentageInput)) }.toTypedArray(), save)
        save.tapAtCentre()
        idleUntil { screen<UserGrabRaritySetupFragment>() == null && setup()?.text(R.id.grabOdds) == "Rare 30%, Common 70%" }
        assertEquals("Rare 30%, Common 70%", setup()!!.text(R.id.grabOdds))
    }

    @Test
    fun theOwnerRemovesTheGrabMachineInDesignModeAndItsGrabIsUndeployed() {
        ShadowDesignModeBridge.reset()
        ShadowUserGrabsBridge.place("g1", "r1", me, "ann", "Ann's grab", 1, 100, "hat")
        ShadowUserGrabsBridge.standsOn("g1", "e1")
        NavigationModule.router().push(DesignModeRoute)
        val design = { screen<DesignModeFragment>()?.view }
        idleUntil { design() != null }
        // The owner taps the grab machine in the room (the engine's part).
        val descriptor = FurnitureDescriptorModel(FurnitureType.FurnitureType_UserGrab, RenderLayer.RenderLayer_Furniture, "grab_machine", "Grab",
            ShopAttributesModel(CurrencyModel(100, CurrencyType.CurrencyType_Gold), ItemRarityType.ItemRarity_Common, true, 0, CurrencyModel(10, CurrencyType.CurrencyType_Gold), arrayOf(), null),
            arrayOf(), false, null, 1, 1)
        ShadowDesignModeBridge.select(FurnitureModel("e1", "grab_machine", null, null, 1, 1, descriptor, 0, null, null, false, me, 0, 0, 0,
            ItemMetadataModel(null, null, null), false, false))
        val button = { v: View?, text: String -> v?.let { views(it) }?.firstOrNull { it is TextView && it.isShown && it.text.toString() == text }?.let { t ->
            generateSequence(t) { it.parent as? View }.first { it.isClickable } } }
        idleUntil { button(design(), "Remove") != null }
        button(design(), "Remove")!!.performClick()
        val dialog = { screen<RemoveUserGrabDialog>()?.view }
        idleUntil { button(dialog(), "Remove grab machine") != null }
        button(dialog(), "Remove grab machine")!!.performClick()
        idleUntil { button(design(), "Remove") == null }
        assertEquals(UserGrabState.Undeployed, onEngine { BridgeModule.userGrabsBridge().getUserGrab("g1") }.state)
    }
}
