/*
 * Builds the logging module's collaborators lazily and sends each recorded log item to one of
 * them. Every private collaborator is a lazy property whose initializer is a factory object given
 * this service, so none is built until first read, and the default lazy mode synchronizes that
 * first read across threads. Construction registers an app-state listener at once, while the first
 * recordLog call is what builds logDiskWriter.
 */
package io.privonor.logging

import android.content.Context
import io.privonor.executor.JoExecutorScope
import io.privonor.foundation.AppStateLoggingListener
import io.privonor.foundation.Backend
import io.privonor.foundation.LogBackendFactory
import io.privonor.foundation.LogEscalationHandler
import io.privonor.foundation.LogEscalationWatcher
import io.privonor.foundation.LogExporterFactory
import io.privonor.foundation.LogFileCleaner
import io.privonor.foundation.LogFileExporter
import io.privonor.foundation.LogFileStore
import io.privonor.foundation.LogFileWriter
import io.privonor.foundation.LogRotatorFactory
import io.privonor.foundation.LogStoreFactory
import io.privonor.foundation.LogUploader
import io.privonor.foundation.LogWriterFactory
import io.privonor.foundation.LoggingServiceInitializer
import io.privonor.foundation.RemoteConfigProviderFactory
import io.privonor.foundation.SchedulingStartTask
import io.privonor.foundation.SchedulingStopTask
import io.privonor.foundation.SdkLogSender
import io.privonor.internal.lifecycle.AppStateNotifier
import io.privonor.johttp.JoHttp
import io.privonor.joshi.Joshi
import io.privonor.logger.JoeLogger
import io.privonor.logger.LogConfig
import io.privonor.utils.ActivityTracker
import io.privonor.utils.ShakeDetector

/**
 * Orchestrator of all the services used for the logging module
 */
class SDKLoggingService constructor(
    val joshi: Joshi,
    val joHttp: JoHttp,
    val appContext: Context,
    val executorScope: JoExecutorScope,

    val appStateNotifier: AppStateNotifier,
    val sdkLoggingRemoteConfigProvider: SDKLoggingRemoteConfigProvider,
    val sdkLoggingMetadataProvider: SDKLoggingMetadataProvider,
    val logConfig: LogConfig? = null,
    val activityTracker: ActivityTracker
) {

    /**
     * lazy takes each factory here as its () -> T initializer, so these classes are callable
     * objects run once on first read; the result is then cached for the life of this service.
     */
    private val logFileRotator: LogFileStore by lazy(LogRotatorFactory(this))

    private val logFileStore: LogFileWriter by lazy(LogStoreFactory(this))

    private val logDiskWriter: LogFileCleaner by lazy(LogExporterFactory(this))

    private val logRepository: SdkLogSender by lazy(Backend(this))

    private val logBackendSender: LogUploader by lazy(LogBackendFactory(this))

    private val logFileExporter: LogFileExporter by lazy(LogWriterFactory(this))

    private val logEscalationWatcher: LogEscalationWatcher
            by lazy(RemoteConfigProviderFactory(this))

    private val shakeDetector: ShakeDetector by lazy(LoggingServiceInitializer(this))

    init {
        // Runs in the constructor after the lazy delegates exist but before any of them has been
        // read, so the listener gets a service whose collaborators are still unbuilt.
        appStateNotifier.onStateChange(AppStateLoggingListener(this))
    }

    fun recordLog(logItem: JoeLogger.LogItem) {
        // Reading logDiskWriter here builds it on the first call, and a new LogEscalationHandler
        // is created for every item.
        logDiskWriter.writeLog(logItem, LogEscalationHandler(this))
    }

    private fun startScheduling() {
        executorScope.io(SchedulingStartTask(this))
    }

    private fun stopScheduling() {
        executorScope.io(SchedulingStopTask(this))
    }

}
