/*
 * Runs one HTTP request over HttpURLConnection, either blocking through execute or in the
 * background through enqueue, and retries failed attempts as the RetryPolicy allows. Each attempt
 * runs the client's request steps, opens and configures a connection, writes any body, reads and
 * decodes the reply, runs the response steps and then converts the body into responseType.
 * Background attempts run on client.executor.io, and listeners are delivered on
 * client.executor.cpu. Listeners must be set before enqueue or execute. The cancelled flag is
 * shared by every stage, and cancel also disconnects the live connection.
 */
package io.privonor.johttp

import android.util.Log
import io.privonor.utils.toJson
import java.io.BufferedOutputStream
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.nio.charset.Charset
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.io.readText
import kotlin.io.use

/**
 * Single use: the executed flag allows one enqueue or execute per instance, and a second call
 * throws IllegalStateException.
 */
class Call<T> internal constructor(
    private val client: JoHttp,
    private val original: Request,
    private val responseType: Class<T>,
    private val retryPolicy: RetryPolicy = RetryPolicy.none
) {
    /**
     * Holds the io task of the attempt in progress so that cancel can interrupt it. Each retry
     * replaces it.
     */
    @Volatile
    private var future: Future<*>? = null

    @Volatile
    private var onSuccessListener: ((Response<T>) -> Unit)? = null

    @Volatile
    private var onFailureListener: ((HttpError) -> Unit)? = null

    /**
     * Holds the connection of the attempt in flight. executeOnce sets it and clears it in its
     * finally block, so cancel can disconnect it from another thread.
     */
    private val connection = AtomicReference<HttpURLConnection?>()
    private val executed = AtomicBoolean(false)
    /**
     * Once set, this flag is never reset. It is checked before scheduling, after each attempt,
     * before each retry and before every interceptor step.
     */
    private val cancelled = AtomicBoolean(false)

    fun cancel() {
        // The flag is set first, so an attempt that finishes later sees it and skips both the
        // listeners and the retry scheduling.
        cancelled.set(true)
        future?.cancel(true)
        // getAndSet(null) hands the connection to exactly one disconnect from this method.
        // Disconnecting a blocked read makes executeOnce fail, and the cancelled checks then drop
        // that failure.
        connection.getAndSet(null)?.disconnect()
        onSuccessListener = null
        onFailureListener = null
        future = null
    }

    fun enqueue() {
        if (!executed.compareAndSet(false, true)) throw IllegalStateException("Already executed")
        // The listeners are passed by value here, and onSuccess and onFailure reject changes once
        // executed is set, so these captured values stay fixed for every retry.
        scheduleAttempt(1, onSuccessListener, onFailureListener)
    }

    fun execute(): Result<Response<T>> {
        if (!executed.compareAndSet(false, true)) throw IllegalStateException("Already executed")
        // Blocks the calling thread. recoverCatching rethrows any failure mapped through
        // toHttpError, so a failed Result always holds an HttpError.
        return runCatching { executeWithRetries() }
            .recoverCatching { throw toHttpError(it) }
    }

    /**
     * Builder style: calling this again replaces the earlier listener.
     */
    fun onFailure(listener: (HttpError) -> Unit): Call<T> {
        if (executed.get()) {
            throw IllegalStateException("Cannot set listener after execution started")
        }
        this.onFailureListener = listener
        return this
    }

    fun onSuccess(listener: (Response<T>) -> Unit): Call<T> {
        if (executed.get()) {
            throw IllegalStateException("Cannot set listener after execution started")
        }
        this.onSuccessListener = listener
        return this
    }

    /**
     * Does not check executed. The copy gets fresh executed and cancelled flags and the same
     * request and listeners, and this instance stays unchanged.
     */
    fun withRetry(policy: RetryPolicy): Call<T> {
        val c = Call(client, original, responseType, policy)
        c.onSuccessListener = onSuccessListener
        c.onFailureListener = onFailureListener
        return c
    }

    /**
     * attempt starts at 1. Example with maxAttempts 3: attempts 1 and 2 fail with errors
     * shouldRetry accepts, so they wait backoff(1) and backoff(2). The error from attempt 3 goes
     * to onError whatever shouldRetry says.
     */
    internal fun scheduleAttempt(
        attempt: Int,
        onSuccess: ((Response<T>) -> Unit)?,
        onError: ((HttpError) -> Unit)?
    ) {
        if (cancelled.get()) return
        try {
            future = client.executor.io.submit {
                val resultResponse = runCatching { executeOnce() }

                // A result that arrives after cancel is dropped, and no listener runs for it.
                if (cancelled.get()) return@submit

                val throwable = resultResponse.exceptionOrNull()
                if (throwable == null) {
                    client.executor.cpu {
                        // cancelled is checked again because cancel may run between posting this
                        // task and running it.
                        if (!cancelled.get()) onSuccess?.invoke(resultResponse.getOrThrow())
                        clear()
                    }
                } else {
                    val httpError = toHttpError(throwable)
                    // The conditions are evaluated in order, so shouldRetry is asked only while
                    // attempts remain.
                    if (cancelled.get() || attempt >= retryPolicy.maxAttempts || !retryPolicy.shouldRetry(
                            attempt,
                            httpError
                        )
                    ) {
                        client.executor.cpu {
                            if (!cancelled.get()) onError?.invoke(httpError)
                            clear()
                        }
                    } else {
                        val delay = retryPolicy.backoff(attempt)
                        // The retry goes back through scheduleAttempt, so cancellation is checked
                        // again before the next submit, and future is replaced.
                        client.executor.io.schedule(delay) {
                            scheduleAttempt(attempt + 1, onSuccess, onError)
                        }
                    }
                }
            }
        } catch (e: RejectedExecutionException) {
            // submit rejected the task, so the error is delivered as Unknown without checking
            // cancelled.
            client.executor.cpu {
                onError?.invoke(HttpError.Unknown(e))
                clear()
            }
        }
    }

    // Blocking variant of the retry loop, sleeping for the backoff between attempts
    private fun executeWithRetries(): Response<T> {
        // attempt increases only after a full backoff sleep. An interrupt during the sleep ends
        // the loop as Cancelled instead.
        var attempt = 1
        while (!cancelled.get()) {
            try {
                return executeOnce()
            } catch (t: Throwable) {
                val httpError = toHttpError(t)
                if (cancelled.get() || attempt >= retryPolicy.maxAttempts || !retryPolicy.shouldRetry(
                        attempt,
                        httpError
                    )
                ) {
                    throw httpError
                }
                val delay = retryPolicy.backoff(attempt).toMillis()
                try {
                    Thread.sleep(delay)
                    attempt++
                } catch (e: InterruptedException) {
                    // Restores the interrupt status that catching cleared, so callers up the stack
                    // can still see it.
                    Thread.currentThread().interrupt()
                    throw HttpError.Cancelled(CancellationException("Interrupted during backoff"))
                }
            }
        }
        // Reached only when cancel was set before the first attempt or after a completed backoff.
        throw HttpError.Cancelled(CancellationException("Cancelled"))
    }

    /**
     * Called after a final delivery to release the listener references and the finished future.
     */
    internal fun clear() {
        onSuccessListener = null
        onFailureListener = null
        future = null
    }

    private fun executeOnce(): Response<T> {
        // The steps run again on the unmodified original for every attempt, so a retry never
        // starts from an earlier attempt's rewritten request.
        val req = original.applyRequestSteps(client, CallActiveReader(this))
        // The URL is resolved against baseUrl when one is set. Otherwise the request URL is used
        // as is.
        val full = client.baseUrl?.resolve(req.url) ?: req.url.toString()
        var conn: HttpURLConnection? = null
        try {
            conn = URL(full).openConnection() as HttpURLConnection
            // Published before any blocking I/O, so cancel can reach this connection.
            connection.set(conn)

            conn.instanceFollowRedirects = true
            // A per-request timeout wins over client.defaultTimeout. The value is converted to int
            // milliseconds, as HttpURLConnection requires.
            conn.connectTimeout = (req.connectTimeout ?: client.defaultTimeout).toMillis().toInt()
            conn.readTimeout = (req.readTimeout ?: client.defaultTimeout).toMillis().toInt()
            conn.useCaches = false
            conn.doInput = true
            conn.requestMethod = req.method.name

            // This runs before the request's own headers are applied, so an Accept-Encoding entry
            // in req.headers replaces gzip.
            if (conn.getRequestProperty("Accept-Encoding") == null) {
                conn.setRequestProperty("Accept-Encoding", "gzip")
            }

            // A Content-Type given here stops the JSON default below from being set.
            req.headers.forEach { (k, v) -> conn.setRequestProperty(k, v) }
            when (req) {
                is Request.WithBody -> {
                    val charset = req.charset
                    if (conn.getRequestProperty("Content-Type") == null) {
                        conn.setRequestProperty(
                            "Content-Type",
                            "application/json; charset=${charset.name()}"
                        )
                    }
                    // Logging happens before writeBody because writing the body connects, and
                    // request properties cannot be read after that.
                    logCurl(req, conn)
                    conn.writeBody(req.body, charset)
                }
                // OK, no body
                else -> logCurl(req, conn)
            }



            // Reading responseCode sends the request and blocks until the status line arrives.
            val code = conn.responseCode
            // HttpURLConnection reports the status line under a null key, so that entry is removed
            // before the keys are made non-null.
            val headersImmutable =
                conn.headerFields?.filterKeys { it != null }.orEmpty()
                    .mapKeys { it.key!! }
            // The charset comes from the response headers, falling back to the request's charset.
            val charset = HttpUtils.getCharset(conn) ?: req.charset
            // 1xx, 204, 205 and 304 replies carry no body, so the stream is null and raw becomes
            // "". Other 2xx replies read inputStream, and the rest read errorStream, decoded
            // according to Content-Encoding.
            val stream = when (code) {
                in 100..199, 204, 205, 304 -> null
                else -> HttpUtils.decodeStream(
                    if (code in 200..299) conn.inputStream else conn.errorStream,
                    conn.contentEncoding
                )
            }
            val raw = stream?.bufferedReader(charset)?.use { it.readText() }.orEmpty()
            val rr = RawResponse(code, headersImmutable, raw)
            // Non-2xx replies throw here, so response steps only ever see 2xx replies.
            if (code !in 200..299) throw HttpError.Http(code, raw)
            val rrLeak = rr.applyResponseSteps(client, req, CallActiveProbe(this))
            // Response steps may rewrite the code, so it is checked again.
            if (rrLeak.code !in 200..299) {
                throw HttpError.Http(rrLeak.code, rrLeak.rawBody)
            }
            // Unit ignores the body and String returns the raw text. Any other type is parsed
            // leniently with the joshi adapter, and a null result becomes a Parse error.
            val parsed: T = when (responseType) {
                Unit::class.java -> Unit as T
                String::class.java -> rrLeak.rawBody as T
                else -> try {
                    client.joshi.adapter(responseType).lenient().fromJson(rrLeak.rawBody)
                        ?: throw HttpError.Parse(NullPointerException("Null JSON"))
                } catch (t: Throwable) {
                    // HttpErrors thrown inside the block pass through. Any other adapter failure
                    // is wrapped as Parse.
                    throw (t as? HttpError ?: HttpError.Parse(t))
                }
            }
            return Response(rrLeak.code, rrLeak.headers, parsed)
        } catch (e: CancellationException) {
            throw HttpError.Cancelled(e)
        } catch (e: SocketTimeoutException) {
            throw HttpError.Timeout(e)
        } catch (e: HttpError) {
            // HttpError immer durchreichen
            throw e
        } catch (e: Throwable) {
            throw HttpError.Network(e)
        } finally {
            // Runs on success and failure alike, so a connection never outlives its attempt.
            conn?.disconnect()
            connection.set(null)
        }
    }

    private fun HttpURLConnection.writeBody(body: Request.Body, charset: Charset) {
        when (body) {
            is Request.Body.Bytes -> {
                doOutput = true
                body.contentType?.let { setRequestProperty("Content-Type", it) }
                // The byte count is known, so the body streams with a fixed Content-Length.
                // body.contentType overrides the JSON default set earlier.
                setFixedLengthStreamingMode(body.bytes.size)
                BufferedOutputStream(outputStream).use { it.write(body.bytes) }
            }
            is Request.Body.Json -> {
                doOutput = true
                // No streaming mode is set, so HttpURLConnection buffers the encoded JSON to
                // compute Content-Length.
                val json = client.joshi.toJson(body.type, body.value)
                BufferedOutputStream(outputStream).use { it.write(json.toByteArray(charset)) }
            }
            // doOutput stays false, so no body is sent.
            Request.Body.Empty -> Unit
        }
    }

    private fun logCurl(request: Request, connection: HttpURLConnection) {
        if (!client.curlLoggingEnabled) return
        // Builds a curl-style line for debugging. It runs only when curlLoggingEnabled is true.
        val sb = StringBuilder("curl -X ${request.method.name} ")

        // Prints the headers as they stand at this point, including the Accept-Encoding and
        // Content-Type defaults. Multiple values are joined with commas.
        connection.requestProperties.forEach { (k, v) ->
            sb.append("-H '$k: ${v.joinToString(",")}' ")
        }

        if (request is Request.WithBody) {
            val body = request.body
            if (body != Request.Body.Empty) {
                when (body) {
                    is Request.Body.Bytes -> sb.append("--data-binary '<${body.bytes.size} bytes>' ")
                    is Request.Body.Json -> {
                        // The JSON is serialized a second time just for the log. Single quotes get
                        // a backslash escape, and byte bodies show only their size.
                        val json =
                            client.joshi.toJson(body.type, body.value)
                                .replace("'", "\\'")
                        sb.append("--data '$json' ")
                    }
                    else -> Unit
                }
            }
        }

        sb.append("'${connection.url}'")
        Log.d("Johttp", "-----------------\n${sb}\n-----------------")
    }

    private companion object {
        /**
         * Used by execute and by the retry decisions. Anything not recognised becomes Unknown.
         */
        fun toHttpError(t: Throwable): HttpError = when (t) {
            is HttpError -> t
            is CancellationException -> HttpError.Cancelled(t)
            is SocketTimeoutException -> HttpError.Timeout(t)
            else -> HttpError.Unknown(t)
        }

        /**
         * The steps run in order, each receiving the previous step's output. Cancellation is
         * checked before each step and aborts the fold as Cancelled.
         */
        private fun Request.applyRequestSteps(
            http: JoHttp,
            callActiveReader: CallActiveReader
        ): Request = http.requestSteps
            .fold(this) { acc, step ->
                if (callActiveReader()) throw HttpError.Cancelled(
                    CancellationException(
                        "Cancelled"
                    )
                )
                when (step) {
                    is AsyncInterceptor -> {
                        // The handlers and the timeout task share finished, current, toThrow and
                        // the latch. This thread waits on the latch, then reads toThrow and
                        // current.
                        val latch = CountDownLatch(1)
                        val finished = AtomicBoolean(false)
                        val current = AtomicReference(acc)
                        val toThrow = AtomicReference<Throwable?>(null)
                        val timeoutTask = TimeoutTask(
                            finished = finished,
                            toThrow = toThrow,
                            interceptor = step,
                            latch = latch
                        )
                        // The timeout for this step is scheduled on the cpu executor with the
                        // step's own timeout.
                        http.executor.cpu.schedule(step.timeout, timeoutTask)
                        step.intercept(
                            request = acc,
                            onSuccess = RequestResultHandler(
                                finished = finished,
                                current = current,
                                http = http,
                                timeoutTask = timeoutTask,
                                latch = latch
                            ),
                            onError = ExceptionResultHandler(
                                finished = finished,
                                toThrow = toThrow,
                                http = http,
                                timeoutTask = timeoutTask,
                                latch = latch
                            )
                        )
                        // The wait itself has no time limit, so it ends only when a handler or the
                        // timeout task counts the latch down.
                        latch.await()
                        (toThrow.get() as? Throwable)?.let { throw it }
                        // current starts as acc, so the step's result is the incoming request
                        // unless a success handler stored another one.
                        checkNotNull(current.get()) { "Interceptor did not call onSuccess or onError" }
                    }
                    is SyncInterceptor -> step.interceptor.intercept(acc)
                }
            }

        /**
         * Follows the same pattern as the request steps, but each step also receives the final
         * rewritten request along with the current response.
         */
        internal fun RawResponse.applyResponseSteps(
            http: JoHttp,
            request: Request,
            isCancelled: CallActiveProbe
        ): RawResponse = http.responseSteps.fold(this@applyResponseSteps) { acc, step ->
            if (isCancelled()) throw HttpError.Cancelled(CancellationException("Cancelled"))
            when (step) {
                is AsyncResponseInterceptor2 -> {
                    val latch = CountDownLatch(1)
                    val finished = AtomicBoolean(false)
                    val current = AtomicReference(acc)
                    val toThrow = AtomicReference<Throwable?>(null)
                    val timeoutTask = ResponseTimeoutTask(
                        finished = finished,
                        toThrow = toThrow,
                        interceptor = step,
                        latch = latch
                    )
                    // Each response step gets its own timeout task, scheduled on the cpu executor.
                    http.executor.cpu.schedule(step.timeout, timeoutTask)
                    step.intercept(
                        request = request,
                        response = acc,
                        onSuccess = ResponseResultHandler(
                            finished = finished,
                            current = current,
                            http = http,
                            timeoutTask = timeoutTask,
                            latch = latch
                        ),
                        onError = ResponseErrorHandler(
                            finished = finished,
                            toThrow = toThrow,
                            http = http,
                            timeoutTask = timeoutTask,
                            latch = latch
                        )
                    )
                    // Blocks this attempt's io thread until the latch is counted down, then
                    // rethrows any stored error before reading current.
                    latch.await()
                    (toThrow.get() as? Throwable)?.let { throw it }
                    checkNotNull(current.get()) { "Interceptor did not call onSuccess or onError" }
                }
                is SyncResponseInterceptor ->
                    step.interceptor.intercept(request, acc)
            }
        }
    }
}
