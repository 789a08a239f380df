/*
 * Logs sale impressions without blocking the caller. Each logImpression call launches a coroutine
 * on Dispatchers.Default, which hands the service call to the task runner.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toInAppPurchaseSource
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.gluecodium.sales.SaleImpressionService
import com.hr.models.analytics.IapSaleSource
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SaleImpressionServiceImpl(
    val cocosTaskRunner: CocosTaskRunner,
    val service: SaleImpressionService,
): CoroutineScope {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later impressions can
     * still be logged.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    fun logImpression(saleId: String, source: IapSaleSource) {
        launch {
            cocosTaskRunner.call {
                service.logImpression(saleId, source.toInAppPurchaseSource())
            }
        }
    }
}
