/*
 * Turns a thrown exception into a crash report: collectCauses walks the cause chain, build maps
 * each link to an exception entry whose frames come from toFrames, then adds a single-thread dump,
 * optional debug image, device and app contexts, tags and extras from the metadata. Both helpers
 * read the tunables on each call, so limits come from whatever the supplier returns at that
 * moment. Within one build, toFrames runs once per chain link plus once more for the thread dump.
 */
package com.moloco.sdk.internal.error.crash

import androidx.compose.runtime.internal.StabilityInferred
import com.moloco.sdk.internal.error.crash.model.BinaryImage
import com.moloco.sdk.internal.error.crash.model.BinaryImages
import com.moloco.sdk.internal.error.crash.model.Contexts
import com.moloco.sdk.internal.error.crash.model.CrashMetadata
import com.moloco.sdk.internal.error.crash.model.CrashReport
import com.moloco.sdk.internal.error.crash.model.DeviceInfo
import com.moloco.sdk.internal.error.crash.model.ExceptionInfo
import com.moloco.sdk.internal.error.crash.model.ExceptionValues
import com.moloco.sdk.internal.error.crash.model.AppInfo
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
import java.util.Collections
import java.util.IdentityHashMap
import java.util.Locale
import kotlin.math.min

/**
 * Builds a Sentry-style [CrashReport] from a [Throwable], the thread it was thrown on and the
 * collected [CrashMetadata].
 */
