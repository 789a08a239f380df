package com.hr.ui.shop

import android.os.Looper
import android.view.View
import com.hr.models.GachaShopRoute
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.gluecodium.gacha.Gacha
import com.valritix.android.gluecodium.inventory.CurrencyCost
import com.valritix.android.gluecodium.inventory.CurrencyType
import com.valritix.android.gluecodium.inventory.GameItem
import com.valritix.android.gluecodium.inventory.GameItemType
import com.valritix.android.gluecodium.inventory.Wallet
import com.valritix.android.gluecodium.session.SessionContext
import com.valritix.android.main.MainActivity
import engine.standin.ShadowFetchGachaService
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Pending: GachaFragment asks the bridge for the wallet with runBlocking on the UI thread, and the
 * engine stand-in runs the engine's queued events on that same thread, so the screen waits forever.
 * The grab machine's route shows its gacha; a spin is paid in gold.
 */
@RunWith(HostRunner::class)
class GachaScreenTest {

    private fun item(id: String) = GameItem(id, GameItemType.CLOTHING, 1, "", "", Date(0), false, null, false, false, null, null)

    private fun gold() = SessionContext.getCurrent().walletRepository.wallet.gold

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theGachaRouteShowsItsGachaAndASpinIsPaidInGold() {
        ShadowFetchGachaService.list(Gacha("g1", null, "https://localhost/g1.png", CurrencyCost(CurrencyType.GOLD, 100, null),
            "", 0, mutableListOf(item("hat"), item("shoes")), mutableListOf(), mutableListOf(), "Hats", true, mutableListOf(),
            false, false, Date(0), mutableListOf(), mutableListOf(), null, null, null, null, "Hats", null, null, false, mutableListOf()))
        val root = Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, 150, 0, 0, 0, 0, 0, 0, ArrayList())
        NavigationModule.router().push(GachaShopRoute("g1"))
        idleUntil { root.findViewById<View>(R.id.gachaSpinButton)?.isEnabled == true }

        root.requireViewById<View>(R.id.gachaSpinButton).performClick()
        idleUntil { gold() == 50 }
        assertEquals(50, gold())
    }
}
