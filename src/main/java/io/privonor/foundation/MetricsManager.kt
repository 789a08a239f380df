/*
 * Buffers metric records in a store and sends them to the server in batches. recordMetric saves
 * each record and triggers a flush once the store holds at least 100 records. flush sends a
 * snapshot copy of all stored records. It clears the store only after the repository reports
 * success, so a failed send keeps the records for a later attempt. The state-change handler
 * registered in init also receives this manager.
 */
package io.privonor.foundation

import io.privonor.executor.JoExecutorScope
import io.privonor.internal.lifecycle.AppStateNotifier
import io.privonor.monitoring.MetricName
import io.privonor.monitoring.SDKMonitoringRemoteConfigProvider
import io.privonor.monitoring.model.MetricRecord
import io.privonor.utils.IdGenerator
import io.privonor.utils.Time
import io.privonor.utils.minutes
import io.privonor.utils.now

internal class MetricsManager(
    private val metricBuilder: MetricBuilder,
    internal val metricsStore: ExpiredMetricsPruner,
    private val monitoringRepository: PasskeyHttpClient,
    private val appStateNotifier: AppStateNotifier,
    internal val executorScope: JoExecutorScope,
    private val remoteConfigProvider: SDKMonitoringRemoteConfigProvider,
) {
    var lastFlushTime: Time? = null

    companion object {
        val flushInterval: Time = 5L.minutes()
    }

    init {
        appStateNotifier.onStateChange(AppStateChangeHandler(this))
    }

    fun recordMetric(
        metricName: MetricName,
        duration: Long,
        isError: Boolean,
        onBatchSubmitted: () -> Unit = {},
    ) {
        val record =
            MetricRecord(
                IdGenerator.generateRandomId(),
                metricName.metric,
                duration,
                isError,
                now(),
            )
        metricsStore.save(record)
        // Send the cached batch once it holds 100 metrics
        if (metricsStore.getAll().size >= 100) {
            flush(onSuccess = onBatchSubmitted)
        }
    }

    fun flush(
        onSuccess: () -> Unit = {},
        onFailure: (Throwable) -> Unit = {},
    ) {
        // Nothing is sent when remote config disables SDK metrics or the store is empty; in either
        // case the records stay stored.
        if (!remoteConfigProvider.enableSDKMetrics || metricsStore.getAll().isEmpty()) return

        val metricsToBeFlushed = metricsStore.getAll().toList()
        monitoringRepository.flushMetrics(
            metrics = metricsToBeFlushed,
            onSuccess = {
                metricsStore.clear()
                onSuccess()
            },
            onFailure = { onFailure(it) },
        )
    }
}
