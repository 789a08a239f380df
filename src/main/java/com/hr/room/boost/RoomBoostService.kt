/*
 * Declares suspending operations to boost the current room by an amount, check affordability, and
 * read the boost cost and info.
 */
package com.hr.room.boost

import com.hr.models.Currency
import com.hr.models.Price
import com.hr.models.RoomBoostInfo
import com.hr.models.RoomBoostResult

interface RoomBoostService {
    suspend fun boostCurrentRoom(amount: Int): RoomBoostResult

    suspend fun canAffordBoost(amount: Int): Boolean

    suspend fun getRoomBoostCost(): Price

    /**
     * The nullable result lets implementations report that no boost info is available.
     */
    suspend fun getRoomBoostInfo(): RoomBoostInfo?
}

/**
 * Default boost price.
 */
val DEFAULT_BOOST_PRICE: Price = Price(200, Currency.Gold)
