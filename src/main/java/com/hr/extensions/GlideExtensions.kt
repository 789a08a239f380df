/*
 * Turns Glide's callback-based bitmap loading into suspending calls. Each overload builds a bitmap
 * request, attaches a listener that resumes the waiting coroutine, and submits the request to get
 * a FutureTarget. If the coroutine is cancelled, that FutureTarget is cancelled too. The overloads
 * differ in two ways: the first applies caller RequestOptions at the original size, and the second
 * applies no options but decodes to a requested width and height.
 */
package com.hr.extensions

import android.graphics.Bitmap

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until Glide calls back; the first of success or failure resumes the coroutine exactly
 * once. Glide calls again when it restarts a failed request; that call resumes nothing (a throw
 * there keeps Glide from telling the other requests of the same load, which then never return).
 */
suspend fun RequestManager.loadBitmap(url: String, requestOptions: RequestOptions): Bitmap {
    // The continuation is resumed from Glide's callback, not from this block, so the block returns
    // right after wiring the request.
    return suspendCancellableCoroutine { continuation ->
        val futureTarget = this.asBitmap()
            .load(url)
            .apply(requestOptions)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                    // The isActive check skips resuming after cancellation or an earlier resume,
                    // because a second resume would throw inside Glide's callback.
                    if (continuation.isActive) continuation.resumeWithException(BitmapLoadException(e))
                    // Returning false leaves the failure unhandled, so Glide still notifies the
                    // request's target as usual.
                    return false
                }

                override fun onResourceReady(resource: Bitmap, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    if (continuation.isActive) continuation.resume(resource)
                    return false
                }
            })
            .submit()
        // The FutureTarget is cancelled without interrupting a running load; the listener's
        // isActive checks then ignore any late callback.
        continuation.invokeOnCancellation { futureTarget.cancel(false) }
    }
}

/**
 * This is the same flow as the overload above, but without RequestOptions; submit(width, height)
 * sizes the decoded bitmap instead of using the original size.
 */
suspend fun RequestManager.loadBitmap(url: String, width: Int, height: Int): Bitmap {
    return suspendCancellableCoroutine { continuation ->
        val futureTarget = this.asBitmap()
            .load(url)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                    if (continuation.isActive) continuation.resumeWithException(BitmapLoadException(e))
                    return false
                }

                override fun onResourceReady(resource: Bitmap, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    if (continuation.isActive) continuation.resume(resource)
                    return false
                }
            })
            .submit(width, height)
        continuation.invokeOnCancellation { futureTarget.cancel(false) }
    }
}
