package io.privonor.foundation

import io.privonor.logger.JoeLogger
import io.privonor.logger.LogLevel
import io.privonor.logging.dto.DiskStorageItem

/**
 * Encrypts the log item and appends it to the active log file.
 * Stack traces are only kept for critical items, capped at the configured maximum depth.
 */
internal class LogItemWriter(
    private val owner: LogFileCleaner,
    private val logItem: JoeLogger.LogItem,
    private val onWritten: LogEscalationHandler,
) : () -> Unit {
    override fun invoke() {
        val fileName = LogFileStore.createLogFileName()

        val maxDepth = owner.sdkLoggingRemoteConfigProvider.stackTraceMaxDepth
        // A depth of zero or less, or a non-critical level, keeps no trace.
        val stackTrace = if (maxDepth > 0 && logItem.level == LogLevel.CRITICAL) {
            logItem.throwable?.stackTrace?.take(maxDepth)?.joinToString("\n")
        } else {
            null
        }

        val logLine = DiskStorageItem(
            timestamp = logItem.timestamp,
            level = logItem.level.ordinal,
            message = logItem.message,
            tags = logItem.tags.map { it.fullLabel },
            data = logItem.logData.toString(),
            errorMessage = logItem.throwable?.message,
            stackTrace = stackTrace
        )

        // Items that cannot be serialized are dropped.
        val adapter = owner.joshi.adapter(DiskStorageItem::class.java)
        val json = try {
            adapter.toJson(logLine)
        } catch (_: Exception) {
            return
        }

        // Appends under the writer lock so concurrent writes to the same file don't lose lines.
        synchronized(owner.logFileStore) {
            val pending = owner.logFileStore.pending
            // Each encrypted JSON line ends with a newline and is appended to the file's pending
            // buffer.
            pending[fileName] = (pending[fileName] ?: "") + "${owner.logFileStore.encryptor.encrypt(json)}\n"
        }
        // Runs only after the item is buffered; a serialization failure returns earlier.
        onWritten.invoke(logLine)
    }
}
