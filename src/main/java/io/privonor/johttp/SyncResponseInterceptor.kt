/*
 * Wraps a synchronous ResponseInterceptor as a ResponseStep, comparing by its interceptor value.
 */
package io.privonor.johttp

/** Synchronous response interceptor step. */
public data class SyncResponseInterceptor(public val interceptor: ResponseInterceptor) :
    ResponseStep() {
    /**
     * Replaces the data-class default, producing the same text as SyncInterceptor, so output
     * doesn't show the step's side.
     */
    override fun toString(): String {
        return "Sync(interceptor=$interceptor)"
    }
}
