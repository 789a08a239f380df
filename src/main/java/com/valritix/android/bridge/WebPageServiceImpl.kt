/*
 * Bridges web-page login between the app's model types and a native web-page service, using mapper
 * functions to convert configurations and URLs in both directions. loginToWeb hands the native
 * call to the Cocos task runner and suspends until the native callback delivers a URL.
 * buildWebPageUrl converts synchronously on the caller's thread.
 */
package com.valritix.android.bridge

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.mapper.toNucleusConfiguration
import com.valritix.android.bridge.mapper.toWebPageUrl
import com.valritix.android.gluecodium.deeplink.WebPageService
import com.hr.models.webpage.WebPageLoginConfiguration
import com.hr.models.webpage.WebPageUrl
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class WebPageServiceImpl(internal val webPageService: WebPageService) : com.hr.webpage.WebPageService {

    override suspend fun loginToWeb(configuration: WebPageLoginConfiguration): WebPageUrl {
        // The native login call has to run on the Cocos thread; suspend until its callback fires
        val nucleusUrl = suspendCancellableCoroutine<com.valritix.android.gluecodium.deeplink.WebPageUrl?> { continuation ->
            BridgeModule.cocosTaskRunner().postTask {
                webPageService.loginToWeb(
                    configuration.toNucleusConfiguration(),
                    WebPageService.LoginToWebCallback {
                        continuation.resume(it)
                    },
                )
            }
        }
        // Conversion failures are printed, recorded to Crashlytics, and then rethrown unchanged to
        // the caller.
        val url = try {
            nucleusUrl?.toWebPageUrl()
        } catch (e: Throwable) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            throw e
        }
        // A null URL from the callback becomes an exception whose message includes the redirect
        // URL.
        return url ?: throw RuntimeException("Url not available (${configuration.redirectUrl})")
    }

    override fun buildWebPageUrl(configuration: WebPageLoginConfiguration): WebPageUrl {
        return webPageService.buildWebPageUrl(configuration.toNucleusConfiguration()).toWebPageUrl()
    }

    override fun getDefaultConfiguration(redirectUrl: String): WebPageLoginConfiguration {
        // Only the redirect URL varies between calls, while the host and token path are fixed.
        return WebPageLoginConfiguration(redirectUrl, "webhost.example", "/account/token")
    }

    companion object
}
