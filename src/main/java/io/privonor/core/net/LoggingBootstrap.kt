/*
 * Holds the dependencies needed to build the SDK logging service and connects that service to the
 * shared logger. setUpLogging creates an SDKLoggingService from these fields and logs its own
 * output under the SDK_LOGGING tag through the shared logger. It then registers on that logger a
 * custom listener made of DebugLogFilter and an SdkLoggingListener. The SdkLoggingListener wraps
 * SDKLogging built over the new service, together with this bootstrap.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.executor.JoExecutorScope
import io.privonor.logger.LogConfig
import io.privonor.logger.withCustomListener

class LoggingBootstrap(
    val joshi: io.privonor.joshi.Joshi,
    val joHttp: io.privonor.johttp.JoHttp,
    val appContext: Context,
    val appStateNotifier: io.privonor.internal.lifecycle.AppStateNotifier,
    val executorScope: JoExecutorScope,
    val sdkLoggingRemoteConfigProvider: io.privonor.logging.SDKLoggingRemoteConfigProvider,
    val sdkLoggingMetadataProvider: io.privonor.logging.SDKLoggingMetadataProvider,
    val activityTracker: io.privonor.utils.ActivityTracker,
    val sentryLogContextListener: SentryLogContextWrapper
) {
    /**
     * Each call builds a new SDKLoggingService and registers another listener with the shared
     * logger.
     */
    fun setUpLogging() {
        with(io.privonor.logging.SDKLoggingService(
            joshi = joshi,
            joHttp = joHttp,
            context = appContext,
            executorScope = executorScope,
            appStateNotifier = appStateNotifier,
            remoteConfigProvider = sdkLoggingRemoteConfigProvider,
            metadataProvider = sdkLoggingMetadataProvider,
            logConfig = LogConfig(LoggerHolder.logger.value, LogTags.SDK_LOGGING),
            activityTracker = activityTracker
        )) {
            // Inside with, this is the new service, so SDKLogging wraps it, while
            // this@LoggingBootstrap passes the bootstrap itself to the listener.
            LoggerHolder.logger.value.withCustomListener(
                DebugLogFilter,
                SdkLoggingListener(io.privonor.logging.SDKLogging(this), this@LoggingBootstrap)
            )
        }
    }
}
