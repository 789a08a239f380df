package io.privonor.johttp

/**
 * Lambda-based response delivery task for successful HTTP completion.
 *
 * Ensures proper callback execution and call lifecycle cleanup for
 * successful HTTP responses delivered by the executor.
 */
internal class ResponseDelivery<T>(
    private val callback: ((Response<T>) -> Unit)?,
    private val response: Response<T>,
    private val call: Call<*>
) : () -> Unit {

    override fun invoke() {
        // The callback runs before clear(), so it still sees the call's state. A null callback
        // only clears the call.
        callback?.invoke(response)
        call.clear()
    }
}