@StabilityInferred(parameters = 1)
internal class CrashReportBuilder(
    val tunables: () -> CrashReportingTunables = { CrashReportingTunables.DEFAULT },
) :
    CrashReporter {

    // The received throwable's frames are used twice, as the last exception entry and as the
    // crashed thread's stack, so the dump shows where the exception was thrown, not where the
    // thread stands now.
    override fun build(
        throwable: Throwable,
        thread: Thread,
        metadata: CrashMetadata,
        capturedAtMillis: Long,
    ): CrashReport {
        // Timing starts before the chain is walked; the measured span ends once the exception list
        // is built, so assembling the report below is not counted.
        val buildStartNs = System.nanoTime()
        // Innermost cause first, the throwable that was received last.
        val chain = collectCauses(throwable).reversed()

        // For example, java.lang.IllegalStateException gives errorType "IllegalStateException" and
        // errorClassName "java.lang"; an anonymous class has an empty simpleName, so the full name
        // is used, and a class with no package gets a null errorClassName.
        val exceptionList =
            chain.mapIndexed { index, throwable ->
                ExceptionInfo(
                    errorType = throwable.javaClass.simpleName.ifEmpty { throwable.javaClass.name },
                    errorClassName = throwable.javaClass.name.substringBeforeLast('.', "").takeIf { it.isNotEmpty() },
                    errorDescription = throwable.message,
                    crashedThreadName = thread.id,
                    // Only the received throwable carries the mechanism; its causes do not.
                    mechanism = if (index == chain.lastIndex) SentryMechanism("UncaughtExceptionHandler", false) else null,
                    stacktrace = StackTrace(frames = toFrames(throwable.stackTrace)),
                )
            }

        // Nanoseconds are divided by 1_000_000.0 to keep the fraction: 1_500_000 ns gives 1.5 ms.
        val processingTimeMs = (System.nanoTime() - buildStartNs) / 1_000_000.0
        // The seconds timestamp uses integer division and drops the remainder, so 12_345_678 ms
        // becomes 12_345 s.
        return CrashReport(
            crashEventId = SentryEnvelope.generateEventId(),
            crashReportTimestampSeconds = capturedAtMillis / 1_000,
            release = metadata.sdkVersion,
            sentrySdkVersion = SdkVersionInfo(version = metadata.sdkVersion),
            exceptionValues = ExceptionValues(values = exceptionList),
            fullThreadsDump = ThreadList(
                values = listOf(
                    ThreadInfo(
                        id = thread.id,
                        isCrashed = true,
                        name = thread.name,
                        stackTracePayload = StackTrace(frames = toFrames(throwable.stackTrace)),
                    ),
                ),
            ),
            debugMetaImages = metadata.proguardUuid?.takeIf { it.isNotBlank() }?.let {
                // A debug image is listed only when the proguard UUID is present and not blank;
                // otherwise the field is null.
                BinaryImages(images = listOf(BinaryImage(uuid = it)))
            },
            contextMetas = Contexts(
                app = AppInfo(
                    id = metadata.appIdentifierValue,
                    name = metadata.appNameValue,
                    version = metadata.appVersion,
                    buildType = metadata.buildType,
                    buildNumber = metadata.appVersionCode,
                ),
                device = DeviceInfo(
                    model = metadata.deviceModel,
                    manufacturer = metadata.deviceManufacturer,
                    arch = metadata.deviceArch,
                    locale = metadata.deviceLocale,
                    screenHeightPx = metadata.screenHeightPixels,
                    screenWidthPx = metadata.screenWidthPixels,
                    isSimulator = metadata.isSimulator,
                ),
                os = OsContext(
                    version = metadata.osVersion,
                    build = metadata.osBuild,
                    kernelVersion = metadata.apiLevelValue,
                ),
                runtime = RuntimeContext(version = metadata.runtimeVersion),
                sdk = SdkVersion(id = SentryEnvelope.generateEventId(), version = SentryEnvelope.generateEventId().take(MAX_VERSION_LENGTH)),
            ),
            tags = linkedMapOf(
                "platform" to "android",
                "OS" to "Android ${metadata.osVersion}",
                "App" to metadata.appNameValue,
                "AppVersion" to metadata.appVersion,
                "BundleID" to metadata.appIdentifierValue,
                "appVersionMismatch" to "false",
            ),
            extra = buildMap {
                // The idfa and idfv keys are left out when their values are null, while the other
                // four keys are always written.
                metadata.idfa?.let { put("idfa", it) }
                metadata.idfv?.let { put("idfv", it) }
                put("regionFormat", metadata.regionFormat)
                put("lowPowerModeEnabled", metadata.lowPowerModeEnabled)
                put("pid", metadata.pid)
                // Locale.US keeps a dot as the decimal separator whatever the device locale is,
                // giving text such as "1.50 milliseconds".
                put("processingTime", String.format(Locale.US, "%.2f milliseconds", processingTimeMs))
            },
        )
    }

    fun collectCauses(throwable: Throwable): List<Throwable> {
        // Reads the tunables fresh on each call instead of caching them.
        val ts = tunables.invoke()
        val out = ArrayList<Throwable>()
        // An identity-based set detects a cause chain that loops back on itself even when a
        // Throwable overrides equals.
        val seen = Collections.newSetFromMap(IdentityHashMap<Throwable, Boolean>())
        var current: Throwable? = throwable
        // The walk stops at the first null cause, at maxCauseChainDepth, or at a throwable already
        // seen: A caused by B caused by A yields [A, B], and with a depth of 2, A→B→C also yields
        // [A, B].
        while (current != null && out.size < ts.maxCauseChainDepth && seen.add(current)) {
            out += current
            current = current.cause
        }
        // The list runs outermost first; build reverses it so the received throwable ends up last.
        return out
    }

    /**
     * Keeps the top frames up to the configured limit and lists them oldest call first.
     * Negative line numbers and non-native flags are left out.
     */
    fun toFrames(elements: Array<out StackTraceElement>): List<StackFrame> {
        val ts = tunables.invoke()
        // The limit keeps the top of the stack: with 5 elements and maxFramesPerStack of 3, only
        // elements 0 to 2 are used.
        val limit = min(elements.size, ts.maxFramesPerStack)
        val out = ArrayList<StackFrame>(limit)
        // Counting down from limit - 1 to 0 puts element 0, the most recent call, at the end of
        // the list, so the 3-frame example yields elements 2, 1, 0 in that order.
        for (i in limit - 1 downTo 0) {
            val frame = elements[i]
            out += StackFrame(
                module = frame.methodName,
                path = frame.className,
                sdkAbsPath = frame.fileName,
                pcAddress = frame.lineNumber.takeIf { it >= 0 },
                native = frame.isNativeMethod.takeIf { it },
                inApp = InAppFrameFilter.isInApp(frame.className),
            )
        }
        return out
    }

    companion object {
        /** Length to which the generated SDK version string is cut. */
        const val MAX_VERSION_LENGTH = 16
    }
}
