/*
 * Publishes feed posts of three kinds through the bridge, all on the IO dispatcher. Text posts go
 * straight to the bridge. Image and video posts are first turned into bytes, then upload links are
 * fetched from the bridge for each media item, the bytes are sent by HTTP PUT to those links, and
 * finally the post is created from the returned file keys. The image path also deletes the local
 * source files once the post exists, and a separate call clears a cached images folder.
 */
package com.valritix.android.feed.compose

import android.net.Uri
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.valritix.android.bridge.FeedBridge
import com.valritix.android.commonui.utils.BitmapUtils
import com.valritix.android.jmodel.feed.model.EditablePost
import com.valritix.android.jmodel.feed.model.NewImagePost
import com.valritix.android.jmodel.feed.model.NewTextPost
import com.valritix.android.jmodel.feed.model.NewVideoPost
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.feed.model.UploadLinkContext
import com.valritix.android.jmodel.feed.model.UploadLinkRequestModel
import com.valritix.android.jmodel.media.model.BitmapImage
import com.hr.models.ScreenshotMode
import com.hr.models.UriImage
import com.hr.models.analytics.CreatedPostSource
import java.io.File
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import life.shank.android.AppContextModule
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.cocos2dx.lib.R

class CreatePostService(
    private val feedBridge: FeedBridge,
    private val bitmapUtils: BitmapUtils
) {

    /**
     * Dispatches on the runtime type, so any other EditablePost subtype throws
     * IllegalArgumentException.
     */
    suspend fun createPost(post: EditablePost, source: CreatedPostSource): PostModel = withContext(Dispatchers.IO) {
        when (post) {
            is NewTextPost -> {
                createTextPost(post, source)
            }
            is NewImagePost -> {
                createImagePost(post, source)
            }
            is NewVideoPost -> {
                createVideoPost(post, source)
            }
            else -> throw IllegalArgumentException()
        }
    }

    private suspend fun createTextPost(post: NewTextPost, source: CreatedPostSource) = feedBridge.createTextPost(
        post.message.value,
        post.color.value,
        post.pose,
        source
    )

    private suspend fun createImagePost(
        post: NewImagePost,
        source: CreatedPostSource
    ) = withContext(Dispatchers.IO) {
        // Each image is decoded in its own async task, and each scaling task awaits only its own
        // decode. Only widths strictly above 960 are scaled, so a 960 px image is kept unchanged
        // while a 961 px one goes through scaleDownBitmap.
        val scaledBitmaps = post.images
            .map { image ->
                async { bitmapUtils.createBitmap(Uri.parse(image.uri)) }
            }
            .map { originalBitmap ->
                async {
                    val bitmap = originalBitmap.await()
                    // Images wider than 960 px are scaled down
                    if (bitmap.width > 960) {
                        bitmapUtils.scaleDownBitmap(bitmap, 960)
                    } else {
                        bitmap
                    }
                }
            }
        // Compression at quality 90 starts for all images at once, keeping the same order as
        // post.images.
        val photoBytesList = scaledBitmaps
            .map { scaledBitmap ->
                async { bitmapUtils.compressBitmap(scaledBitmap.await(), 90) }
            }
        // The thumbnail is made from the first scaled image
        val thumbnailBytes =
            async {
                // Uses first(), so an empty image list throws NoSuchElementException here or when
                // the list is awaited.
                bitmapUtils
                    .scaleDownBitmap(scaledBitmaps.first().await(), 212)
                    .run { bitmapUtils.compressBitmap(this, 90) }
            }
        // One request is built per photo in order, and only index 0 carries the thumbnail size.
        // With three photos the thumbnail sizes are the thumbnail byte count, then 0 and 0.
        val uploadLinks = feedBridge.fetchUploadLinks(
            requests = photoBytesList
                .mapIndexed { index, photoBytes ->
                    UploadLinkRequestModel(
                        mediaSize = photoBytes.await().size,
                        mediaType = "image/webp",
                        thumbnailSize = if (index == 0) thumbnailBytes.await().size else 0
                    )
                }.toTypedArray(),
            context = UploadLinkContext.POSTS
        ).apply {
            // Pairs each photo with the link at the same position. Uploads run one after another,
            // and any failure throws before the post is created and before the files are deleted.
            photoBytesList.forEachIndexed { index, photoBytes ->
                uploadPhoto(this[index].urlString, photoBytes.await())
                if (index == 0) {
                    uploadPhoto(this[index].thumbnailUrlString, thumbnailBytes.await())
                }
            }
        }
        // RoomScreenshot needs a non-null roomAddress or the !! throws. Both camera modes send
        // null instead.
        val result = when (post.screenshotMode) {
            null -> feedBridge.createImagePost(
                post.message.value,
                uploadLinks.map { it.fileKey }.toTypedArray(),
                post.outfit,
                post.contestId,
                source
            )
            ScreenshotMode.RoomScreenshot -> feedBridge.createScreenshotPost(
                post.message.value,
                uploadLinks.map { it.fileKey }.toTypedArray(),
                post.outfit,
                post.contestId,
                post.roomAddress!!,
                source
            )
            ScreenshotMode.ClosetCamera, ScreenshotMode.OutfitOfTheDayCamera -> feedBridge.createScreenshotPost(
                post.message.value,
                uploadLinks.map { it.fileKey }.toTypedArray(),
                post.outfit,
                post.contestId,
                null,
                source
            )
        }
        // Runs only after the post call returns, so a failed creation leaves the images on disk.
        deleteFiles(post.images)
        return@withContext result
    }

    private suspend fun deleteFiles(images: List<UriImage>) {
        // Errors are swallowed. File(URI) throws for a non-file URI, which stops deletion of any
        // later images, while a missing file just makes delete() return false.
        runCatching {
            images.forEach { File(URI.create(it.uri)).delete() }
        }
    }

    private suspend fun createVideoPost(
        post: NewVideoPost,
        source: CreatedPostSource
    ) = withContext(Dispatchers.IO) {
        // Needs a video and a thumbnail of type BitmapImage, otherwise this throws
        // NullPointerException or ClassCastException.
        val videoContent = post.video!!
        val videoFileSize = videoContent.file.length().toInt()
        val compressedImage = (videoContent.thumbnail as BitmapImage)
            .run { bitmapUtils.compressBitmap(bitmap, 90) }
        val uploadLinkRequest = UploadLinkRequestModel(
            mediaSize = videoFileSize,
            mediaType = videoContent.mimeType,
            thumbnailSize = compressedImage.size
        )
        // A single request yields one link, which holds both the video URL and the thumbnail URL.
        val uploadLink = feedBridge.fetchUploadLinks(
            requests = arrayOf(uploadLinkRequest),
            context = UploadLinkContext.POSTS
        ).first()
        // The video goes first, then the thumbnail, and both must succeed before the post is
        // created.
        uploadVideo(uploadLink.urlString, videoContent.file)
        uploadPhoto(uploadLink.thumbnailUrlString, compressedImage)
        return@withContext feedBridge.createVideoPost(
            caption = post.message.value,
            fileKeys = arrayOf(uploadLink.fileKey),
            source = source
        )
    }

    private fun uploadPhoto(url: String, bytes: ByteArray) {
        // The body has no content type. A new client is built for each upload, any non-2xx status
        // throws, and use closes the response.
        val body = RequestBody.create(null, bytes)
        val request = Request.Builder()
            .url(url)
            .addHeader("Connection", "Keep-Alive")
            .put(body)
            .build()
        FirebasePerfOkHttpClient.execute(OkHttpClient().newCall(request))
            .use { if (!it.isSuccessful) throw RuntimeException("Photo upload error.") }
    }

    private fun uploadVideo(url: String, file: File) {
        // Sends the file itself as the body instead of loading it into a byte array.
        val body = RequestBody.create(null, file)
        val request = Request.Builder()
            .url(url)
            .addHeader("Connection", "Keep-Alive")
            .put(body)
            .build()
        FirebasePerfOkHttpClient.execute(OkHttpClient().newCall(request))
            .use { if (!it.isSuccessful) throw RuntimeException("Video upload error.") }
    }

    /**
     * Exposes the same best-effort deletion so callers can drop images without posting.
     */
    suspend fun deleteImages(images: List<UriImage>) = deleteFiles(images)

    fun deleteCachedImages() {
        val directory = File(
            AppContextModule.appContext().cacheDir,
            AppContextModule.appContext().getString(R.string.internal_shared_images_folder)
        )
        // Removes the folder and everything in it. The Boolean result is ignored.
        directory.run { deleteRecursively() }
    }

}
