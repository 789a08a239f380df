/*
 * Flushes metrics only if no other flush has changed the last flush time since this task was
 * scheduled. It then records the new time and schedules the next run.
 */
package io.privonor.foundation

import io.privonor.utils.Time
import io.privonor.utils.now

internal class MetricsFlushTask(
    private val metrics: MetricsManager,
    private val scheduledAt: Time?,
) : () -> Unit {
    override fun invoke() {
        if (metrics.lastFlushTime != scheduledAt) return
        metrics.lastFlushTime = null
        metrics.flush()
        val time = now()
        metrics.lastFlushTime = time
        metrics.executorScope.cpu(MetricsManager.flushInterval, MetricsFlushTask(metrics, time))
        return
    }
}
