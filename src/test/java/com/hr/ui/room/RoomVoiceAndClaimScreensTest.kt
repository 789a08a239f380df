package com.hr.ui.room

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hr.extensions.isVoiceActive
import com.hr.models.DesignModeRoute
import com.hr.models.TipJarRoute
import com.hr.ui.tipjar.ClaimTipsConfirmationDialogFragment
import com.hr.ui.tipjar.RemoveTipJarDialog
import com.hr.ui.tipjar.TipJarFragment
import com.valritix.android.featureroom.designmode.DesignModeFragment
import com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel
import com.valritix.android.jmodel.closet.model.FurnitureModel
import com.valritix.android.jmodel.closet.model.FurnitureType
import com.valritix.android.jmodel.closet.model.ItemRarityType
import com.valritix.android.jmodel.closet.model.RenderLayer
import com.valritix.android.jmodel.closet.model.ShopAttributesModel
import com.valritix.android.jmodel.inbox.model.ItemMetadataModel
import engine.standin.ShadowDesignModeBridge
import com.hr.navigation.NavigationModule
import com.hr.ui.shop.collection.ShopCollectionFragment
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.contrastOn
import com.valritix.android.drawWindow
import com.valritix.android.tapAtCentre
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.gluecodium.inventory.Wallet
import com.valritix.android.gluecodium.session.SessionContext
import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.inbox.model.CurrencyType
import engine.standin.ShadowLocalUserBridge
import engine.standin.ShadowRoomBridge
import engine.standin.ShadowShopBridge
import engine.standin.ShadowTipJarService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config
import com.valritix.android.assertStandApart
import android.widget.TextView
import org.junit.runner.RunWith

/** The tip jar owner's claim and removal of the jar, and the room's voice time dialogs, opened as the app opens them. */
@RunWith(HostRunner::class)
class RoomVoiceAndClaimScreensTest : RoomScreenTest() {
    @Before
    fun start() = signIn()

    /** Ann, an adult, owns room r1, where voice time costs a voice token; she opens its voice row from the drawer. */
    private fun openVoiceTimeDialog(): () -> View? {
        ShadowRoomBridge.addRoom("r1", "Lounge", me, "ann")
        ShadowLocalUserBridge.confirmAdult(me)
        ShadowRoomBridge.sellVoiceTime(CurrencyModel(1, CurrencyType.CurrencyType_RoomVoiceTokens), 3600)
        val list = openRoomDrawer()
        val voiceRow = { list.rows().firstNotNullOfOrNull { it.findViewById<View>(R.id.voiceContainer) } }
        idleUntil { voiceRow() != null }
        voiceRow()!!.performClick()
        val controls = { screen<VoiceTimeDialog>()?.view }
        idleUntil { controls()?.findViewById<View>(R.id.secondaryButton)?.isShown == true }
        return controls
    }

