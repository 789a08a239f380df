package io.privonor.foundation

import io.privonor.utils.Time
import io.privonor.utils.now

internal class MetricsFlushTask(
    private val metrics: MetricsManager,
    private val scheduledAt: Time?,
) : () -> Unit {
    override fun invoke() {
        // Only the most recently scheduled task flushes and reschedules; older ones stop here, so
        // one chain runs at a time.
        if (metrics.pendingFlush != scheduledAt) return
        metrics.pendingFlush = null
        metrics.flush()
        val time = now()
        metrics.pendingFlush = time
        metrics.executor.cpu(MetricsManager.FLUSH_DELAY, MetricsFlushTask(metrics, time))
        return
    }
}
