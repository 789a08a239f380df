package io.privonor.johttp

/**
 * Lambda-based error delivery task for failed HTTP operations.
 *
 * Handles callback delivery and cleanup coordination for HTTP failures
 * routed through the executor system.
 */
internal class ErrorDelivery(
    private val onError: ((HttpError) -> Unit)?,
    private val error: HttpError,
    private val call: Call<*>
) : () -> Unit {

    override fun invoke() {
        // Cleanup happens even without an error callback, and it always follows the callback.
        onError?.invoke(error)
        call.clear()
    }
}
