/*
 * Times operations and records their durations through a MetricsManager built on first use from
 * the constructor's dependencies. measure wraps a block, recordMetric takes a finished duration,
 * and startAsyncTimer returns a timer for work that ends elsewhere.
 */
package io.privonor.monitoring

import functions.NoArgAction
import io.privonor.executor.JoExecutorScope
import io.privonor.foundation.LogSessionFactory
import io.privonor.foundation.MetricRecordAppender
import io.privonor.foundation.MetricTimer
import io.privonor.foundation.MetricsManager
import io.privonor.internal.lifecycle.AppStateNotifier
import io.privonor.johttp.JoHttp
import io.privonor.storage.Storage

class SDKMonitor(
    storage: Storage,
    joHttp: JoHttp,
    metadataProvider: SDKMonitoringMetadataProvider,
    appStateNotifier: AppStateNotifier,
    executorScope: JoExecutorScope,
    remoteConfigProvider: SDKMonitoringRemoteConfigProvider
) {

    /**
     * The manager is created only when a public method first reads value, with LogSessionFactory
     * as the initializer; lazy's default synchronized mode makes concurrent first calls share one
     * instance.
     */
    private val lazyService: Lazy<MetricsManager> = lazy(
        LogSessionFactory(
            storage,
            joHttp,
            metadataProvider,
            appStateNotifier,
            executorScope,
            remoteConfigProvider
        )
    )

    fun <T> measure(metricName: MetricName, block: NoArgAction<out T>): T {
        val metricsManager = lazyService.value

        checkNotNull(metricName) {
            "Metric name not set"
        }

        val startTime = System.nanoTime()

        return try {
            val result = block.invoke()
            val endTime = System.nanoTime()
            // The duration is end minus start in nanoseconds, or 0 if either reading is 0, and the
            // block's result is returned after recording.
            metricsManager.record(metricName,
                if (startTime == 0L || endTime == 0L) 0L else endTime - startTime,
                false)
            result
        } catch (e: Exception) {
            val endTime = System.nanoTime()
            metricsManager.record(metricName,
                if (startTime == 0L || endTime == 0L) 0L else endTime - startTime,
                true)
            throw e
        }
    }

    fun recordMetric(metricName: MetricName, duration: Long, isError: Boolean = false) {
        lazyService.value.record(metricName, duration, isError)
    }

    fun startAsyncTimer(metricName: MetricName): AsyncTimer {
        val metricsManager = lazyService.value
        return MetricTimer(metricName, metricsManager.metricsStorage, MetricRecordAppender(metricsManager))
    }
}
