/*
 * Adds a metric record to the cached list and persists the whole list to storage before updating
 * the in-memory copy. It flushes once the list holds 100 records.
 */
package io.privonor.foundation

import io.privonor.monitoring.model.MetricRecord

internal class MetricRecordAppender(
    private val metrics: MetricsManager,
) : (MetricRecord) -> Unit {
    override fun invoke(record: MetricRecord) {
        val cache = metrics.metricsStore
        val records = cache.records.toMutableList()
        records.add(record)
        cache.storage.setObjectList("sdk-metrics-cache", records, MetricRecord::class.java)
        cache.records = records
        // Flush once 100 records are cached
        if (metrics.metricsStore.records.size >= 100) {
            metrics.flush(NoOpUnitAction.instance)
        }
    }
}
