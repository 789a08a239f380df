/*
 * Finds recent ANR exit records whose main thread was running SDK code, turns each into a crash
 * report and stores it, so it is sent only once. reportAnrs wraps persistAnrs, which reads up to
 * 16 exit records and filters and sorts them against a stored timestamp watermark. It builds a
 * report for each record through buildReport and inserts it into the repository. The watermark is
 * written once, after the loop, and every record's trace stream is closed whether or not it was
 * used. Limits are read from the tunables lambda on each use, so they can change between scans.
 */
package com.moloco.sdk.internal.error.crash.anr

import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.error.crash.CrashMetricsReporter
import com.moloco.sdk.internal.error.crash.CrashReportingTunables
import com.moloco.sdk.internal.error.crash.SdkClassFilter
import com.moloco.sdk.internal.error.crash.data.CrashReportRepository
import com.moloco.sdk.internal.error.crash.model.BinaryImage
import com.moloco.sdk.internal.error.crash.model.BinaryImages
import com.moloco.sdk.internal.error.crash.model.Contexts
import com.moloco.sdk.internal.error.crash.model.CrashMetadata
import com.moloco.sdk.internal.error.crash.model.CrashReport
import com.moloco.sdk.internal.error.crash.model.DeviceInfo
import com.moloco.sdk.internal.error.crash.model.ExceptionInfo
import com.moloco.sdk.internal.error.crash.model.ExceptionValues
import com.moloco.sdk.internal.error.crash.model.OsContext
import com.moloco.sdk.internal.error.crash.model.RuntimeContext
import com.moloco.sdk.internal.error.crash.model.SdkVersion
import com.moloco.sdk.internal.error.crash.model.SdkVersionInfo
import com.moloco.sdk.internal.error.crash.model.SentryEnvelope
import com.moloco.sdk.internal.error.crash.model.SentryMechanism
import com.moloco.sdk.internal.error.crash.model.StackFrame
import com.moloco.sdk.internal.error.crash.model.StackTrace
import com.moloco.sdk.internal.error.crash.model.ThreadInfo
import com.moloco.sdk.internal.error.crash.model.ThreadList
import com.moloco.sdk.internal.error.crash.model.AppInfo

