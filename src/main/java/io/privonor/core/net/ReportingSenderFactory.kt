/*
 * Creates a new LoggingBootstrap on each call. It passes in the core's joshi and joHttp values,
 * the app context, the app state notifier, the executor scope, the logging config and metadata
 * providers, the activity tracker and the log reporter.
 */
package io.privonor.core.net

object ReportingSenderFactory : () -> LoggingBootstrap {
    override fun invoke(): LoggingBootstrap {
        return LoggingBootstrap(
            PrivonorCore.joshi.value,
            PrivonorCore.joHttp.value,
            PrivonorCore.getAppContext(),
            PrivonorCore.appStateNotifier.value,
            JoExecutorHolder.executorScope.value,
            PrivonorCore.sdkLoggingRemoteConfigProvider.value,
            PrivonorCore.sdkLoggingMetadataProvider.value,
            PrivonorCore.activityTracker.value,
            PrivonorCore.logReporter.value,
        )
    }
}
