/*
 * Turns an IAP sale id into a sale and passes it to the router. This runs on a background
 * coroutine in the class's own scope, once the socket connection is up.
 */
package com.hr.navigation

import com.hr.SocketConnectionState
import com.hr.models.analytics.IapSaleSource
import com.hr.sales.ShopService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class RouterAssistantImpl(
    private val router: Router,
    private val shopService: ShopService,
    private val socketConnectionState: SocketConnectionState,
) : RouterAssistant, CoroutineScope {
    /**
     * SupervisorJob means one failed launch does not cancel the scope or later launches.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    override fun showIapSale(iapSaleId: String, source: IapSaleSource) {
        launch {
            socketConnectionState.waitForConnected()
            // Fetch errors are swallowed, so on failure nothing is shown.
            shopService.runCatching { getIAPSale(iapSaleId) }
                .getOrNull()
                ?.let { sale ->
                    router.showIapSale(sale, source)
                }
        }
    }
}
