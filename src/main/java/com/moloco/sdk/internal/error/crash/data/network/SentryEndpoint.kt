package com.moloco.sdk.internal.error.crash.data.network

import java.net.URI

/**
 * Sentry ingest target decoded from a DSN: the envelope POST URL plus the `X-Sentry-Auth`
 * header value.
 *
 * Format: `https://{key}@{host}{path}/{projectId}` →
 * `{scheme}://{host}/api/{projectId}/envelope/` and
 * `Sentry sentry_key={key}, sentry_version=7`.
 *
 * @property envelopeUrl Absolute envelope endpoint (trailing slash preserved).
 */
internal class SentryEndpoint private constructor(val envelopeUrl: String, val authHeader: String) {
    companion object {
        const val AUTH_HEADER_NAME = "X-Sentry-Auth"
        const val SENTRY_VERSION = 7

        /** Parses [dsn], or returns null when it is not a resolvable DSN. */
        fun parse(dsn: String?): SentryEndpoint? {
            val url = dsn?.trim()?.takeIf { it.isNotEmpty() } ?: return null
            return try {
                val uri = URI(url)
                // A DSN without user info has no key to authenticate with, so it is rejected
                // rather than sent unauthenticated.
                val key = uri.userInfo?.takeIf { it.isNotBlank() } ?: return null
                val host = uri.host?.takeIf { it.isNotBlank() } ?: return null
                val scheme = uri.scheme?.takeIf { it.isNotBlank() } ?: return null
                // Only the last path segment is the project id: path "/sub/42" or "/sub/42/" gives
                // "42", while any prefix segments are dropped.
                val projectId = uri.path.trim('/').substringAfterLast('/').takeIf { it.isNotBlank() } ?: return null
                // URI.port is -1 when the DSN has no explicit port, so the authority is the bare
                // host; otherwise "host:9000" is kept.
                val authority = if (uri.port == -1) host else "$host:${uri.port}"
                SentryEndpoint(
                    envelopeUrl = "$scheme://$authority/api/$projectId/envelope/",
                    authHeader = "Sentry sentry_key=$key, sentry_version=$SENTRY_VERSION",
                )
            } catch (e: Exception) {
                null
            }
        }
    }
}
