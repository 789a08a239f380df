/*
 * Collects parsed log entries from stored log files, keyed by file name and then line index, and
 * sends them as one encrypted batch. flush checks the remote switch, gatherPendingEntries reads
 * and filters the files, and sendEncrypted serializes, encrypts and hands the batch to
 * SdkLogSender with success and failure callbacks. Two atomic flags keep a single send running at
 * a time.
 */
package io.privonor.foundation

import io.privonor.executor.JoExecutorScope
import io.privonor.logger.LogConfig
import io.privonor.logging.SDKLoggingRemoteConfigProvider
import io.privonor.logging.dto.DiskStorageItem
import io.privonor.utils.Time
import io.privonor.utils.minutes
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Flushes the on-disk log buffer to the backend.
 *
 * Reads pending log files, filters by the remote-configured minimum severity level,
 * encrypts the batched payload, and sends it to the backend.
 */
internal class LogUploader(
    val logConfig: LogConfig?,
    val logFileStore: LogFileWriter,
    val executorScope: JoExecutorScope,
    val logFileRotator: LogFileStore,
    val logFileExporter: LogFileExporter,
    val logBackendEncryptor: LogEncryptor,
    val sdkLoggingRemoteConfigProvider: SDKLoggingRemoteConfigProvider,
    val logRepository: SdkLogSender,
    val logBackendEntriesMapper: LogPayloadSerializer
) {

    var lastFlush: Time? = null

    /**
     * Set by sendEncrypted when a send starts; while it is true, further calls do not send.
     */
    val isSending = AtomicBoolean(false)
    /**
     * Marked when a call found entries but a send was already running.
     */
    val retryRequested = AtomicBoolean(false)

    /**
     * Flush pending logs from disk.
     * [all] = true: only the current day's log files, entries of every level.
     * [all] = false: all log files, only entries at or above the configured minimal level.
     * At most [MAX_TOTAL_ENTRIES] entries are collected per call.
     */
    fun flush(all: Boolean) {
        // Nothing is read or sent while the remote config disables SDK logs.
        if (!sdkLoggingRemoteConfigProvider.enableSDKLogs) return
        val entries: LinkedHashMap<String, LinkedHashMap<Int, DiskStorageItem>> = gatherPendingEntries(all)
        if (entries.isNotEmpty()) {
            sendEncrypted(entries)
        }
    }

    private fun gatherPendingEntries(all: Boolean): LinkedHashMap<String, LinkedHashMap<Int, DiskStorageItem>> {
        val fileNames = if (all) {
            // The date key of a freshly created file name stands for today; only files with that
            // key are kept.
            val today = LogFileStore.toDateKey(LogFileStore.createLogFileName())
            logFileRotator.listLogFileNames().filter { LogFileStore.toDateKey(it) == today }
        } else {
            // Walks the listing in reverse, so under the entry cap the names at the end of the
            // list are read first.
            logFileRotator.listLogFileNames().asReversed()
        }

        val result: LinkedHashMap<String, LinkedHashMap<Int, DiskStorageItem>> = linkedMapOf()
        var total = 0

        for (fileName in fileNames) {
            val decryptedLines = logFileExporter.readDecryptedLines(fileName)
            // Lines that fail to parse or parse to null stay as null placeholders, so list
            // positions remain equal to line indexes.
            val entries = decryptedLines.map { decryptedLine ->
                try {
                    logFileExporter.logAdapter.fromJson(decryptedLine) ?: return@map null
                } catch (e: Exception) {
                    return@map null
                }
            }

            val entriesMap = LinkedHashMap<Int, DiskStorageItem>()
            entries.forEachIndexed { index, item ->
                if (total >= MAX_TOTAL_ENTRIES) return@forEachIndexed
                if (item == null) return@forEachIndexed
                // Case-sensitive mapping; unknown values fall back to info. Example: "warn" gives
                // 3, so a level-2 item is dropped when all is false.
                val minLevel = when (sdkLoggingRemoteConfigProvider.minimalLogsLevel) {
                    MIN_LVL_DEBUG, MIN_LVL_TRACE -> LEVEL_DEBUG
                    MIN_LVL_WARN, MIN_LVL_WARNING -> LEVEL_WARNING
                    MIN_LVL_ERROR -> LEVEL_ERROR
                    MIN_LVL_FAULT, MIN_LVL_CRITICAL -> LEVEL_CRITICAL
                    else -> LEVEL_INFO
                }
                if (!all && item.level < minLevel) return@forEachIndexed
                entriesMap[index] = item
                total++
            }
            if (entriesMap.isNotEmpty()) {
                result[fileName] = entriesMap
            }
        }
        return result
    }

    private fun sendEncrypted(fileEntries: LinkedHashMap<String, LinkedHashMap<Int, DiskStorageItem>>) {
        // A concurrent call records a retry request and returns, dropping the entries it gathered.
        if (isSending.getAndSet(true)) {
            retryRequested.set(true)
            return
        }

        val finishSend = SendStateReset(this)

        // Sets the writer's closed flag under the same monitor LogItemWriter holds while appending
        // to pending.
        synchronized(logFileStore) {
            logFileStore.closed.set(true)
        }

        try {
            val json = logBackendEntriesMapper.serialize(fileEntries)
            val encrypted = logBackendEncryptor.encrypt(json.toByteArray())
            logRepository.sendEncryptedLogs(
                encrypted = encrypted,
                onSuccess = LogFileMerger(this, fileEntries, finishSend),
                onFailure = BatchSendFailureHandler(this, finishSend)
            )
        } catch (e: Exception) {
            // If serializing or encrypting throws, neither callback has been handed over, so
            // finishSend runs here.
            finishSend()
            // Falls back to printStackTrace when logConfig or its logger is null, since the let
            // block then yields null.
            logConfig?.let { config ->
                config.logger?.warn("Failed to encrypt logs for sending.")
                    ?.withTag(config.logTag)
                    ?.withError(e)
                    ?.log()
            } ?: e.printStackTrace()
        }
    }

    companion object {
        val interval = minutes(5L)

        private const val MIN_LVL_TRACE = "trace"
        private const val MIN_LVL_DEBUG = "debug"
        private const val MIN_LVL_WARN = "warn"
        private const val MIN_LVL_WARNING = "warning"
        private const val MIN_LVL_ERROR = "error"
        private const val MIN_LVL_CRITICAL = "critical"
        private const val MIN_LVL_FAULT = "fault"

        private const val LEVEL_DEBUG = 0
        private const val LEVEL_INFO = 2
        private const val LEVEL_WARNING = 3
        private const val LEVEL_ERROR = 4
        private const val LEVEL_CRITICAL = 5

        const val MAX_TOTAL_ENTRIES = 500
    }
}
