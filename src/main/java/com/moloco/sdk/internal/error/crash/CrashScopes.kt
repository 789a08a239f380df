package com.moloco.sdk.internal.error.crash

import androidx.compose.runtime.internal.StabilityInferred
import com.moloco.sdk.acm.recorder.MetricsRecorder
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.scheduling.dispatcherProvider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Holds the coroutine scope used for crash-reporting work.
 */
@StabilityInferred(parameters = 0)
internal object CrashScopes {

    /**
     * Logs uncaught exceptions from crash-reporting coroutines and counts them as internal errors.
     */
    private val exceptionHandler: CoroutineExceptionHandler = object :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        // Reached only for uncaught failures in coroutines launched on this scope; the supervisor
        // job keeps sibling coroutines running.
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable,
        ) {
            // Logging and metrics are guarded too, so a failure here cannot raise a new uncaught
            // exception from the handler.
            try {
                MolocoLogger.error(TAG, "Uncaught exception in crash-reporting scope", exception)
                // A fresh reporter is built here, so the handler does not depend on any instance
                // created elsewhere.
                CrashMetricsReporter(MetricsRecorder.withNoMediation())
                    .recordInternalError("coroutine_handler")
            } catch (_: Throwable) {
                // Errors while reporting are ignored.
            }
        }
    }

    /**
     * Supervisor scope on the IO dispatcher, using [exceptionHandler].
     */
    internal val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + dispatcherProvider().io + exceptionHandler,
    )

    private const val TAG = "CrashReportingScopes"
}
