/*
 * Empties the stored "sdk-metrics-cache" list and the in-memory records of the owner's metrics
 * store, then calls onComplete.
 */
package io.privonor.foundation

import io.privonor.monitoring.model.MetricRecord

internal class MetricsCacheClearer(
    private val owner: MetricsManager,
    private val onComplete: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        with(owner.metricsStore) {
            storage.setObjectList("sdk-metrics-cache", emptyList(), MetricRecord::class.java)
            records = emptyList()
        }
        onComplete()
    }
}
