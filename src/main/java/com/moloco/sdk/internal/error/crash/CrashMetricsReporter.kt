package com.moloco.sdk.internal.error.crash

import androidx.compose.runtime.internal.StabilityInferred
import com.moloco.sdk.acm.CountEvent
import com.moloco.sdk.acm.recorder.MetricsRecorder
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.client_metrics_data.MetricName2
import com.moloco.sdk.internal.client_metrics_data.MetricTag
import com.moloco.sdk.internal.error.crash.delivery.DeliveryOutcome

/**
 * Records crash-reporting count events. Errors thrown while recording are ignored.
 */
@StabilityInferred(parameters = 0)
internal class CrashMetricsReporter(private val metricsRecorder: MetricsRecorder) {

    //region Feature enablement.

    fun recordFeatureEnabled(enabled: Boolean) {
        // The enabled flag maps to a success or failure result tag under the shared feature name.
        runSafely {
            metricsRecorder.recordCountEvent(
                CountEvent(MetricName2.SdkFeatureEnabled.metricName)
                    .withTag(MetricTag.Feature.tagName, FEATURE_NAME)
                    .withTag(MetricTag.Result.tagName, if (enabled) RESULT_SUCCESS else RESULT_FAILURE),
            )
        }
    }

    //endregion

    //region Capture outcome.

    fun recordCrashDetected() {
        // Counted without tags; one event per detection.
        runSafely { metricsRecorder.recordCountEvent(CountEvent(MetricName2.MolocoCrashDetected.metricName)) }
    }

    fun recordAnrDetected() {
        runSafely { metricsRecorder.recordCountEvent(CountEvent(MetricName2.MolocoAnrDetected.metricName)) }
    }

    //endregion

    //region Internal error.

    /**
     * Counts an internal crash-reporting error, tagged with the [step] it happened in.
     */
    fun recordInternalError(step: String) {
        // The step tag tells which crash-reporting stage failed, e.g. "coroutine_handler" from the
        // scope handler.
        runSafely {
            metricsRecorder.recordCountEvent(
                CountEvent(MetricName2.CrashReportingInternalError.metricName).withTag(MetricTag.Step.tagName, step),
            )
        }
    }

    //endregion

    //region Delivery outcome.

    /**
     * Counts a delivered or dropped crash report, tagged with the [deliveryPath] or the drop reason.
     * [DeliveryOutcome.Retry] is not counted.
     */
    fun recordDeliveryOutcome(outcome: DeliveryOutcome, deliveryPath: String) {
        // Success and Dropped both count under CrashReportSent and differ only by the result tag
        // and by a path or reason tag.
        runSafely {
            when (outcome) {
                is DeliveryOutcome.Success -> {
                    MolocoLogger.info(TAG, "Crash report delivered via $deliveryPath")
                    metricsRecorder.recordCountEvent(
                        CountEvent(MetricName2.CrashReportSent.metricName)
                            .withTag(MetricTag.Result.tagName, RESULT_SUCCESS)
                            .withTag(MetricTag.DeliveryPath.tagName, deliveryPath),
                    )
                }
                is DeliveryOutcome.Retry -> {
                    // Retries are not counted.
                }
                is DeliveryOutcome.Dropped -> {
                    metricsRecorder.recordCountEvent(
                        CountEvent(MetricName2.CrashReportSent.metricName)
                            .withTag(MetricTag.Result.tagName, RESULT_FAILURE)
                            .withTag(MetricTag.Reason.tagName, outcome.reason),
                    )
                }
            }
        }
    }

    /**
     * Catches Throwable, so a failing recorder never throws back into the crash-handling code that
     * called it.
     */
    private inline fun runSafely(block: () -> Unit) {
        try {
            block()
        } catch (_: Throwable) {
            // Metric failures are ignored.
        }
    }
    //endregion

    companion object {
        private const val TAG = "CrashReportingMetrics"
        private const val FEATURE_NAME = "crash_reporting"

        private const val RESULT_SUCCESS = "success"
        private const val RESULT_FAILURE = "failure"
    }
}
