/*
 * Adapts the user-grab feature's service interface to the app's bridge layer. Nearly every method
 * forwards its arguments to the grab, room or local-user bridge and returns the result unchanged.
 * Grab data, spins, claims, history and both update flows come from the grab bridge, while wallet
 * checks and item consumption go through the local-user bridge. Only two methods build values
 * here: consumeItems turns each game item into a native consume call, and sendLocalSpinRecord
 * assembles a spin record and pushes it into the grab bridge.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toBridge
import com.valritix.android.commonui.utils.ResourceUtils
import com.valritix.android.jmodel.closet.model.toBridge
import com.valritix.android.jmodel.inbox.model.toBridge
import com.hr.localUser.LocalUserSource
import com.hr.models.Currency
import com.hr.models.FurnitureShoppable
import com.hr.models.GameItem
import com.hr.models.Identifier
import com.hr.models.Price
import com.hr.models.RarityProbabilityPair
import com.hr.models.RoomAddress
import com.hr.models.Title
import com.hr.models.UserGrab
import com.hr.models.UserGrabSpinRecord
import com.hr.userGrab.spin.SpinUserGrabResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.await

class UserGrabService(
    private val userGrabsBridge: UserGrabsBridge,
    private val roomBridge: RoomBridge,
    private val localUserBridge: LocalUserBridge,
    private val localUserSource: LocalUserSource,
    private val resourceUtils: ResourceUtils,
) : com.hr.userGrab.UserGrabService {

    override suspend fun getUserGrab(grabId: String): UserGrab {
        return userGrabsBridge.getUserGrab(grabId)
    }

    override suspend fun getLocalUserId(): String {
        return localUserBridge.getLocalUserId()
    }

    override suspend fun updateUserGrab(
        roomId: String,
        entityId: String,
        grabId: String,
        title: String,
        cost: Price,
        probabilities: List<RarityProbabilityPair>,
        items: List<GameItem>,
    ): UserGrab {
        return userGrabsBridge.updateUserGrab(
            roomId,
            entityId,
            grabId,
            title,
            cost,
            probabilities,
            items,
        )
    }

    override suspend fun enableUserGrab(enabled: Boolean, grabId: String): UserGrab {
        return userGrabsBridge.enableUserGrab(enabled, grabId)
    }

    /**
     * A null from the bridge, meaning no current room, is passed through as null instead of being
     * mapped.
     */
    override suspend fun getCurrentRoomAddress(): RoomAddress? {
        return roomBridge.getCurrentRoomAddress()?.toRoomAddress()
    }

    override suspend fun consumeItems(items: List<GameItem>, consumeAll: Boolean) {
        // Items are consumed one at a time, each with a quantity of 1. Each Rx call is awaited
        // before the next starts, so a failure ends the loop and leaves earlier items already
        // consumed.
        items.forEach { gameItem ->
            localUserBridge.consume(
                gameItem.type.toBridge(),
                gameItem.isAccountBound.value,
                gameItem.id?.value ?: "",
                1,
                consumeAll,
                gameItem.itemMetadata.toBridge(),
                gameItem.petInfo?.toBridge(),
            ).await()
        }
    }

    override suspend fun spinGrab(grabId: String, spinPrice: Int): SpinUserGrabResponse {
        return userGrabsBridge.spinGrab(grabId, spinPrice)
    }

    override suspend fun canAfford(price: Price): Boolean {
        return localUserBridge.canAfford(price)
    }

    /**
     * Returns the bridge's flow as is, so collectors get every update the bridge emits, with no
     * filtering by grab id here.
     */
    override fun getGrabUpdates(): Flow<UserGrab> {
        return userGrabsBridge.grabUpdateTriggers
    }

    override suspend fun claimUserGrab(grabId: String): List<GameItem> {
        return userGrabsBridge.claimUserGrab(grabId)
    }

    override suspend fun getGrabHistory(
        grabId: String,
        nextPageToken: String?,
    ): List<UserGrabSpinRecord> {
        return userGrabsBridge.getGrabHistory(grabId, nextPageToken)
    }

    /**
     * Passing null stores null as the bridge's active grab id.
     */
    override fun setActiveGrabId(grabId: String?) {
        userGrabsBridge.activeGrabId = grabId
    }

    override suspend fun getFurnitureShoppable(descriptorId: String): FurnitureShoppable? {
        // Returns null when the native descriptor lookup finds nothing for this id.
        return DescriptorBridge.nativeFurnitureDescriptorWithId(descriptorId)?.toFurnitureShoppable()
    }

    override fun getGrabLiveSpinUpdates(): Flow<UserGrabSpinRecord> {
        return userGrabsBridge.grabLiveSpinUpdatesTriggers
    }

    override suspend fun sendLocalSpinRecord(grabId: Identifier, items: List<GameItem>) {
        // The record id is the current time in milliseconds as text, and the price is zero gold.
        // The user is the first value the local-user flow emits, so this suspends until one is
        // available. The timestamp comes from a second clock read, so it can differ slightly from
        // the id.
        val record = UserGrabSpinRecord(
            Identifier(System.currentTimeMillis().toString()),
            grabId,
            localUserSource.localUser.first(),
            Price(0, Currency.Gold),
            items,
            System.currentTimeMillis(),
        )
        userGrabsBridge.sendNewSpinRecord(record)
    }

    override fun getNewGrabTitle(username: String): Title {
        // Formats the grab title string resource with the given username as its argument.
        return Title(resourceUtils.getHrString(R.string.users_grab, username))
    }

    override suspend fun getTax(): Int {
        return userGrabsBridge.getUgcGrabTaxPercent()
    }
}
