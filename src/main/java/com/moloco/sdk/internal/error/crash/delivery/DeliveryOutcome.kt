package com.moloco.sdk.internal.error.crash.delivery

/** Outcome of a single crash-report delivery attempt, mapped to a WM result. */
internal sealed interface DeliveryOutcome {
    /** The report was delivered. */
    object Success : DeliveryOutcome

    /** The report is not delivered; [reason] is one of the constants below. */
    class Dropped(val reason: String) : DeliveryOutcome {
        companion object {
            /**
             * Reason strings appear only in the worker's log line; they do not alter the
             * WorkManager result.
             */
            const val MISSING = "missing"
            const val EXPIRED = "expired"
            const val MAX_ATTEMPTS = "max_attempts"
            const val API_ERROR = "api_error"
            const val BAD_URL = "bad_url"
        }
    }

    /** Delivery should be retried, at [retryAfterMillis] (epoch millis) when known. */
    class Retry(val retryAfterMillis: Long?) : DeliveryOutcome
}
