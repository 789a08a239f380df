/*
 * Gives ExoPlayer a fresh `ShoutcastDataSource`, sharing this context and user agent, per request.
 */
package com.hr.player

import android.content.Context

import com.google.android.exoplayer2.upstream.DataSource

class ShoutcastDataSourceFactory(private val context: Context, private val userAgent: String) : DataSource.Factory {
    override fun createDataSource(): DataSource {
        return ShoutcastDataSource(context, userAgent)
    }
}
