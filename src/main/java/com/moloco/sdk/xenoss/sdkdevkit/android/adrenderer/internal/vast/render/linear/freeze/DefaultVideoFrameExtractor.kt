package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build

import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.scheduling.DispatcherProvider

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.withContext

internal class DefaultVideoFrameExtractor(
    private val ioDispatcher: CoroutineContext = DispatcherProvider.getInstance().io,
) : VideoFrameExtractor {

    companion object {
        private const val LOG_TAG = "VideoFrameExtractor"
    }

    /**
     * Returns the frame at [positionMs] or null if it could not be extracted.
     */
    override suspend fun extractFrame(
        path: String,
        positionMs: Long,
    ): Bitmap? = withContext(ioDispatcher) {
        // A fresh retriever per call keeps extractions independent; it is released in finally on
        // both success and failure.
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            // OPTION_CLOSEST (API 27+) picks the frame nearest the timestamp; older devices use the closest sync frame.
            val option = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                MediaMetadataRetriever.OPTION_CLOSEST
            } else {
                MediaMetadataRetriever.OPTION_CLOSEST_SYNC
            }
            // getFrameAtTime takes microseconds, so 1500 ms becomes 1_500_000 us; it may itself
            // return null when no frame is found.
            retriever.getFrameAtTime(positionMs * 1_000L, option)
        } catch (e: Exception) {
            // Extraction is best-effort; failures are logged and yield null.
            MolocoLogger.warn(LOG_TAG, "Failed to extract freeze frame at ${positionMs}ms", e)
            null
        } finally {
            // A failing release must not replace the frame or the null already produced.
            runCatching { retriever.release() }
        }
    }
}