    private fun voiceTokens() = SessionContext.getCurrent().walletRepository.wallet.roomVoiceTokens

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theRoomOwnerBuysVoiceTimeFromTheDrawerWithAVoiceToken() {
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, 0, 0, 0, 0, 1, 0, 0, ArrayList())
        val controls = openVoiceTimeDialog()
        pause()
        val (add, cancel) = listOf(R.id.primaryButton, R.id.secondaryButton).map { controls()!!.findViewById<TextView>(it) }
        val drawn = add.drawWindow("voice-time", 5)
        assertStandApart(add, cancel)
        assertTrue(controls()!!.findViewById<TextView>(R.id.roomVoiceTokensAmount).contrastOn(drawn) >= 4.5)
        assertTrue(add.text.toString(), add.contrastOn(drawn) >= 4.5) // voice off: the grey word on the voice colour
        assertTrue(add.text.toString(), add.text.startsWith("Add "))
        assertEquals("Cancel", cancel.text.toString())
        add.tapAtCentre()
        pause()
        idleUntil { voiceTokens() == 0 && BridgeModule.roomBridge().currentRoomItem!!.isVoiceActive }
        assertEquals(0, voiceTokens())
        assertTrue(BridgeModule.roomBridge().currentRoomItem!!.isVoiceActive)
    }

    @Test
    fun anOwnerWithoutVoiceTokensIsSentToTheVoiceTokenStore() {
        ShadowShopBridge.sellVoiceTokensIn("voice_tokens")
        val controls = openVoiceTimeDialog()
        pause()
        controls()!!.findViewById<View>(R.id.primaryButton).performClick()
        idleUntil { screen<ShopCollectionFragment>() != null }
        assertNotNull(screen<ShopCollectionFragment>())
        assertFalse(BridgeModule.roomBridge().currentRoomItem!!.isVoiceActive)
    }

    /** The voice row's options button, once the drawer lists the room's voice as on. */
    private fun voiceOptions(list: RecyclerView): View? =
        list.rows().firstNotNullOfOrNull { it.findViewById<View>(R.id.voiceOptionsButton)?.takeIf { b -> b.isShown } }

    @Test
    fun theOwnerEndsTheRoomsVoiceFromItsVoiceOptions() {
        ShadowRoomBridge.addRoom("r1", "Lounge", me, "ann")
        ShadowLocalUserBridge.confirmAdult(me)
        ShadowRoomBridge.giveVoiceTime("r1", 600)
        val list = openRoomDrawer()
        idleUntil { voiceOptions(list) != null }
        voiceOptions(list)!!.performClick()
        val options = { screen<VoiceTimeOptionsDialog>()?.view }
        idleUntil { options()?.button("End voice") != null }
        pause()
        options()!!.button("End voice")!!.performClick()
        val confirm = { screen<EndVoiceTimeDialog>()?.view }
        idleUntil { confirm()?.button("End voice") != null }
        pause()
        confirm()!!.button("End voice")!!.performClick()
        idleUntil { !BridgeModule.roomBridge().currentRoomItem!!.isVoiceActive }
        assertFalse(BridgeModule.roomBridge().currentRoomItem!!.isVoiceActive)
    }

    @Test
    fun aVisitorsVoiceOptionsOfferNoEndingOfTheVoice() {
        ShadowRoomBridge.addRoom("r1", "Lounge", "u9", "bob")
        ShadowRoomBridge.enter("u9", "bob")
        ShadowLocalUserBridge.confirmAdult(me)
        ShadowRoomBridge.giveVoiceTime("r1", 600)
        val list = openRoomDrawer()
        idleUntil { voiceOptions(list) != null }
        voiceOptions(list)!!.performClick()
        val options = { screen<VoiceTimeOptionsDialog>()?.view }
        idleUntil { options()?.button("Report voice") != null && options()!!.button("End voice") == null }
        assertNotNull(options()!!.button("Report voice"))
        assertNull(options()!!.button("End voice"))
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theOwnerClaimsTheTipsIntoTheWallet() {
        ShadowTipJarService.open("jar2", me, "ann", 500, 2)
        ShadowRoomBridge.placeTipJar("jar2", "tipjar_gold", "full")
        NavigationModule.router().push(TipJarRoute("jar2"))
        val view = { screen<TipJarFragment>()?.view }
        idleUntil { view()?.drawWindow()?.let { view()?.findViewById<View>(R.id.claimTipsButton)?.isShown } == true }
        com.valritix.android.assertStandApart(view()!!.findViewById(R.id.viewPager), view()!!.findViewById(R.id.claimTipsButton))
        view()!!.findViewById<View>(R.id.claimTipsButton).tapAtCentre()
        val dialog = { screen<ClaimTipsConfirmationDialogFragment>()?.view }
        idleUntil { dialog()?.button("Claim G 500")?.let { it.drawWindow(); it.isShown && dialog()!!.findViewById<View>(R.id.dialogCardView).alpha == 1f } == true }
        dialog()!!.drawWindow("tip-jar-claim", 5)
        assertEquals("Claim 500 gold tipped by 2 people?", dialog()!!.text(R.id.dialogMessageTextView))
        dialog()!!.button("Claim G 500")!!.tapAtCentre()
        idleUntil { gold() == 500 && view()?.text(R.id.currencyCollectedView)?.contains("500") == false }
        assertEquals(500, gold())
        assertTrue(view()!!.text(R.id.currencyCollectedView)!!.contains("0"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theOwnerRemovesTheTipJarInDesignMode() {
        ShadowTipJarService.open("jar3", me, "ann", 0, 0)
        ShadowRoomBridge.placeTipJar("jar3", "tipjar_gold", "full")
        NavigationModule.router().push(DesignModeRoute)
        val design = { screen<DesignModeFragment>()?.view }
        idleUntil { design() != null }
        // The owner taps the tip jar in the room (the engine's part).
        val descriptor = FurnitureDescriptorModel(FurnitureType.FurnitureType_Tipjar, RenderLayer.RenderLayer_Furniture, "tipjar_gold",
            "Tip jar", ShopAttributesModel(CurrencyModel(100, CurrencyType.CurrencyType_Gold), ItemRarityType.ItemRarity_Common, true, 0,
                CurrencyModel(10, CurrencyType.CurrencyType_Gold), arrayOf(), null), arrayOf(), false, null, 1, 1)
        ShadowDesignModeBridge.select(FurnitureModel("jar3", "tipjar_gold", null, null, 1, 1, descriptor, 0, null, null, false, me, 0, 0, 0,
            ItemMetadataModel(null, null, null), false, false))
        idleUntil { design()?.button("Remove") != null }
        val remove = views(design()!!.button("Remove")!!).filterIsInstance<TextView>().single { it.text.toString() == "Remove" }
        assertTrue(remove.contrastOn(remove.drawWindow("design-tip-jar", 5)) >= 4.5) // in the alert colour
        design()!!.button("Remove")!!.performClick()
        val dialog = { screen<RemoveTipJarDialog>()?.view }
        idleUntil { dialog()?.button("Remove tip jar") != null }
        pause()
        dialog()!!.button("Remove tip jar")!!.performClick()
        idleUntil { design()?.button("Remove") == null }
        assertNull(onEngine { BridgeModule.roomBridge().getTipJarInfo("jar3") })
    }
}
