package com.hr.shop

import android.content.Context
import android.os.Bundle
import android.os.Looper
import com.google.gson.Gson
import com.hr.event.EventService
import com.hr.models.Currency
import com.hr.models.shop.CurrencyAnimation
import com.hr.models.shop.gacha.GachaSpinType
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.GachaServiceImpl
import com.valritix.android.bridge.ShopBridge
import com.valritix.android.bridge.mapper.ModelMapper
import com.valritix.android.gluecodium.gacha.FetchGachaService
import com.valritix.android.gluecodium.gacha.Gacha
import com.valritix.android.gluecodium.gacha.GachaButtonsService
import com.valritix.android.gluecodium.gacha.SpinGachaService
import com.valritix.android.gluecodium.inventory.CurrencyCost
import com.valritix.android.gluecodium.inventory.CurrencyType
import com.valritix.android.gluecodium.inventory.GameItem
import com.valritix.android.gluecodium.inventory.GameItemType
import com.valritix.android.gluecodium.inventory.Wallet
import com.valritix.android.gluecodium.session.SessionContext
import com.valritix.android.sharedpreferences.SharedPreferencesManager
import engine.standin.ShadowFetchGachaService
import java.lang.reflect.Proxy
import java.util.Date
import life.shank.android.AppContextModule
import org.cocos2dx.lib.Cocos2dxActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.valritix.android.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The grab machine's spin through its view model and the engine stand-in: a paid spin the wallet
 * covers wins the next reward and is charged; one it no longer covers routes to the cash shop.
 */
@RunWith(HostRunner::class)
class GachaViewModelTest {

    class EngineActivity : Cocos2dxActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
            super.onCreate(savedInstanceState)
        }
    }

    private fun reward(id: String) = GameItem(id, GameItemType.CLOTHING, 1, "", "", Date(0), false, null, false, false, null, null)

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aPaidSpinWinsTheNextRewardAndChargesTheWalletUntilItNoLongerCovers() {
        val app = RuntimeEnvironment.getApplication()
        AppContextModule.context = app
        Robolectric.buildActivity(EngineActivity::class.java).setup()
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, 150, 0, 0, 0, 0, 0, 0, ArrayList())
        ShadowFetchGachaService.list(Gacha("g1", null, "https://localhost/g1.png", CurrencyCost(CurrencyType.GOLD, 100, null),
            "", 0, mutableListOf(reward("hat"), reward("shoes")), mutableListOf(), mutableListOf(), "Hats", true, mutableListOf(),
            false, false, Date(0), mutableListOf(), mutableListOf(), null, null, null, null, "Hats", null, null, false, mutableListOf()))
        val prefs = SharedPreferencesManager(app.getSharedPreferences("gacha", Context.MODE_PRIVATE), Gson())
        val events = Proxy.newProxyInstance(EventService::class.java.classLoader, arrayOf(EventService::class.java)) { _, _, _ -> 0f } as EventService
        val service = GachaServiceImpl(ShopBridge(BridgeModule.cocosTaskRunner(), ModelMapper(), prefs), events, prefs,
            FetchGachaService(), SpinGachaService(), GachaButtonsService())
        val model = GachaViewModel(service, BridgeModule.localUserBridge())
        val paid = GachaViewModel.SpinRequest(null, Currency.Gold, CurrencyAnimation.SpendSingle, null, GachaSpinType.Paid, 1)

        model.init("g1")
        idleUntil { model.state is GachaViewModel.State.Loaded }
        model.spinGachaRequest(paid)
        idleUntil { (model.state as GachaViewModel.State.Loaded).spinResult != null }

        val won = (model.state as GachaViewModel.State.Loaded).spinResult as GachaViewModel.SpinResult.Success
        assertEquals(listOf("hat"), won.wonItems.map { it.id?.value })
        assertEquals(listOf("hat"), won.updatedGacha.itemsWon)
        assertEquals(50, SessionContext.getCurrent().walletRepository.wallet.gold)

        model.spinResultProcessed()
        model.spinGachaRequest(paid)
        idleUntil { (model.state as GachaViewModel.State.Loaded).routeAction != null }
        assertEquals(GachaViewModel.GachaRouteAction.CashShop(won.updatedGacha.cost), (model.state as GachaViewModel.State.Loaded).routeAction)
        assertEquals(50, SessionContext.getCurrent().walletRepository.wallet.gold)
    }
}
