package com.hr.storefront

import com.hr.models.Price
import com.hr.models.ShoppableGameItem
import com.hr.models.Timestamp

interface StorefrontService {
    suspend fun isInStorefront(userId: String?, gameItemId: String?): Boolean
    suspend fun getFreeAdTimestamp(): Timestamp
    suspend fun removeFromStorefront(gameItem: ShoppableGameItem)
    suspend fun addToStorefront(gameItem: ShoppableGameItem)
    suspend fun advertise(gameItem: ShoppableGameItem, isFreeAd: Boolean)
    suspend fun getAdPrice(): Price
}
