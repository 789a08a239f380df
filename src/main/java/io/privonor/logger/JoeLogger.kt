/*
 * Builds log entries through the fluent Log builder and dispatches them on the injected executor
 * to this logger's listeners and then to an optional parent logger. The level methods each return
 * a Log bound to this logger. The with* calls collect an error, tags and data on it. log() freezes
 * them into an immutable LogItem and hands it to log(LogItem). The level filter is checked inside
 * the executor task, not on the calling thread, so even dropped items cost one task submission.
 */
package io.privonor.logger

import io.privonor.utils.Time
import io.privonor.utils.now
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

class JoeLogger(
    private val levelFilter: LogLevel = LogLevel.TRACE,
    private val parent: JoeLogger? = null,
    private val executor: Executor
) {

    data class LogItem(
        val timestamp: Time = now(),
        val level: LogLevel,
        val message: String,
        val tags: Set<LogTag> = emptySet(),
        val throwable: Throwable? = null,
        val logData: Map<String, Any?> = emptyMap()
    )

    /**
     * Being an inner class lets log() reach the enclosing logger. The timestamp defaults to when
     * the builder is created, not when log() is called.
     */
    inner class Log(
        private val level: LogLevel,
        private val message: String,
        private val timestamp: Time = now()
    ) {
        private var throwable: Throwable? = null
        private val tags = mutableSetOf<LogTag>()
        /**
         * Keys overwrite, so a later withData with the same key replaces the earlier value. Only
         * the single-key overload accepts null values, because the map and vararg overloads take
         * non-null Any.
         */
        private var logData = mutableMapOf<String, Any?>()

        fun withError(value: Throwable): Log {
            this.throwable = value
            return this
        }

        fun withData(key: String, data: Any?): Log {
            this.logData[key] = data
            return this
        }

        fun withData(map: Map<String, Any>): Log {
            this.logData.putAll(map)
            return this
        }

        fun withData(vararg data: Pair<String, Any>): Log {
            data.forEach { withData(it.first, it.second) }
            return this
        }

        fun withTag(vararg values: LogTag): Log {
            this.tags.addAll(values)
            return this
        }

        fun withTag(tags: List<LogTag>): Log {
            this.tags.addAll(tags)
            return this
        }

        /**
         * Copies tags and data into read-only snapshots, so with* calls made on this builder after
         * log() don't alter the dispatched item. Calling log() twice dispatches two items with the
         * same timestamp.
         */
        fun log() {
            this@JoeLogger.log(
                LogItem(
                    timestamp, level, message,
                    tags = tags.toSet(),
                    throwable = throwable,
                    logData = logData.toMap()
                )
            )
        }
    }

    /**
     * The copy-on-write list lets listeners be added or removed while a task is iterating. Each
     * forEach walks the snapshot taken when it started.
     */
    private val listeners: CopyOnWriteArrayList<LogListener> = CopyOnWriteArrayList()

    fun addListener(listener: LogListener) {
        listeners.add(listener)
    }

    fun critical(message: String): Log {
        return Log(LogLevel.CRITICAL, message)
    }

    fun debug(message: String): Log {
        return Log(LogLevel.DEBUG, message)
    }

    fun error(message: String): Log {
        return Log(LogLevel.ERROR, message)
    }

    fun info(message: String): Log {
        return Log(LogLevel.INFO, message)
    }

    /**
     * The parent gets the item through its own log(), so the parent checks it again against its
     * own filter on its own executor. Example: the child filter is WARN and the parent filter is
     * ERROR, so a WARN item reaches the child's listeners but the parent drops it.
     */
    fun log(logItem: LogItem) {
        executor.execute {
            // Items below the filter level are dropped and not forwarded to the parent
            if (logItem.level >= this.levelFilter) {
                // If a listener throws, forEach stops, so later listeners and the parent
                // forwarding are skipped for that item.
                listeners.forEach { logger ->
                    logger.onLog(logItem)
                }
                parent?.log(logItem)
            }
        }
    }

    fun removeAllListeners() {
        listeners.clear()
    }

    fun removeListener(listener: LogListener) {
        listeners.remove(listener)
    }

    fun trace(message: String): Log {
        return Log(LogLevel.TRACE, message)
    }

    fun warn(message: String): Log {
        return Log(LogLevel.WARN, message)
    }
}
