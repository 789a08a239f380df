package io.privonor.johttp

/**
 * Default retry predicate for standard HTTP retry conditions.
 *
 * Retries on:
 * - Timeout errors
 * - Network errors
 * - HTTP 5xx server errors
 * - Unknown exceptions
 *
 * Does not retry on:
 * - HTTP 4xx client errors
 * - Any other error
 */
internal object DefaultRetryPredicate : (Int, HttpError) -> Boolean {

    /**
     * The attempt number is ignored here, so only maxAttempts limits retries. Codes outside
     * 500..599 are not retried.
     */
    override fun invoke(attempt: Int, error: HttpError): Boolean =
        when (error) {
            is HttpError.Timeout, is HttpError.Network, is HttpError.Unknown -> true
            is HttpError.Http -> error.code in 500..599
            else -> false
        }
}
