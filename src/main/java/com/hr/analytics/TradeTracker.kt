/*
 * Declares a coroutine scope that holds a descriptor service and a debug logger, with its
 * coroutines running on the default dispatcher.
 */
package com.hr.analytics

import com.hr.inventory.DescriptorService
import com.hr.log.DebugLogger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class TradeTracker(
    analytics: Analytics,
    private val descriptorService: DescriptorService,
    private val logger: DebugLogger,
) : CoroutineScope {

    /**
     * With SupervisorJob, one failed child coroutine does not cancel its siblings.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

}
