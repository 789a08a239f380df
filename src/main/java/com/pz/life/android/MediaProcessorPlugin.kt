package com.pz.life.android

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.otaliastudios.transcoder.Transcoder
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Thumbnails, photo crops and video transcoding for Unity; each result reaches the ResultCallback as
 * 0 on success and a negative code on failure.
 */
@Suppress("unused")
object MediaProcessorPlugin : UnityPlugin() {

    /**
     * The first frame of the video, or null when the file cannot be read.
     */
    suspend fun retrieveVideoFrame(inputPath: String): Bitmap? = withContext(Dispatchers.IO) {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(inputPath)
            retriever.frameAtTime
        } catch (e: Exception) {
            logError { "Failed to retrieve video frame: ${e.message}" }
            null
        } finally {
            retriever.release()
        }
    }

    fun generatePhotoThumbnail(inputPath: String, outputPath: String, callback: ResultCallback) = launchIO {
        com.pz.life.android.generatePhotoThumbnail(inputPath, callback, outputPath)
    }

    fun generatePhotoThumbnail(
        inputPath: String, x: Int, y: Int, width: Int, height: Int, outputPath: String, callback: ResultCallback,
    ) = launchIO {
        com.pz.life.android.generatePhotoThumbnail(inputPath, x, y, width, height, callback, outputPath)
    }

    fun generateVideoThumbnail(inputPath: String, outputPath: String, callback: ResultCallback) = launchIO {
        com.pz.life.android.generateVideoThumbnail(inputPath, callback, outputPath)
    }

    fun generateVideoThumbnail(
        inputPath: String, x: Int, y: Int, width: Int, height: Int, outputPath: String, callback: ResultCallback,
    ) = launchIO {
        com.pz.life.android.generateVideoThumbnail(inputPath, x, y, width, height, callback, outputPath)
    }

    fun processPhoto(
        inputPath: String, x: Int, y: Int, width: Int, height: Int, outputPath: String, callback: ResultCallback,
    ) = launchIO {
        com.pz.life.android.processPhoto(inputPath, x, y, width, height, callback, outputPath)
    }

    /**
     * Re-encodes the video so its longer side is at most VIDEO_MAX_SIZE.
     */
    fun transcodeVideo(inputPath: String, outputPath: String, callback: ResultCallback) {
        Transcoder.into(outputPath)
            .addDataSource(inputPath)
            .setVideoTrackStrategy(DefaultVideoStrategy.atMost(MediaConstants.VIDEO_MAX_SIZE).build())
            .setListener(VideoTranscodeListener(callback))
            .transcode()
    }

    private fun launchIO(block: suspend () -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) { block() }
    }
}
