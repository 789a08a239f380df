/*
 * Prices room boosts from the bridge's unit cost, or a default, and uses that price to boost the
 * current room or check whether the local user can afford it.
 */
package com.valritix.android.bridge

import com.hr.models.Price
import com.hr.models.RoomBoostInfo
import com.hr.models.RoomBoostResult
import com.hr.room.boost.DEFAULT_BOOST_PRICE
import com.hr.room.boost.RoomBoostService

class RoomBoostServiceImpl(private val roomBridge: RoomBridge, private val localUserBridge: LocalUserBridge) : RoomBoostService {
    override suspend fun boostCurrentRoom(amount: Int): RoomBoostResult {
        val roomAddress = roomBridge.getCurrentRoomAddress() ?: throw RuntimeException("No room")
        val userCount = roomBridge.getRoomUserCount()
        // Unit price times count: a price of 10 with amount 3 costs 30.
        val totalCost = getRoomBoostCost().amount * amount
        // A null room identifier is passed on as an empty string.
        return roomBridge.boostRoom(roomAddress.identifier.orEmpty(), totalCost, roomAddress.displayName, userCount.toInt())
    }

    override suspend fun getRoomBoostInfo(): RoomBoostInfo? = roomBridge.getRoomBoostInfo()

    override suspend fun canAffordBoost(amount: Int): Boolean {
        val price = getRoomBoostCost()
        return localUserBridge.canAfford(Price(amount * price.amount, price.currency))
    }

    /**
     * Both boostCurrentRoom and canAffordBoost take their unit price from here.
     */
    override suspend fun getRoomBoostCost(): Price = roomBridge.getBoostCost() ?: DEFAULT_BOOST_PRICE
}
