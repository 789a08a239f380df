/*
 * On construction, loads cached metric records from storage, drops the expired ones and writes the
 * rest back under the same key.
 */
package io.privonor.foundation

import io.privonor.monitoring.model.MetricRecord
import io.privonor.storage.Storage
import io.privonor.utils.days
import io.privonor.utils.now

internal class ExpiredMetricsPruner(
    val storage: Storage
) {

    /**
     * Falls back to an empty list when nothing is stored; the init block replaces this value right
     * away.
     */
    var records: List<MetricRecord> = storage.getObjectList(
        CACHE_KEY,
        MetricRecord::class.java,
        emptyList()
    )

    /**
     * The cutoff is recomputed for each record. A record exactly seven days old is kept, because
     * only strictly smaller timestamps are removed.
     */
    init {
        // Drop records older than seven days and persist the rest
        records = records.filterNot { record -> record.timestamp < (now() - days(7L)) }
            .also { filteredRecords ->
                storage.setObjectList(CACHE_KEY, filteredRecords, MetricRecord::class.java)
            }
    }

    companion object {

        const val CACHE_KEY = "sdk-metrics-cache"
    }
}
