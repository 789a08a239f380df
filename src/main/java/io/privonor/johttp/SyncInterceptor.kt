package io.privonor.johttp

/**
 * Synchronous interceptor step.
 *
 * Wraps a [RequestInterceptor] that executes immediately without external
 * dependencies. Use for simple request modifications like adding headers,
 * validation, or logging.
 *
 * @property interceptor The synchronous interceptor function
 */
public data class SyncInterceptor(val interceptor: RequestInterceptor) : RequestStep() {
    /**
     * The label "Sync" tells it apart from async steps in a printed chain.
     */
    override fun toString(): String {
        return "Sync(interceptor=$interceptor)"
    }
}
