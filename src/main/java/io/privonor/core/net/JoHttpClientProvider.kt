/*
 * Lazily builds the shared JoHttp client with the base URL and the headers interceptor from
 * ServiceLocator on first access.
 */
package io.privonor.core.net

import io.privonor.johttp.JoHttp

internal var joHttpClient = lazy {
    JoHttp.Builder(
        JoExecutorHolder.executorScope(),
        ServiceLocator.joshi()
    )
        .baseUrl("https://prod.sdk.example/")
        .addRequestInterceptor(ServiceLocator.privonorHeadersInterceptor())
        .build()
}
