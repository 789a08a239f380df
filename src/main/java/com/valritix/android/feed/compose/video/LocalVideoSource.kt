/*
 * Turns a video content URI into a locally cached copy for upload, rejecting videos that are
 * empty, over the byte limit or over one minute long. getLocalVideo runs the steps in order: it
 * reads the size the provider reports, copies the stream into a fixed cache file, reads duration
 * and MIME type from that copy, then builds a mini thumbnail. Each failed check throws one of the
 * nested exceptions. Every call writes to the same cache path, replacing the previous copy.
 */
package com.valritix.android.feed.compose.video

import android.content.Context
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns

import androidx.core.net.toUri

import com.valritix.android.jmodel.media.model.BitmapImage
import com.hr.models.FileVideo
import com.hr.models.LocalVideo
import com.hr.models.RemoteVideo

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocalVideoSource(
    private val context: Context
) {

    /**
     * Copies a remote video to local file storage, processes it and checks the
     * video is valid to use in the app. If the video is valid, a [FileVideo] instance is
     * returned.
     *
     * @param video The [RemoteVideo] to use
     *
     * @return the [FileVideo] for this video if there were no problems
     */
    suspend fun getLocalVideo(video: RemoteVideo): LocalVideo = withContext(Dispatchers.IO) {
        val videoUri = video.uri.value.toUri()
        // Size
        val fileSize = getFileSize(videoUri)
        // Size 0 comes from a null cursor, an empty result or a null SIZE value, so a provider
        // that reports no size is treated as invalid.
        if (fileSize == 0) throw VideoFileInvalidException

        // A max size is enforced
        if (fileSize > MAX_VIDEO_SIZE_BYTES) throw VideoFileTooBigException(MAX_VIDEO_SIZE_BYTES)

        // Both size checks run before this copy, so a rejected file is never downloaded.
        val localVideoFile = downloadVideo(videoUri)

        // Meta Data
        val videoMetadata = getVideoMetadata(localVideoFile)
        // Duration is read from the copied file; for example, 61000 ms exceeds 60000 and throws.
        if (videoMetadata.duration > MAX_VIDEO_LENGTH_MS) throw VideoTooLongException(MAX_VIDEO_LENGTH_MS)

        // Thumbnail
        val thumbnail = runCatching {
            // A thrown error and a null bitmap both end in VideoThumbnailFailedException.
            ThumbnailUtils.createVideoThumbnail(localVideoFile.absolutePath, MediaStore.Images.Thumbnails.MINI_KIND)
        }.getOrNull()?.let { BitmapImage(it) } ?: throw VideoThumbnailFailedException

        FileVideo(
            file = localVideoFile,
            thumbnail = thumbnail,
            mimeType = videoMetadata.mimeType
        )
    }

    private suspend fun getFileSize(uri: Uri): Int = withContext(Dispatchers.IO) {
        context.contentResolver.query(uri, null, null, null, null, null)?.use {
            if (it.moveToFirst()) {
                val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                // Sizes above Int.MAX_VALUE (about 2.1 GB) are capped at Int.MAX_VALUE.
                return@use if (!it.isNull(sizeIndex)) it.getLong(sizeIndex).coerceAtMost(Int.MAX_VALUE.toLong()).toInt() else 0
            } else {
                0
            }
        } ?: 0
    }

    private companion object {
        const val MAX_VIDEO_SIZE_BYTES = 100000000
        const val MAX_VIDEO_LENGTH_MS = 60 * 1000
    }

    private suspend fun downloadVideo(uri: Uri): File = withContext(Dispatchers.IO) {
        val dir = File(context.cacheDir, "temp")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val localVideoFile = File(dir, "video_upload")
        // Any earlier copy at this fixed path is removed before the new one is written.
        localVideoFile.delete()

        // A null stream from the resolver throws NullPointerException here, not one of the nested
        // exceptions.
        context.contentResolver.openInputStream(uri)!!.use { input ->
            FileOutputStream(localVideoFile).use { output ->
                input.copyTo(output)
            }
        }

        localVideoFile
    }

    private suspend fun getVideoMetadata(localVideo: File): VideoMetadata = withContext(Dispatchers.IO) {
        val media = MediaMetadataRetriever()
        val videoUri = Uri.fromFile(localVideo)
        try {
            media.setDataSource(context, videoUri)

            // Missing duration metadata throws NullPointerException, and text that is not an
            // integer throws NumberFormatException.
            val duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toInt()
            val mimeType = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)

            VideoMetadata(duration, mimeType!!)
        } finally {
            // Release runs even if an earlier call throws.
            media.release()
        }
    }

    private data class VideoMetadata(val duration: Int, val mimeType: String)

    /**
     * The limit is shown in whole megabytes: 100000000 / 1000000 gives "Maximum allowed is 100MB".
     */
    data class VideoFileTooBigException(val maxBytes: Int) : RuntimeException("Video file too big. Maximum allowed is " + maxBytes / 1000000 + "MB")
    object VideoFileInvalidException : RuntimeException("Video file is invalid")
    /**
     * The limit is shown in whole seconds: 60000 / 1000 gives "Maximum allowed is 60s".
     */
    data class VideoTooLongException(val maxMilliseconds: Int) : RuntimeException("Video is too long. Maximum allowed is " + maxMilliseconds / 1000 + "s")
    object VideoThumbnailFailedException : RuntimeException("Failed to load thumbnail")
}
