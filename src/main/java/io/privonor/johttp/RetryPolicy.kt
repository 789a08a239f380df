package io.privonor.johttp

import io.privonor.utils.Time

/**
 * Retry configuration with attempt limit and delay backoff strategy.
 *
 * @property maxAttempts Maximum number of attempts
 * @property shouldRetry Predicate determining if error is retryable
 * @property backoff Function providing delay before retry attempt
 */
public data class RetryPolicy(
    public val maxAttempts: Int = 1,
    public val shouldRetry: (Int, HttpError) -> Boolean = DefaultRetryPredicate,
    public val backoff: (Int) -> Time = DefaultBackoff
) {
    /**
     * maxAttempts counts the first try, so the default of 1 means a single attempt and no retries.
     */
    public companion object {
        /**
         * No retry policy (default).
         */
        public val None: RetryPolicy = RetryPolicy(maxAttempts = 1)

        /**
         * Exponential backoff retry policy with default retry conditions.
         *
         * @param maxAttempts Maximum number of attempts
         * @return Configured RetryPolicy
         */
        public fun exponential(maxAttempts: Int): RetryPolicy =
            RetryPolicy(maxAttempts = maxAttempts)
    }
}
