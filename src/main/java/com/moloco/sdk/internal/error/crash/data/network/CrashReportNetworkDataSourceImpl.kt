package com.moloco.sdk.internal.error.crash.data.network

import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.scheduling.DispatcherProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.core.requestTimeout
import io.ktor.client.HttpClient
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.withContext

/**
 * [CrashReportNetworkDataSource] backed by a Ktor [HttpClient].
 *
 * Gzip-compresses the envelope bytes, sends the POST with the `X-Sentry-Auth` header (when present)
 * and gzip content encoding (when compression succeeded), and classifies the backend's
 * response — including the `Retry-After` header on a rate limit — into a [RequestStepProbe].
 *
 * [nowMillis] is used for the `Retry-After` date math; [dispatcherProvider] supplies the IO
 * dispatcher the POST runs on.
 */
internal class CrashReportNetworkDataSourceImpl(
    private val httpClient: HttpClient,
    private val authHeader: String? = null,
    private val nowMillis: () -> Long = System::currentTimeMillis,
    private val dispatcherProvider: DispatcherProvider = DispatcherProvider(),
) : CrashReportNetworkDataSource {

    override suspend fun send(url: String, body: ByteArray): RequestStepProbe = withContext(dispatcherProvider.io) {
        // A compression failure never aborts the send; the uncompressed body goes out without a
        // Content-Encoding header.
        val gzipBody = runCatching { gzipCompress(body) }.getOrNull() // null → fall back to the raw body
        try {
            MolocoLogger.info(
                LOG_TAG,
                "POST crash envelope → $url (${body.size} bytes" +
                    (if (gzipBody != null) ", gzip ${gzipBody.size} bytes" else "") +
                    ", auth=${authHeader != null})",
            )
            // Body-level capture for local debugging.
            MolocoLogger.debugBuildLog(LOG_TAG, "Crash envelope body:\n${String(body, Charsets.UTF_8)}")
            val response = httpClient.post {
                method = HttpMethod.Post
                url(url)
                // Content-Encoding is only added when the gzip body is the one sent, keeping the
                // header and the payload in agreement.
                if (gzipBody != null) {
                    headers { addGzipHeader(this) }
                    setBody(gzipBody)
                } else {
                    setBody(body)
                }
                contentType(ContentType.parse("application/x-sentry-envelope"))
                authHeader?.let { header -> headers { addAuthHeader(header, this) } }
                requestTimeout(TIMEOUT_MS) // 10s timeout for this request
            }.also { response ->
                MolocoLogger.info(LOG_TAG, "Crash envelope response: ${response.status.value} from $url")
            }
            response.toSendResult()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other error (network, timeout, client) is logged and mapped to Failure, so send
            // never throws except on cancellation.
            MolocoLogger.error(LOG_TAG, "Crash report POST failed", e)
            RequestStepProbe.Failure
        }
    }

    /**
     * 429 is matched before the 4xx range so rate limits carry a retry delay instead of becoming a
     * ClientError; 5xx and anything else map to Failure.
     */
    private fun HttpResponse.toSendResult(): RequestStepProbe = when (status.value) {
        in 200..299 -> RequestStepProbe.Success
        RATE_LIMIT_STATUS -> RequestStepProbe.RateLimited(
            retryAfterMillis = parseRetryAfter(headers[HttpHeaders.RetryAfter]),
        )
        in 400..499 -> RequestStepProbe.ClientError(status.value)
        else -> RequestStepProbe.Failure
    }

    /**
     * Parses the `Retry-After` header, which is either a number of seconds or an
     * HTTP-date. Returns the delay in millis, or `null` if absent/unparseable.
     * A past HTTP-date clamps to `0` ("retry immediately").
     */
    private fun parseRetryAfter(value: String?): Long? {
        val raw = value?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        // Numeric form is seconds and may be fractional: "1.5" gives 1500 ms; a negative value
        // clamps to 0.
        raw.toDoubleOrNull()?.let { seconds -> return (seconds * 1_000).toLong().coerceAtLeast(0) }
        return try {
            // The formatter is created per call because SimpleDateFormat is not thread-safe;
            // Locale.US keeps day and month names parseable regardless of device locale.
            val targetMillis = SimpleDateFormat(RFC_1123_DATE_PATTERN, Locale.US).parse(raw)?.time ?: return null
            (targetMillis - nowMillis()).coerceAtLeast(0)
        } catch (e: Exception) {
            null
        }
    }

    private fun gzipCompress(bytes: ByteArray): ByteArray {
        // Half the input size is only an initial capacity guess; the stream grows as needed.
        val output = ByteArrayOutputStream(bytes.size / 2)
        // Closing the gzip stream via use writes the trailer; reading the buffer before close
        // would yield truncated data.
        GZIPOutputStream(output).use { it.write(bytes) }
        return output.toByteArray()
    }

    private fun addGzipHeader(builder: HeadersBuilder) {
        builder.append(HttpHeaders.ContentEncoding, GZIP_ENCODING)
    }

    private fun addAuthHeader(header: String, builder: HeadersBuilder) {
        builder.append(SentryEndpoint.AUTH_HEADER_NAME, header)
    }

    private companion object {
        const val LOG_TAG = "CrashReportNetworkDataSource"
        const val TIMEOUT_MS = 10_000L
        const val RATE_LIMIT_STATUS = 429
        const val RFC_1123_DATE_PATTERN = "EEE, dd MMM yyyy HH:mm:ss zzz" // HTTP's standard date format
        const val GZIP_ENCODING = "gzip"
    }
}
