package io.privonor.johttp

/**
 * Lambda-based call state reader for active call monitoring.
 *
 * Provides atomic read access to call cancellation state
 * for coordination between HTTP operations and cancellation logic.
 */
internal class CallActiveReader(private val call: Call<*>) : () -> Boolean {

    /**
     * This reads the cancellation flag without locking through its atomic get.
     */
    override fun invoke() = call.cancelled.get()
}
