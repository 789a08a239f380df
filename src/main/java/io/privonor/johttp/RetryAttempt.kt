package io.privonor.johttp

/**
 * Lambda-based retry task that initiates the next retry attempt
 * after the backoff delay has elapsed.
 */
internal class RetryAttempt<T>(
    private val call: Call<T>,
    private val attempt: Int,
    private val onSuccess: ((Response<T>) -> Unit)?,
    private val onError: ((HttpError) -> Unit)?
) : () -> Unit {

    override fun invoke() {
        // The next attempt number is passed on, and the retry policy checks it against
        // maxAttempts.
        call.scheduleAttempt(attempt + 1, onSuccess, onError)
    }
}
