package io.privonor.johttp

import io.privonor.utils.Time

/**
 * Asynchronous interceptor step with timeout handling.
 *
 * Allows interceptors to perform asynchronous operations (network calls, I/O)
 * with mandatory timeout protection. If timeout is exceeded, the request
 * fails with a timeout error.
 *
 * @property interceptor The asynchronous interceptor function
 * @property timeout Maximum time to wait for async operation completion
 */
public data class AsyncInterceptor(
    public val interceptor: AsyncRequestInterceptor,
    public val timeout: Time
) : RequestStep() {
    /**
     * This prints the step kind and timeout for logs. The data class equals and hashCode still
     * compare both fields.
     */
    override fun toString(): String {
        return "Async(interceptor=$interceptor, timeout=$timeout)"
    }
}
