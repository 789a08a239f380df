package io.privonor.johttp

import io.privonor.utils.Time
import io.privonor.utils.millis

/**
 * Default exponential backoff strategy with ±20% jitter.
 *
 * Starts at 250ms for first retry, up to maximum of 5 seconds.
 * Formula: min(maxBackoff, 250ms * 2^(attempt-1)) * (0.8 to 1.2)
 */
public object DefaultBackoff : (Int) -> Time {

    override fun invoke(attempt: Int): Time {
        val base = 250L
        val maxBackoff = 5_000L
        // The delay doubles from 250 ms: attempt 1 gives 250, 3 gives 1000, 5 gives 4000, and 6 is
        // capped at 5000 instead of 8000.
        val exp = minOf(maxBackoff, base shl (attempt - 1))
        // Add ±20% jitter
        val jitter = 0.8 + 0.4 * kotlin.random.Random.nextDouble()
        // For attempt 3 the delay falls in 800..<1200 ms, because nextDouble excludes 1.0.
        return (exp * jitter).toLong().millis
    }
}
