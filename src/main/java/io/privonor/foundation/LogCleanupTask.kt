package io.privonor.foundation

import io.privonor.utils.Time
import io.privonor.utils.now

internal class LogCleanupTask(
    private val owner: LogFileCleaner,
    private val scheduledTime: Time,
) : () -> Unit {
    override fun invoke() {
        // Runs only if no other cleanup was scheduled or cancelled in the meantime.
        if (owner.lastCleanup == scheduledTime) {
            owner.clearLogFiles()
            val time = now()
            owner.lastCleanup = time
            // Reschedules itself with the new timestamp, so one hourly chain continues.
            owner.executorScope.io(LogFileCleaner.cleanupInterval, LogCleanupTask(owner, time))
        }
    }
}
