/*
 * Configures and holds an HTTP client setup: the Builder gathers an executor scope, a Joshi
 * instance, ordered request and response interceptor steps, timeouts, a curl logging flag and an
 * optional base URL, and build freezes them into a JoHttp. A JoHttp does not change afterwards;
 * the with methods and enhanceJoshi each return a new instance through copy, and new steps are
 * appended after existing ones so steps keep the order they were added in. request pairs a Request
 * with the reified response type in a Call that holds this configuration.
 */
package io.privonor.johttp

import io.privonor.executor.JoExecutorScope
import io.privonor.joshi.Joshi
import io.privonor.utils.Time
import io.privonor.utils.debug
import io.privonor.utils.seconds

class JoHttp private constructor(
  internal val executor: JoExecutorScope,
  internal val joshi: Joshi,
  internal val requestSteps: List<RequestInterception>,
  internal val responseSteps: List<ResponseInterception>,
  internal val asyncInterceptorDefaultTimeout: Time,
  internal val defaultTimeout: Time,
  internal val curlLoggingEnabled: Boolean,
  val baseUrl: BaseUrl?,
) {
  class Builder(
    private val executor: JoExecutorScope,
    private val joshi: Joshi,
  ) {
    private var baseUrl: BaseUrl? = null
    private val requestSteps: MutableList<RequestInterception> = mutableListOf()
    private val responseSteps: MutableList<ResponseInterception> = mutableListOf()
    private var asyncInterceptorsDefaultTimeout: Time = seconds(5L)
    private var defaultTimeout: Time = seconds(30L)
    /**
     * Starts from the shared debug flag, so curl logging follows that flag unless
     * curlLoggingEnabled is called.
     */
    private var curlLoggingEnabled: Boolean = debug

    /**
     * The default timeout is read when this is called, so asyncInterceptorDefaultTimeout only
     * affects interceptors added after it; adding one interceptor and then setting ten seconds
     * leaves that interceptor at five.
     */
    fun addAsyncRequestInterceptor(
      timeout: Time = asyncInterceptorsDefaultTimeout,
      interceptor: AsyncRequestInterceptor,
    ): Builder {
      requestSteps += AsyncInterceptor(interceptor, timeout)
      return this
    }

    fun addAsyncResponseInterceptor(
      timeout: Time = asyncInterceptorsDefaultTimeout,
      interceptor: AsyncResponseInterceptor,
    ): Builder {
      responseSteps += AsyncResponseInterceptor2(interceptor, timeout)
      return this
    }

    fun addRequestInterceptor(interceptor: RequestInterceptor): Builder {
      requestSteps += SyncInterceptor(interceptor)
      return this
    }

    fun addResponseInterceptor(interceptor: ResponseInterceptor): Builder {
      responseSteps += SyncResponseInterceptor(interceptor)
      return this
    }

    fun asyncInterceptorDefaultTimeout(time: Time): Builder {
      asyncInterceptorsDefaultTimeout = time
      return this
    }

    fun baseUrl(base: BaseUrl): Builder {
      baseUrl = base
      return this
    }

    fun baseUrl(url: String): Builder {
      baseUrl = BaseUrl(url)
      return this
    }

    fun build(): JoHttp {
      // The step lists are copied so that adding interceptors to this Builder after build leaves
      // the built instance's steps unchanged.
      return JoHttp(
        executor = executor,
        joshi = joshi,
        requestSteps = requestSteps.toList(),
        responseSteps = responseSteps.toList(),
        asyncInterceptorDefaultTimeout = asyncInterceptorsDefaultTimeout,
        defaultTimeout = defaultTimeout,
        curlLoggingEnabled = curlLoggingEnabled,
        baseUrl = baseUrl,
      )
    }

    fun curlLoggingEnabled(curlLoggingEnabled: Boolean) = this.also { it.curlLoggingEnabled = curlLoggingEnabled }
    fun defaultTimeout(time: Time): Builder {
      defaultTimeout = time
      return this
    }
  }

  /**
   * Arguments go by position in constructor order, where asyncInterceptorDefaultTimeout comes
   * before defaultTimeout, unlike this parameter list; a reorder on either side must keep them
   * matched.
   */
  private fun copy(
    scope: JoExecutorScope = executor,
    joshi: Joshi = this.joshi,
    requestSteps: List<RequestInterception> = this.requestSteps,
    responseSteps: List<ResponseInterception> = this.responseSteps,
    defaultTimeout: Time = this.defaultTimeout,
    asyncInterceptorDefaultTimeout: Time = this.asyncInterceptorDefaultTimeout,
    curlLoggingEnabled: Boolean = this.curlLoggingEnabled,
    baseUrl: BaseUrl? = this.baseUrl,
  ): JoHttp = JoHttp(
    scope,
    joshi,
    requestSteps,
    responseSteps,
    asyncInterceptorDefaultTimeout,
    defaultTimeout,
    curlLoggingEnabled,
    baseUrl,
  )

  fun enhanceJoshi(configure: Joshi.Builder.() -> Unit): JoHttp {
    // Starts from a builder of the current Joshi, so its existing configuration is kept and the
    // receiver keeps its own Joshi.
    val newJoshi = joshi
      .newBuilder()
      .also(configure)
      .build()
    return copy(
      joshi = newJoshi,
    )
  }

  inline fun <reified T> request(request: Request): Call<T> = Call(this, request, T::class.java)

  fun withAsyncRequestInterceptor(
    timeout: Time = asyncInterceptorDefaultTimeout,
    interceptor: AsyncRequestInterceptor,
  ): JoHttp {
    // List plus creates a new list, so the receiver's steps stay as they were and both instances
    // can be used side by side.
    val newSteps = requestSteps + AsyncInterceptor(interceptor, timeout)
    return copy(
      requestSteps = newSteps,
    )
  }

  fun withAsyncResponseInterceptor(
    timeout: Time = asyncInterceptorDefaultTimeout,
    interceptor: AsyncResponseInterceptor,
  ): JoHttp {
    val newSteps = responseSteps + AsyncResponseInterceptor2(interceptor, timeout)
    return copy(
      responseSteps = newSteps,
    )
  }

  fun withRequestInterceptor(interceptor: RequestInterceptor): JoHttp {
    val newSteps = requestSteps + SyncInterceptor(interceptor)
    return copy(
      requestSteps = newSteps,
    )
  }

  fun withResponseInterceptor(interceptor: ResponseInterceptor): JoHttp {
    val newSteps = responseSteps + SyncResponseInterceptor(interceptor)
    return copy(
      responseSteps = newSteps,
    )
  }
}
