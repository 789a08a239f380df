/*
 * A WebViewClient that routes the navigations and load failures of a WebView driven by a
 * controller. Link loads go to the controller unless it is in AUTO or VIEW mode without URL
 * interception. Where the platform forbids cleartext, http links are first upgraded to https. For
 * load errors, market links are reopened and intent links fall back to their browser URL. Blocked
 * cleartext loads are retried over https, and every other failure is reported to the controller. A
 * lost render process is reported with diagnostics and ends the controller's session.
 */
package io.privonor.core.net

import android.net.Uri
import android.os.Build
import android.security.NetworkSecurityPolicy
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.gms.common.internal.Objects
import io.privonor.sdk.internal.AppInfoUtils

@Suppress("DEPRECATION", "NewApi")
internal class WebViewErrorHandler(
    val controller: WebViewController,
    val view: WebView,
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        // The request-based variant delegates to the string variant, so both platform entry points
        // share one routing path.
        return shouldOverrideUrlLoading(view, request.url.toString())
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        url: String
    ): Boolean {
        controller.logCallback(
            "shouldOverrideUrlLoading",
            view,
            url
        )
        try {
            // Returning false lets the WebView load the URL itself, and returning true means the
            // app has taken over the navigation.
            if ((controller.mode == LoadMode.AUTO || controller.mode == LoadMode.VIEW) && !controller.interceptUrls) {
                return false
            }
            var url = url
            val uri = Uri.parse(url)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                "http" == uri.scheme &&
                !NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(uri.host)
            ) {
                url = uri.buildUpon()
                    .scheme("https")
                    .toString()
                LoggerHolder.logger.value
                    .debug("Replaced http with https link due to cleartext traffic")
                    .withData("newUrl", url)
                    .withTag(WebViewLoading.LOG_TAG)
                    .log()
            }

            controller.openUrl(url)
            return true
        } catch (e: Exception) {
            LoggerHolder.logger.value.warn("Unexpected error")
                .logWithError(arrayOf(WebViewLoading.LOG_TAG), e)
        }
        return true
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ){
        // The newer callback forwards its error code, description and URL to the legacy variant,
        // so all errors share one handler.
        onReceivedError(view, error.errorCode, error.description.toString(), request.url.toString())
    }

    override fun onReceivedError(
        view: WebView,
        httpStatusCode: Int,
        description: String,
        uriString: String
    ) {
        controller.logCallback(
            "onReceivedError",
            view,
            uriString,
            description,
            httpStatusCode
        )
        try {
            val uri = Uri.parse(uriString)
            val scheme = uri.scheme
            // -10 is WebViewClient.ERROR_UNSUPPORTED_SCHEME. A market link the WebView cannot load
            // is handed to the controller to open instead.
            if (httpStatusCode == -10 &&
                "market" == scheme
            ) {
                controller.openUrl(uriString)
                return
            }

            if (httpStatusCode == -10 &&
                "intent" == scheme
            ) {
                // The fragment of an intent URI holds semicolon-separated extras. For example, the
                // part S.browser_fallback_url=X yields the fallback X. A missing fragment throws
                // here and lands in the catch below.
                val fragmentParts = uri.fragment.split(";")
                for (i in fragmentParts.indices) {
                    if (fragmentParts[i].startsWith("S.browser_fallback_url=")) {
                        var fallbackUrl =
                            fragmentParts[i].substring("S.browser_fallback_url=".length)
                        // The fallback goes through the normal routing first, and the WebView
                        // loads it directly only when the controller would not take it.
                        if (!shouldOverrideUrlLoading(view, fallbackUrl)) {
                            view.loadUrl(fallbackUrl)
                        }
                        // Only the first fallback entry is used. An intent with no fallback exits
                        // the loop and falls through to reportError.
                        return
                    }
                }
            } else if (httpStatusCode == -1 &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                "http" == scheme &&
                !NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(uri.host)
            ) {
                // An ERROR_UNKNOWN failure on an http URL whose cleartext the platform blocks is
                // retried once over https through the normal routing.
                val newUrl = uri.buildUpon()
                    .scheme("https")
                    .toString()
                LoggerHolder.logger.value
                    .debug("Replaced http with https link due to cleartext traffic")
                    .withData("replacedUrl", newUrl)
                    .withTag(WebViewLoading.LOG_TAG)
                    .log()
                if (!shouldOverrideUrlLoading(view, newUrl)) {
                    view.loadUrl(newUrl)
                }
                return
            }

            // Errors not handled by the branches above, including intent links without a fallback,
            // are passed to the controller with their code and URL.
            controller.reportError(httpStatusCode, uriString)
        } catch (e: Exception) {
            LoggerHolder.logger.value.warn("Unexpected error")
                .logWithError(arrayOf(WebViewLoading.LOG_TAG), e)
        }
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceResponse
    ) {
        // HTTP error responses reuse the same handler with their status code and reason phrase.
        // Those codes are never -10 or -1, so they reach reportError.
        onReceivedError(view, error.statusCode, error.reasonPhrase, request.url.toString())
    }

    override fun onRenderProcessGone(
        view: WebView,
        detail: RenderProcessGoneDetail
    ): Boolean {
        controller.logCallback(
            "onRenderProcessGone",
            view,
            view.url,
            detail.didCrash(),
            detail.rendererPriorityAtExit()
        )
        // Returning true tells the platform the app has dealt with the lost renderer. The false
        // returned after an exception leaves the platform's default handling in place.
        return try {
            val errorReport = ErrorReport2("webview")
            errorReport.message = "WebView crash because render process is gone"
            errorReport.put("RendererPriority", detail.rendererPriorityAtExit())
            errorReport.put("DidCrash", detail.didCrash())
            // These report whether the controller's reference still holds a WebView and whether
            // the callback's view is the one this client was built for.
            errorReport.put("WebViewIsNull", controller.webViewRef.get() == null)
            errorReport.put("WebViewInstancesEqual", Objects.equal(this.view, view))
            errorReport.put("ChromeVersion", AppInfoUtils.getChromeVersion(view.context))
            errorReport.put("Component", "TLL")
            errorReport.put("Type", controller.mode.code)
            errorReport.put("Retries", controller.retries.get())
            errorReport.put("ActionLog", controller.actionLog.toString())
            errorReport.put("Redirects", controller.redirects.get())
            errorReport.put("Queue", WebViewLoading.executor.getQueue().toString())
            errorReport.send()
            // A different code is reported depending on whether the renderer crashed or was ended
            // for another reason.
            controller.reportError(
                if (detail.didCrash()) 181472784 else 181472785,
                view.url
            )
            // After reporting, the controller is cleaned up, finished and marked inactive, so it
            // stops acting on this dead WebView.
            controller.cleanUp()
            controller.finish()
            controller.isActive = false
            true
        } catch (e: Exception) {
            LoggerHolder.logger.value.warn("Unexpected error")
                .logWithError(arrayOf(WebViewLoading.LOG_TAG), e)
            false
        }
    }
}
