package io.privonor.johttp

import io.privonor.utils.Time

/** Asynchronous response interceptor step with a timeout. */
public data class AsyncResponseInterceptor2(
    public val interceptor: AsyncResponseInterceptor,
    public val timeout: Time
) : ResponseStep() {
    /**
     * The label matches AsyncInterceptor's "Async(...)", so request and response steps look the
     * same in logs.
     */
    override fun toString(): String {
        return "Async(interceptor=$interceptor, timeout=$timeout)"
    }
}
