/*
 * Builds crash-report delivery objects by hand from just a Context, for use inside
 * CrashReportUploadWorker. Two volatile, reassignable factories are the entry points.
 * repositoryFactory yields a CrashReportDeliveryImpl for rescheduling, and deliveryFactory yields
 * a ResponseStepWaiter that performs one delivery attempt. The default factories build new wrapper
 * objects on each call. Each object gets its own CrashReportRepositoryImpl, and the rest of its
 * collaborators come from ServiceLocator.
 */
package com.moloco.sdk.internal.error.crash.delivery

import android.content.Context
import com.moloco.sdk.acm.recorder.MetricsRecorder
import com.moloco.sdk.internal.android_context.AndroidContextInitializer
import com.moloco.sdk.internal.error.crash.CrashMetricsReporter
import com.moloco.sdk.internal.error.crash.data.CrashReportRepository
import com.moloco.sdk.internal.error.crash.data.CrashReportRepositoryImpl
import com.moloco.sdk.internal.error.crash.data.local.CrashReportDb
import com.moloco.sdk.internal.error.crash.data.local.CrashReportLocalDataSource
import com.moloco.sdk.internal.error.crash.data.network.CrashReportNetworkDataSourceImpl
import com.moloco.sdk.internal.error.crash.data.network.SentryEndpoint
import com.moloco.sdk.internal.services.NetworkStatusMonitor
import com.moloco.sdk.internal.services.SdkConfigLoader
import com.moloco.sdk.service_locator.ServiceLocator
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.WorkManagerPersistentTransport
import io.ktor.client.HttpClient

/**
 * Manual DI for [CrashReportUploadWorker]. The worker only has a Context and
 * WorkerParameters, so it builds its [CrashReportDeliveryImpl] dependencies here.
 */
internal object CrashReportDependencies {
    /** Factory for the [CrashReportDelivery] used to reschedule deliveries. */
    @Volatile
    var repositoryFactory: (Context) -> CrashReportDelivery =
        { context -> createDeliveryImpl(context) }

    /** Factory for the [ResponseStepProbe] that performs a delivery attempt. */
    @Volatile
    var deliveryFactory: (Context) -> ResponseStepProbe =
        { context -> createCoordinator(context) }

    /**
     * The SDK key is passed as a lambda, so the on-disk config is loaded each time the waiter asks
     * for the key rather than when the waiter is built. Network status and metrics recording are
     * passed as bound method references on a new NetworkStatusMonitor and a new
     * CrashMetricsReporter.
     */
    private fun createCoordinator(context: Context): ResponseStepWaiter =
        ResponseStepWaiter(
            repository = createRepository(context),
            networkDataSource =
                CrashReportNetworkDataSourceImpl(
                    client = createHttpClient(context),
                    authHeader = SentryEndpoint.parse("")?.authHeader,
                ),
            sdkKeyProvider = { readSdkKey(context) },
            networkStatusProvider = NetworkStatusMonitor(context)::isNetworkAvailable,
            now = ServiceLocator.TimeProviderModule.timeProvider(),
            metricsRecorder =
                CrashMetricsReporter(
                    MetricsRecorder.withNoMediation(),
                )::recordReportOutcome,
        )

    /** Reads the SDK key from the on-disk config. */
    @Suppress("NOTHING_TO_INLINE")
    internal inline fun readSdkKey(context: Context): String =
        SdkConfigLoader(context).invoke().sdkKey

    /**
     * Returns the service locator's HttpClient; if that fails, initialises the
     * Android context first and asks again.
     */
    private fun createHttpClient(context: Context): HttpClient {
        // Any exception from the first lookup is captured rather than thrown. The second lookup,
        // after initialisation, is not guarded. A second failure therefore propagates out of
        // createCoordinator and reaches the worker's doWork handler, which counts it against
        // MAX_ATTEMPTS.
        val isKtorInitialized = runCatching { ServiceLocator.HttpClientModule.httpClient() }
        return if (isKtorInitialized.isSuccess) {
            isKtorInitialized.getOrThrow()
        } else {
            AndroidContextInitializer.initialize(context.applicationContext)
            ServiceLocator.HttpClientModule.httpClient()
        }
    }

    /**
     * Each call creates a new repository over the DAO from CrashReportDb.getInstance, with the
     * service locator's time provider as its clock.
     */
    private fun createRepository(context: Context): CrashReportRepository =
        CrashReportRepositoryImpl(
            local = CrashReportLocalDataSource(
                CrashReportDb
                    .getInstance(context)
                    .crashReportDao(),
            ),
            clock = ServiceLocator.TimeProviderModule.timeProvider(),
        )

    /**
     * The delivery object keeps its default clock, System.currentTimeMillis, rather than the
     * service locator's time provider that the repository uses.
     */
    private fun createDeliveryImpl(context: Context): CrashReportDeliveryImpl =
        CrashReportDeliveryImpl(
            persistentWorker = WorkManagerPersistentTransport(context),
            repository = createRepository(context),
        )
}
