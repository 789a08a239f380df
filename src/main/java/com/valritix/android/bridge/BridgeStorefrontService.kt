/*
 * Implements the storefront service over two bridges. Listing checks read a user's storefront
 * through UserBridge. Ad timestamps, listing changes, advertising and ad prices go to
 * LocalUserBridge. Only the listing check adds logic of its own.
 */
package com.valritix.android.bridge

import com.hr.models.Price
import com.hr.models.ShoppableGameItem
import com.hr.models.Timestamp
import com.hr.storefront.StorefrontService
import kotlin.coroutines.cancellation.CancellationException

class BridgeStorefrontService(
    private val userBridge: UserBridge,
    private val localUserBridge: LocalUserBridge
): StorefrontService {

    override suspend fun isInStorefront(userId: String?, gameItemId: String?): Boolean {
        // Any failure while fetching, including errors, is treated as not listed rather than
        // thrown; cancellation is still propagated.
        val result = try{ userBridge.fetchStorefront(userId) } catch (e: Throwable){ if (e is CancellationException) throw e; null }
        // A failed fetch, a null result or a null listing all answer false.
        val listing = result?.listing ?: return false
        // True once any entry has the requested game item id; an empty listing gives false.
        return listing.any { it.gameItemId == gameItemId }
    }

    override suspend fun getFreeAdTimestamp(): Timestamp {
        return localUserBridge.getFreeStorefrontAdTimestamp()
    }

    override suspend fun removeFromStorefront(item: ShoppableGameItem) {
        localUserBridge.removeStorefrontListing(item)
    }

    override suspend fun addToStorefront(item: ShoppableGameItem) {
        localUserBridge.addStorefrontListing(item)
    }

    /**
     * useFreeAd is passed through unchanged, and this class does not compare it with the free ad
     * timestamp.
     */
    override suspend fun advertise(item: ShoppableGameItem, useFreeAd: Boolean) {
        localUserBridge.advertiseStorefront(item, useFreeAd)
    }

    override suspend fun getAdPrice(): Price {
        return localUserBridge.getStorefrontAdPrice()
    }
}
