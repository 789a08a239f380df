package com.hr.storefront

import android.os.Looper
import com.hr.Clock
import com.hr.EventBus
import com.hr.analytics.Analytics
import com.hr.localUser.LocalUserSource
import com.hr.models.Amount
import com.hr.models.Badge
import com.hr.models.GameItemId
import com.hr.models.GameItemType
import com.hr.models.IapPrice
import com.hr.models.IsAccountBound
import com.hr.models.ItemMetadata
import com.hr.models.LocalUser
import com.hr.models.Outfit
import com.hr.models.Price
import com.hr.models.Privilege
import com.hr.models.SecondsTimestamp
import com.hr.models.ShoppableGameItem
import com.hr.models.Timestamp
import com.hr.models.Tradable
import com.hr.models.User
import com.hr.models.UserId
import com.hr.models.Username
import com.hr.models.analytics.Event
import com.hr.models.analytics.StorefrontSource
import com.hr.navigation.Router
import com.hr.wallet.WalletService
import com.valritix.android.HostRunner
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** A user's storefront: one of their own items put on it from the item's dialog. */
@RunWith(HostRunner::class)
class ShoppableGameItemViewModelTest {

    private val me = User(UserId("me"), Username("me"), Outfit(emptyList()), Privilege.Normal, Badge.None,
        SecondsTimestamp(0), false, false, false, false, false)
    private val hat = ShoppableGameItem(GameItemId("hat"), GameItemType.Clothing, Amount(1), null, null, null, null,
        IsAccountBound(false), Tradable(true), ItemMetadata(null, null, null), null, emptyList(), null, null, null, null)

    /** The storefront server: the item ids each user lists. */
    private val listed = mutableMapOf<String?, MutableSet<String?>>()
    private val storefront = object : StorefrontService {
        override suspend fun isInStorefront(userId: String?, gameItemId: String?) = listed[userId]?.contains(gameItemId) == true
        override suspend fun getFreeAdTimestamp() = Timestamp(0)
        override suspend fun removeFromStorefront(gameItem: ShoppableGameItem) { listed["me"]?.remove(gameItem.id.value) }
        override suspend fun addToStorefront(gameItem: ShoppableGameItem) { listed.getOrPut("me") { mutableSetOf() } += gameItem.id.value }
        override suspend fun advertise(gameItem: ShoppableGameItem, isFreeAd: Boolean) = Unit
        override suspend fun getAdPrice(): Price = throw AssertionError("a free ad needs no price")
    }
    private val events = mutableListOf<String>()
    private val clock = Clock { Timestamp(System.currentTimeMillis()) }

    @Test
    fun anOwnItemIsAddedToTheStorefront() {
        val viewModel = ShoppableGameItemViewModel(
            hat, LocalUser, StorefrontSource.PROFILE_STOREFRONT, null,
            object : LocalUserSource { override val localUser = flowOf(me) },
            storefront,
            object : WalletService { override suspend fun canAfford(price: Price?) = true },
            Proxy.newProxyInstance(Router::class.java.classLoader, arrayOf(Router::class.java)) { _, _, _ -> null } as Router,
            clock,
            EventBus(),
            object : Analytics(clock) {
                override fun send(event: Event, extraAttributes: Map<String, Any>) { events += event.name }
                override fun logPurchase(sku: String, currencyCode: String, amount: Double, receipt: String, receiptSignature: String, price: IapPrice?) = Unit
            }
        )
        shadowOf(Looper.getMainLooper()).idle()
        val offered = viewModel.state as ShoppableGameItemViewModel.State.Initialized
        assertTrue(offered.showAddToStorefront)

        viewModel.addToStorefront(); shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ShoppableGameItemViewModel.State.AddedToStorefront::class, viewModel.state::class)
        assertEquals(setOf<String?>("hat"), listed["me"])
        assertEquals(listOf("Profile_AddedToStorefront"), events)
    }

    @Test
    fun anItemAddedWhoseAdFailsStaysAdded() {
        val adDown = object : StorefrontService by storefront {
            override suspend fun advertise(gameItem: ShoppableGameItem, isFreeAd: Boolean) = throw IllegalStateException("ad not placed")
        }
        val viewModel = ShoppableGameItemViewModel(
            hat, LocalUser, StorefrontSource.PROFILE_STOREFRONT, null,
            object : LocalUserSource { override val localUser = flowOf(me) },
            adDown,
            object : WalletService { override suspend fun canAfford(price: Price?) = true },
            Proxy.newProxyInstance(Router::class.java.classLoader, arrayOf(Router::class.java)) { _, _, _ -> null } as Router,
            clock,
            EventBus(),
            object : Analytics(clock) {
                override fun send(event: Event, extraAttributes: Map<String, Any>) { events += event.name }
                override fun logPurchase(sku: String, currencyCode: String, amount: Double, receipt: String, receiptSignature: String, price: IapPrice?) = Unit
            }
        )
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.toggleAdvertise()
        viewModel.addToStorefront(); shadowOf(Looper.getMainLooper()).idle()
        assertEquals(setOf<String?>("hat"), listed["me"])
        assertEquals(ShoppableGameItemViewModel.State.AddedToStorefront::class, viewModel.state::class)
    }
}
