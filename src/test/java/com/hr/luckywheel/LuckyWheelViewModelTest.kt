package com.hr.luckywheel

import android.os.Looper
import com.hr.SocketConnectionState
import com.hr.ads.AdsService
import com.hr.analytics.Analytics
import com.hr.log.DebugLogger
import com.hr.models.Amount
import com.hr.models.IapPrice
import com.hr.models.analytics.Event
import com.hr.models.AnyGameItem
import com.hr.models.GameItem
import com.hr.models.GameItemId
import com.hr.models.GameItemType
import com.hr.models.IsAccountBound
import com.hr.models.ItemMetadata
import com.hr.models.LuckyWheel
import com.hr.models.SpinLuckyWheelResult
import com.hr.models.Tradable
import com.hr.models.shop.LuckyWheelSpinType
import com.hr.models.shop.NextLuckyWheelSpin
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.valritix.android.HostRunner
import org.robolectric.Shadows.shadowOf

/** The lucky wheel job: the wheel lists its items, a free spin lands on the won one, once. */
@RunWith(HostRunner::class)
class LuckyWheelViewModelTest {

    private fun item(id: String): GameItem = AnyGameItem(
        GameItemId(id), GameItemType.Gold, Amount(10), null, null, null, null,
        IsAccountBound(false), Tradable(false), ItemMetadata.NULL, null, emptyList()
    )

    private val wheel = listOf(item("a"), item("b"), item("c"))
    private val spins = mutableListOf<LuckyWheelSpinType>()

    private val service = object : LuckyWheelService {
        override suspend fun fetchLuckyWheel() = LuckyWheel(wheel)
        override suspend fun getNextLuckyWheelSpin() = NextLuckyWheelSpin(LuckyWheelSpinType.FreeSpin, 0L)
        override suspend fun spinLuckyWheel(type: LuckyWheelSpinType): SpinLuckyWheelResult {
            spins += type
            return SpinLuckyWheelResult(2, wheel[2])
        }
    }

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /** Analytics that sends nowhere. */
    private val analytics = object : Analytics(unused()) {
        override fun send(event: Event, extraAttributes: Map<String, Any>) = Unit
        override fun logPurchase(sku: String, currencyCode: String, amount: Double, receipt: String, receiptSignature: String, price: IapPrice?) = Unit
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aFreeSpinLandsOnTheWonItemAndCannotBeRepeated() {
        val ads = object : AdsService {
            override fun isRewardedVideoCapped(placementName: String) = false
            override fun showRewardedVideo(placementName: String) = Unit
        }
        val model = LuckyWheelViewModel(service, analytics, unused<SocketConnectionState>(), ads, unused<DebugLogger>())
        idle()
        assertEquals(wheel, model.state.items)
        assertEquals(LuckyWheelViewModel.SpinState.CanSpin, model.state.spinState)

        model.spin(); idle()
        assertEquals(LuckyWheelViewModel.WheelSpinData(2, wheel[2]), model.state.successfulSpinData)
        assertEquals(listOf(LuckyWheelSpinType.FreeSpin), spins)

        model.spin(); idle()
        assertEquals(1, spins.size)
        assertEquals(1, model.state.numberOfSuccessfulSpins)
    }

    @Test
    fun withNoNextSpinTheWheelStopsLoading() {
        val noSpin = object : LuckyWheelService by service {
            override suspend fun getNextLuckyWheelSpin(): NextLuckyWheelSpin? = null
        }
        val model = LuckyWheelViewModel(noSpin, analytics, unused<SocketConnectionState>(), unused<AdsService>(), unused<DebugLogger>())
        idle()
        assertEquals(false, model.state.isDataLoading)
    }
}
