package com.hr.iap

import com.hr.models.purchase.BillingUpdate
import com.hr.models.purchase.SkuDetails
import kotlinx.coroutines.flow.Flow

interface BillingManager {
    fun connectService()
    suspend fun querySkuDetails(skuList: List<String>): List<SkuDetails>
    /**
     * activity is typed Any, so this interface needs no platform activity type; userId is the
     * buyer's id, which the store receives hashed.
     */
    fun startPurchaseFlow(activity: Any, skuDetails: SkuDetails, userId: String): Flow<BillingUpdate>
    suspend fun queryAllSkuDetails(): List<SkuDetails>
    suspend fun processUnacknowledgedPurchases(): Boolean
}
