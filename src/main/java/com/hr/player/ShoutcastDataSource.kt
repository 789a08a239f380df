/*
 * Implements an ExoPlayer `DataSource` for Shoutcast-style streams. `open` first fetches the
 * requested URI with OkHttp and, when the body has content, reads the stream address from its
 * `File1=` line. It then opens that address with a default data source. Reading, closing, URI
 * lookup and transfer listeners all go to that inner source.
 */
package com.hr.player

import android.content.Context
import android.net.Uri

import androidx.core.net.toUri

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.TransferListener

import java.io.IOException

import okhttp3.Request

class ShoutcastDataSource(context: Context, userAgent: String) : DataSource {
    /**
     * Created once per instance. Every `open` reuses it, so `close` must be called before
     * reopening.
     */
    private val dataSource = DefaultDataSourceFactory(context, userAgent).createDataSource()

    override fun open(dataSpec: DataSpec): Long {
        val request = Request.Builder().url(dataSpec.uri.toString()).build()
        // The call is made synchronously on the calling thread. `use` closes the response once the
        // URL has been extracted.
        val url = okHttpClient.newCall(request).execute().use { response ->

            val responseBody = response.body

            val firstFileUrl = responseBody?.let {
                // An unknown length (-1) or an empty body means there is no playlist, so the
                // requested URL is treated as the stream itself.
                if (it.contentLength() > 0) {
                    // For a body holding the lines `[playlist]` and `File1=X`, this yields `X`. If
                    // no line starts with `File1=`, `first` throws `NoSuchElementException` and
                    // `open` fails.
                    it.string().lines()
                        .first { line -> line.startsWith("File1=") }
                        .removePrefix("File1=")
                } else {
                    request.url.toString()
                }
            }

            // A null body also falls back to the URL that was requested.
            firstFileUrl ?: request.url.toString()
        }
        // Only the URI is carried over from the resolved address, so the stream is opened from its
        // start.
        val spec = DataSpec(url.toUri())
        return dataSource.open(spec)
    }

    override fun getUri(): Uri? {
        return dataSource.uri
    }

    override fun close() {
        dataSource.close()
    }

    override fun addTransferListener(transferListener: TransferListener) {
        dataSource.addTransferListener(transferListener)
    }

    @Throws(IOException::class)
    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        return dataSource.read(buffer, offset, length)
    }
}
