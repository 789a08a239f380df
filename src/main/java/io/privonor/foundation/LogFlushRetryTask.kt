package io.privonor.foundation

import io.privonor.utils.Time
import io.privonor.utils.now

/**
 * Flushes the logs if no newer flush was scheduled meanwhile and schedules the next one.
 */
internal class LogFlushRetryTask(
    private val manager: LogUploader,
    private val scheduledAt: Time?
) : () -> Unit {
    /**
     * A task whose scheduledAt no longer equals lastFlush was replaced by a newer schedule and
     * does nothing.
     */
    override fun invoke() {
        if (manager.lastFlush == scheduledAt) {
            manager.lastFlush = null
            manager.flush(false)
            val time = now()
            manager.lastFlush = time
            manager.executorScope.io(
                LogUploader.interval,
                LogFlushRetryTask(manager, time)
            )
        }
        return
    }
}
