/*
 * Runs an age check by opening a URL and waiting for the app to be reopened through a deep link.
 * verifyAge stores a pending deferred, opens the URL and suspends until onNewIntent receives a URI
 * whose first path segment is "verify-age-status". onNewIntent then completes the deferred with a
 * result mapped from the status query parameter. The callback receives the result's ordinal, and
 * the pending deferred is cleared afterwards.
 */
package com.pz.life.android

import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

internal object VerifyAgePlugin : UnityPlugin() {

    private var verifyAgeDeferred: CompletableDeferred<VerifyAgeResult>? = null

    fun onNewIntent(intent: Intent?): Boolean {
        val uri = intent?.data ?: return false
        val prefix = uri.getPathPrefix()
        // Returning false leaves intents that are not age-verification links for other handlers.
        if (prefix != "verify-age-status") return false

        val status = uri.getQueryParameter("status")

        val result = when(status) {
            "completed" -> VerifyAgeResult.SUCCESS
            "failed" -> VerifyAgeResult.UNDERAGE
            else -> VerifyAgeResult.CANNOT_DETERMINE
        }

        // If no verification is pending, the result is dropped, but the intent is still reported
        // as handled.
        verifyAgeDeferred?.complete(result)

        return true
    }

    fun verifyAge(url: String, callback: ResultCallback) {
        lifecycleScope.launch {
            // Only the most recent call's deferred is stored, so a later call replaces the one an
            // intent would complete.
            val deferred = CompletableDeferred<VerifyAgeResult>().also { verifyAgeDeferred = it }
            val result = try {
                WebPlugin.openUrl(url)
                deferred.await()
            } catch (e: Exception) {
                logError { "Age verification failed: ${e.message}" }
                VerifyAgeResult.ERROR
            }
            // The callback gets the enum's ordinal. For example, UNDERAGE gives 1, so the
            // declaration order in VerifyAgeResult fixes these numbers.
            callback.onResult(result.ordinal)
            verifyAgeDeferred = null
        }
    }

    private fun Uri.getPathPrefix(): String? {
        return if (pathSegments.isNotEmpty()) {
            pathSegments[0]
        } else {
            null
        }
    }
}
