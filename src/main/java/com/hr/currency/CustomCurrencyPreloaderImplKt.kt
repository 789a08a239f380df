/*
 * Builds currency icon bitmaps and downloads thumbnail files through Glide. getIcon prefers a
 * custom currency thumbnail loaded by blocking on an IO dispatcher, and falls back to the
 * currency's bundled drawable. downloadFile turns Glide's callback download into a cancellable
 * suspend call that the preloader uses.
 */
package com.hr.currency

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.commonui.extensions.dp
import com.valritix.android.featurecommon.extensions.icon
import com.hr.extensions.loadBitmap
import com.hr.models.Currency
import com.hr.models.Price
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/* ktlint-disable package-name */

fun Price.getCurrencyIcon(context: Context, size: Int = 24.dp): Bitmap = currency.getIcon(context, customCurrencyId, size)

fun Currency.getIcon(context: Context, customCurrencyId: String?, size: Int): Bitmap {
    // Null when there is no custom id, no descriptor, or the load fails; each of these leads to
    // the fallback icon below.
    val originalIcon: Bitmap? = customCurrencyId?.let { customCurrencyId ->
        val descriptor = BridgeModule.customCurrencyService().getCustomCurrencyDescriptor(customCurrencyId)

        // Parks the calling thread until the IO load returns, so callers get a plain Bitmap.
        runBlocking {
            withContext(Dispatchers.IO) {
                try {
                    descriptor?.let {
                        Glide.with(context).loadBitmap(it.thumbnailUrl, size, size)
                    }
                } catch (throwable: Throwable) {
                    // Cancellation is not rethrown here. It only skips the crash report, and the
                    // icon still falls back.
                    if (throwable !is CancellationException) {
                        FirebaseCrashlytics.getInstance().recordException(throwable)
                        throwable.printStackTrace()
                    }

                    null
                }
            }
        }
    }

    // The fallback draws icon() into a size by size bitmap, for example 24.dp square with the
    // getCurrencyIcon default.
    return originalIcon
        ?: ContextCompat.getDrawable(context, icon())!!.toBitmap(
            width = size,
            height = size
        )
}

internal suspend fun Context.downloadFile(url: String): File {
    // The submitted future is kept so that cancelling the coroutine can also cancel the Glide
    // request.
    return suspendCancellableCoroutine { continuation ->
        val future = Glide.with(this)
            .downloadOnly()
            .load(url)
            .listener(object : RequestListener<File> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves Glide's own failure handling in place after the
                    // coroutine resumes.
                    continuation.resumeWith(Result.failure(CustomCurrencyLoadException(e)))
                    return false
                }

                override fun onResourceReady(
                    resource: File,
                    model: Any?,
                    target: Target<File>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    continuation.resumeWith(Result.success(resource))
                    return false
                }
            })
            .submit()
        continuation.invokeOnCancellation {
            // Passing false cancels the request without interrupting a load that is already
            // running.
            future.cancel(false)
        }
    }
}
