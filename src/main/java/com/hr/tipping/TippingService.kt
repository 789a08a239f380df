package com.hr.tipping

import com.hr.models.DescriptorId
import com.hr.models.FurnitureShoppable
import com.hr.models.GameItem
import com.hr.models.Price
import com.hr.models.User

interface TippingService {
    suspend fun getAvailableGoldBars(): List<FurnitureShoppable>

    suspend fun getOwnedGoldBarMap(): Map<DescriptorId, Int>

    suspend fun sendTipToUser(
        user: User,
        item: GameItem,
        price: Price,
        message: String,
        useVirtualWorldApi: Boolean
    ): Boolean

    suspend fun sendTipToTipJar(tipJarId: String, item: GameItem, price: Price, message: String): Boolean
}
