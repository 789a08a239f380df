/*
 * Turns an app MediaSource into an ExoPlayer progressive source, reading Shoutcast streams through
 * a ShoutcastDataSourceFactory.
 */
package com.hr.player

import android.content.Context
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.hr.extensions.toAndroidUri
import com.hr.models.player.MediaSource
import com.hr.models.player.ShoutcastMediaSource
import okhttp3.OkHttpClient

/**
 * One module-wide OkHttpClient with default builder settings.
 */
internal val okHttpClient = OkHttpClient.Builder()
    .build()

/**
 * The when has no else branch, so it must cover every MediaSource subtype.
 */
fun MediaSource.toExoPlayerMediaSource(context: Context): ProgressiveMediaSource =
    when (this) {
        is ShoutcastMediaSource -> ProgressiveMediaSource.Factory(
            ShoutcastDataSourceFactory(
                context = context,
                userAgent = "com.pz.life.android"
            )
        ).createMediaSource(url.toAndroidUri())
    }
