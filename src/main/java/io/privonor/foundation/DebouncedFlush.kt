/*
 * Flushes only if no other flush ran since this one was scheduled, which it checks by comparing
 * lastFlush with the time it captured. It then stamps a new time and reschedules itself after
 * flushDelay.
 */
package io.privonor.foundation

import io.privonor.utils.Time
import io.privonor.utils.now

internal class DebouncedFlush(
    private val owner: LogFileWriter,
    private val expectedTime: Time
) : () -> Unit {
    override fun invoke() {
        if (owner.lastFlush == expectedTime) {
            owner.flush()
            val next = now()
            owner.lastFlush = next
            owner.executorScope.io(LogFileWriter.Companion.flushDelay, DebouncedFlush(owner, next))
        }
    }
}
