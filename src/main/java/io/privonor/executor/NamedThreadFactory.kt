package io.privonor.executor

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Creates thread factories that name threads with a prefix and a running number. */
internal sealed class NamedThreadFactory {
    companion object {
        /**
         * Each factory owns its counter, so numbering starts at 1 per prefix, for example "io-1",
         * "io-2".
         */
        fun threadFactory(prefix: String): ThreadFactory {
            val counter = AtomicInteger(1)
            return ThreadFactory {
                runnable -> newThread(prefix, counter, runnable)
            }
        }

        fun newThread(
            prefix: String,
            counter: AtomicInteger,
            runnable: Runnable
        ): Thread = Thread(runnable, "$prefix-${counter.getAndIncrement()}")
    }
}
