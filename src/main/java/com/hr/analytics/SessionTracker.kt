/*
 * Tracks a session as a coroutine scope on a SupervisorJob with Dispatchers.Default, holding
 * per-session directory usage counts that sessionFinished resets.
 */
package com.hr.analytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal data class SessionTracker(
    private val analytics: Analytics,
    private val analyticsService: AnalyticsService
) : CoroutineScope {
    override val coroutineContext = SupervisorJob() + Dispatchers.Default

    private val directoryUsageCount = mutableMapOf<String, Int>()

    /**
     * Empties the counts so the next session starts from zero.
     */
    fun sessionFinished() {
        if (directoryUsageCount.isNotEmpty()) {
            directoryUsageCount.clear()
        }
    }
}
