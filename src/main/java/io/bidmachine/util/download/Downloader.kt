/*
 * Contract for fetching response headers and queuing file downloads; each download's outcome
 * arrives as a Result through a Deferred.
 */
package io.bidmachine.util.download

import java.io.File
import kotlin.time.Duration
import kotlinx.coroutines.Deferred

interface Downloader {

    suspend fun fetchHeaders(url: String, timeout: Duration?): Result<CallData>

    fun enqueue(url: String, output: File, timeout: Duration?): DownloadTask
    fun find(url: String, output: File): DownloadTask?

    data class CallData(
        val executionTime: Duration,
        private val headers: Map<String, List<String>>,
    ) {
        // Only the first value of a header counts, and a missing header or non-numeric text yields
        // default.
        fun getLongHeader(key: String, default: Long? = null) = headers[key]
            ?.firstOrNull()
            ?.toLongOrNull()
            ?: default

        fun getHeader(key: String, default: String? = null) = headers[key]
            ?.firstOrNull()
            ?: default

        // Null when Content-Length is absent or its first value is not a number.
        val contentLength get() = getLongHeader("Content-Length")

        val contentType get() = getHeader("Content-Type")
    }

    data class DownloadData(
        val executionTime: Duration,
        val output: File,
    )

    data class DownloadTask(
        val url: String,
        val deferred: Deferred<Result<DownloadData>>,
    )

}
