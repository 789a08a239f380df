/*
 * Resolves each id to a descriptor through the service, then downloads each thumbnail URL one at a
 * time through downloadFile. A failed download is reported to Crashlytics and skipped, so one bad
 * URL does not stop the rest.
 */
package com.hr.currency

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.CancellationException

class CustomCurrencyPreloaderImpl(
    private val context: Context,
    private val service: CustomCurrencyService
) : CustomCurrencyPreloader {
    override suspend fun preloadThumbnails(ids: List<String>) {
        // Ids without a descriptor are dropped silently, and an empty list does nothing.
        ids.mapNotNull { service.getCustomCurrencyDescriptor(it) }.map { it.thumbnailUrl }.forEach { thumbnail ->
            try {
                context.downloadFile(thumbnail)
            } catch (throwable: Throwable) {
                // Cancellation is rethrown and is not reported as a crash.
                if (throwable is CancellationException) throw throwable
                if (throwable !is CancellationException) {
                    FirebaseCrashlytics.getInstance().recordException(throwable)
                    throwable.printStackTrace()
                }
            }
        }
    }
}
