package io.privonor.johttp

/**
 * Call lifecycle probe for checking if cancellation has been requested.
 */
internal class CallActiveProbe(private val call: Call<*>) : () -> Boolean {

    /**
     * This returns true once cancellation has been requested.
     */
    override fun invoke() = call.cancelled.get()
}
