/*
 * Times one asynchronous operation, starting at construction. finish or cancel stops the clock
 * once. Only finish builds a MetricRecord with a random id, the metric name, the elapsed
 * nanoseconds, the success flag and the current time, and hands it to onMetricIsReady. cancel
 * stops the clock without recording anything.
 */
package io.privonor.foundation

import io.privonor.monitoring.AsyncTimer
import io.privonor.monitoring.MetricName
import io.privonor.monitoring.model.MetricRecord
import io.privonor.utils.IdGenerator
import io.privonor.utils.now

internal class MetricTimer(
    private val metricName: MetricName,
    metricsBuilder: MetricsBuilder,
    private val onMetricIsReady: MetricRecordAppender
) : AsyncTimer {

    private val startedAt: Long = System.nanoTime()
    private var finishedAt: Long? = null

    override val isFinished: Boolean
        get() = finishedAt != null

    override val elapsedNanos: Long
        get() {
            // Until the timer stops, this keeps growing with the current clock; after that it is
            // fixed. Example: started at 1000 ns and finished at 4500 ns gives 3500.
            val endTime = finishedAt ?: System.nanoTime()
            return endTime - startedAt
        }

    override fun finish(success: Boolean) {
        // A repeated finish, or a finish after cancel, returns here, so at most one record is ever
        // emitted.
        if (isFinished) return

        val endTime = System.nanoTime()
        finishedAt = endTime

        val elapsedTimeDeltaNano = endTime - startedAt

        val record = MetricRecord(
            IdGenerator.generateRandomId(),
            metricName.metric,
            elapsedTimeDeltaNano,
            success,
            now()
        )

        onMetricIsReady(record)
    }

    /**
     * cancel only freezes the clock: no record is built, and a later finish is ignored.
     */
    override fun cancel() {
        if (isFinished) return
        finishedAt = System.nanoTime()
    }
}