/** Scans recent ANR exit records and persists crash reports for those whose main thread ran SDK code. */
internal class AppExitInfoAnrReporter(
    private val exitInfoSource: AnrDataSource,
    private val watermarkStore: WatermarkStore,
    private val traceParser: AnrThreadDumpParser,
    private val repository: CrashReportRepository,
    private val metrics: CrashMetricsReporter,
    private val nowMillis: () -> Long = System::currentTimeMillis,
    private val tunables: () -> CrashReportingTunables = { CrashReportingTunables.DEFAULT },
) {
    /** Summary of the most recent scan. */
    @Volatile
    var lastSummary: String? = null
        private set

    fun reportAnrs(
        metadata: CrashMetadata,
        reportingUrl: String,
        onPersisted: (Long, String) -> Unit = { _, _ -> },
    ): Int {
        // Any Throwable from the scan becomes a return of 0 and a "failed" summary.
        return try {
            persistAnrs(metadata, reportingUrl, onPersisted)
        } catch (t: Throwable) {
            MolocoLogger.error(TAG, "ANR scan failed", t)
            lastSummary = "failed: ${t.javaClass.simpleName}"
            metrics.recordInternalError("anr_reporter")
            0
        }
    }

    // Only records newer than the watermark and no older than 90 days are handled, in ascending
    // time order so the watermark only grows. A record that yields no report, or that exceeds the
    // per-scan cap, still moves the watermark and is never retried. A failed insert stops the loop
    // and leaves later records for the next scan. Example: records at 100, 200 and 300 with
    // maxAnrsPerScan 1 persist only 100, count all three as detected and save 300.
    @Suppress("ReturnCount")
    private fun persistAnrs(
        metadata: CrashMetadata,
        reportingUrl: String,
        onPersisted: (Long, String) -> Unit,
    ): Int {
        val now = nowMillis()
        var watermark = watermarkStore.getWatermark()
        val allRecords = exitInfoSource.readAnrRecords(MAX_EXIT_INFO_RECORDS)
        val records = allRecords
            .filter { it.reason == ANR_REASON_CODE }
            .filter { it.timestampMs > watermark }
            .filter { it.timestampMs > now - RETENTION_MS }
            .sortedWith(compareBy { it.timestampMs })

        // With nothing to report, the watermark is left as stored and only the streams are closed.
        if (records.isEmpty()) {
            lastSummary = "found=0 persisted=0"
            closeTraceStreams(allRecords)
            return 0
        }

        var persisted = 0
        for (record in records) {
            val crashReport = buildReport(record, metadata) ?: run {
                watermark = record.timestampMs
                continue
            }
            metrics.recordAnrDetected()

            // The cap check comes after recordAnrDetected, so skipped ANRs are still counted.
            if (persisted >= tunables().maxAnrsPerScan) {
                watermark = record.timestampMs
                continue
            }

            // A null row id means the insert failed; the watermark stays at the last stored
            // record.
            val rowId = repository.insert(crashReport, metadata.appVersion, reportingUrl, now) ?: break
            persisted++
            onPersisted(rowId, crashReport.eventId)
            watermark = record.timestampMs
        }

        // Closes streams of every record read, including those the filters dropped.
        closeTraceStreams(allRecords)

        watermarkStore.setWatermark(watermark)
        lastSummary = "found=${records.size} persisted=$persisted"
        return persisted
    }

    // Returns null when the record has no trace stream, when the dump has no main thread, or when
    // no main-thread frame passes SdkClassFilter. use() closes the stream after it is read in
    // full.
    @Suppress("ReturnCount", "DEPRECATION")
    private fun buildReport(
        record: AnrDataSource.AnrRecord,
        metadata: CrashMetadata,
    ): CrashReport? {
        val traceText = record.traceStream?.use { String(it.readBytes()) } ?: return null
        val threads = traceParser.parseThreadDump(traceText)
        val mainThread = traceParser.findMainThread(threads) ?: return null
        if (mainThread.frames.none { SdkClassFilter.isSdkClass(it.className) }) return null

        val timestamp = SentryEnvelope.formatTimestamp(record.timestampMs)
        val eventId = SentryEnvelope.generateEventId()
        val mainThreadModel = toThreadModel(mainThread)
        // The main thread is put first, compared by identity, so truncation to maxThreadsPerAnr
        // always keeps it.
        val ordered = (listOf(mainThread) + threads.filter { it !== mainThread })
            .take(tunables().maxThreadsPerAnr)
        val threadInfos = ordered.map { thread ->
            ThreadInfo(
                id = thread.threadId,
                crashed = thread === mainThread,
                name = thread.name,
                stacktrace = toThreadModel(thread),
            )
        }
        // Debug metadata is attached only for a non-blank proguardUuid.
        val debugMeta = metadata.proguardUuid?.takeIf { it.isNotBlank() }?.let {
            BinaryImages(images = listOf(BinaryImage(debugId = it)))
        }

        // The report timestamp is in whole seconds, for example 5_999 ms becomes 5.
        return CrashReport(
            eventId = eventId,
            timestamp = record.timestampMs / 1000,
            sdk = metadata.sdkVersion,
            ext = SdkVersionInfo(version = metadata.sdkVersion),
            exception = ExceptionValues(
                values = listOf(
                    ExceptionInfo(
                        type = ANR_EXCEPTION_TYPE,
                        value = record.description ?: ANR_EXCEPTION_MESSAGE,
                        threadId = mainThread.threadId,
                        mechanism = SentryMechanism(type = "AppExitInfo", handled = false),
                        stacktrace = mainThreadModel,
                    ),
                ),
            ),
            threads = ThreadList(threads = threadInfos),
            debugMeta = debugMeta,
            contexts = Contexts(
                AppInfo(
                    metadata.appIdentifier,
                    metadata.appName,
                    metadata.appVersion,
                    metadata.appVersionCode,
                    metadata.buildType,
                ),
                DeviceInfo(
                    metadata.deviceModel,
                    metadata.deviceManufacturer,
                    metadata.deviceArch,
                    metadata.deviceBrand,
                    metadata.screenDensity,
                    metadata.screenResolution,
                    metadata.simulator,
                ),
                OsContext(
                    version = metadata.osVersion,
                    build = metadata.osBuild,
                    apiLevel = metadata.apiLevel,
                ),
                RuntimeContext(version = metadata.runtimeVersion),
                SdkVersion(SentryEnvelope.generateEventId(), SentryEnvelope.generateEventId().take(16)),
            ),
            tags = linkedMapOf(
                "platform" to "android",
                "OS" to "Android ${metadata.osVersion}",
                "App" to metadata.appName,
                "AppVersion" to metadata.appVersion,
                "BundleID" to metadata.appIdentifier,
                "appVersionMismatch" to "false",
            ),
            extra = buildMap {
                metadata.idfa?.let { put("idfa", it) }
                metadata.idfv?.let { put("idfv", it) }
                put("regionFormat", metadata.regionFormat)
                put("lowPowerModeEnabled", metadata.lowPowerModeEnabled)
                put("pid", metadata.pid)
                // Both crash-window bounds hold the same exit time, since an exit record has a
                // single timestamp.
                put(KEY_CRASH_WINDOW_BEGIN, timestamp)
                put(KEY_CRASH_WINDOW_END, timestamp)
                // An importance value at or below the limit is reported as "true".
                put(KEY_ANR_FOREGROUND, (record.importance <= FOREGROUND_IMPORTANCE_LIMIT).toString())
            },
        )
    }

    // runCatching lets one failing close go by without stopping the rest.
    private fun closeTraceStreams(records: Iterable<AnrDataSource.AnrRecord>) {
        records.forEach { record -> runCatching { record.traceStream?.close() } }
    }

    // Frames are reversed before takeLast, so the kept frames are the first ones the parser
    // listed. Example: [a, b, c, d] with a limit of 2 becomes [b, a].
    private fun toThreadModel(thread: AnrThreadDumpParser.ThreadInfo): StackTrace = StackTrace(
        frames = thread.frames.map {
            StackFrame(
                lineno = it.lineNumber,
                module = it.className,
                function = it.methodName,
                filename = it.fileName,
                inApp = SdkClassFilter.isSdkClass(it.className),
            )
        }.reversed().takeLast(tunables().maxFramesPerStack),
    )

    private companion object {
        const val TAG = "AppExitInfoAnrReporter"
        const val ANR_REASON_CODE = 6
        const val FOREGROUND_IMPORTANCE_LIMIT = 100 // ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        const val MAX_EXIT_INFO_RECORDS = 16
        const val RETENTION_MS = 90L * 24 * 60 * 60 * 1_000
        const val ANR_EXCEPTION_TYPE = "ApplicationNotResponding"
        const val ANR_EXCEPTION_MESSAGE = "Application Not Responding"
        const val KEY_CRASH_WINDOW_BEGIN = "crashWindowBegin"
        const val KEY_CRASH_WINDOW_END = "crashWindowEnd"
        const val KEY_ANR_FOREGROUND = "anrForeground"
    }
}
