/*
 * Drives the catalog WebView inside PrivonorActivity. It reports the first successful page load
 * once and swaps in an error page on main-frame timeouts and connection failures. It also rebuilds
 * the WebView when its renderer dies, sends every link to an external app, and serves bundle files
 * from the app's privonor/ow directory. catalogOpened and errorPageShown carry state between
 * callbacks.
 */
package io.privonor.core.net

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.safedk.android.utils.Logger
import io.privonor.sdk.Playtime
import io.privonor.sdk.internal.PrivonorActivity
import io.privonor.sdk.internal.AppInfoUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URI
import java.net.URLConnection

class CatalogWebViewClient(
    val activity: PrivonorActivity,
    val context: Context
) : WebViewClient() {
    /**
     * catalogOpened is set to true and never reset, so the listener call and the
     * offerwall_show_successful event happen at most once per client, even across reloads.
     */
    var catalogOpened = false
    var errorPageShown = false

    override fun onPageFinished(view: WebView, url: String) {
        if (errorPageShown) {
            // ignore the onPageFinished call of the error page itself
            errorPageShown = false
            return
        }
        // The event is tracked only when a catalog listener is registered, but the flag is set
        // either way. A listener registered after the first load is therefore never told.
        if (!catalogOpened) {
            LoggerHolder.logger.value.info("Catalog opened.").withTag(PrivonorActivity.TAG).log()
            activity.sharedConfig.put("aho", true)
            Playtime.getCatalogListener()?.let {
                val tracker = PlaytimeEvent2("offerwall_show_successful", EventAudience.PUBLISHER)
                activity.eventTracker.track(context, tracker)
                it.onCatalogOpened("offerwall")
            }
            catalogOpened = true
        }
        activity.hideLoading()
        errorPageShown = false

        // Runs on every finished page other than the error page, so each reload of the catalog
        // sets the flag again.
        activity.runJavascript("window.isPrivonorReady = true;")
    }

    override fun onReceivedError(
        view: WebView,
        req: WebResourceRequest,
        e: WebResourceError
    ) {
        // main frame failed with a timeout or a connection error
        if (req.isForMainFrame && (e.errorCode == -8 || e.errorCode == -6)) {
            activity.hideLoading()
            // Set before loading the error HTML so that the onPageFinished this load triggers is
            // skipped and does not count as the catalog opening.
            errorPageShown = true
            val html = activity.errorPageHtml()
            view.loadDataWithBaseURL(
                null,
                html,
                "text/html",
                "UTF-8",
                null
            )
        }
    }

    override fun onReceivedHttpError(
        view: WebView,
        req: WebResourceRequest,
        resp: WebResourceResponse
    ) {
        // Loading is hidden for an HTTP error on any request, sub-resources included. The "m"
        // write happens only for a 406 from the one backend prefix checked.
        activity.hideLoading()
        if (req.url.toString().startsWith("https://prod.backend.example/")) {
            if (resp.statusCode == 406) {
                LoggerHolder.logger.value.debug("Set user to fraud because request in WebView returned 406")
                    .withTag(PrivonorActivity.TAG).log()
                activity.sharedConfig.put("m", 1)
            }
        }
    }

    /**
     * Only real crashes are reported, not renderer kills by the system. In both cases the dead
     * WebView is replaced by a new one at index 0 of the same parent, with the old layout params.
     */
    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        LoggerHolder.logger.value.warn("main WebView onRenderProcessGone")
            .withData("rendererPriority", detail.rendererPriorityAtExit())
            .withData("didCrash", detail.didCrash())
            .withTag(PrivonorActivity.TAG)
            .log()

        if (detail.didCrash()) {
            val errorReport = ErrorReport2("webview")
            errorReport.message = "WebView crash because render process is gone"
            errorReport.details.put("RendererPriority", detail.rendererPriorityAtExit())
            errorReport.details.put("DidCrash", detail.didCrash())
            errorReport.details.put("SubId1", activity.params.uaNetwork)
            errorReport.details.put("SubId2", activity.params.uaChannel)
            errorReport.details.put("ua_network", activity.params.uaNetwork)
            errorReport.details.put("ua_channel", activity.params.uaChannel)
            errorReport.details.put("ua_subpublisher_encrypted", activity.params.uaSubPublisherEncrypted)
            errorReport.details.put("ua_subpublisher_cleartext", activity.params.uaSubPublisherCleartext)
            errorReport.details.put("placement", activity.params.placement)
            errorReport.details.put("WebViewIsNull", activity.webView == null)
            errorReport.details.put("ChromeVersion", AppInfoUtils.getChromeVersion(activity))
            errorReport.send()
        }

        // Recreate WebView
        val parent = view.parent as ViewGroup
        val params = view.layoutParams
        parent.removeView(view)
        view.destroy()

        // The old view has been destroyed, so activity.webView is pointed at the replacement
        // before setupWebView runs.
        activity.webView = null
        activity.webView = WebView(context).apply { layoutParams = params }

        // restore the WebView
        parent.addView(activity.webView, 0)
        parent.requestLayout()

        activity.setupWebView()

        // Returning true tells the WebView framework that the app handled the lost renderer, so
        // the app process is not killed.
        return true
    }

    /**
     * Every navigation is cancelled in this WebView and handed to ACTION_VIEW. If starting that
     * activity throws, the exception is dropped and the URL still does not load here.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        try {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivityLogged(activity, browserIntent)
            return true
        } catch (e: Exception) {
        }
        return true
    }

    /**
     * For a bundle URL, the mapped file is returned with status 200. A missing or out-of-directory
     * file gets 404, an IOException gets 500, and any other exception gets null, which lets the
     * WebView load the URL itself. Non-bundle URLs also return null unless useHostedBundle is set.
     */
    override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
        return if (PrivonorActivity.isBundleRequest(url)) {
            val context = view.context
            if (PrivonorActivity.isBundleRequest(url)) {
                try {
                    val uri = URI(url)
                    var path = uri.path
                    if (!path.startsWith("/")) {
                        path = "/$path"
                    }
                    val query = uri.query
                    // Any query containing use_deep_link maps to index.html whatever the path; for
                    // example, "/offer/7?use_deep_link=1" serves "/index.html".
                    if (query != null && query.contains("use_deep_link")) {
                        path = "/index.html"
                    }
                    val filesDir = context.filesDir.absolutePath + "/privonor/ow"
                    val file = File("$filesDir$path")
                    // The canonical-path check keeps paths such as "/../x" from reading files
                    // outside privonor/ow.
                    if (file.exists() && isInsideDirectory(File(filesDir), file)) {
                        // Other files keep the type guessed from their name, but .js files are
                        // forced to text/javascript. For example, "/js/app.js" is served from
                        // privonor/ow/js/app.js as text/javascript.
                        var type = URLConnection.guessContentTypeFromName(file.name)
                        if (file.toString().endsWith(".js")) {
                            type = "text/javascript"
                        }
                        val inputStream = FileInputStream(file)
                        return PrivonorActivity.createResponse(
                            type,
                            200,
                            "OK",
                            PrivonorActivity.RESPONSE_HEADERS,
                            inputStream
                        )
                    }
                } catch (e: IOException) {
                    LoggerHolder.logger.value.error("handleBundleRequest: io exception.").withError(e)
                        .withTag(PrivonorActivity.TAG).log()
                    return PrivonorActivity.createResponse(
                        "text/plain",
                        500,
                        "Internal Error",
                        PrivonorActivity.RESPONSE_HEADERS,
                        PrivonorActivity.EMPTY_BODY
                    )
                } catch (e: Exception) {
                    LoggerHolder.logger.value.error("handleBundleRequest: exception.").withError(e)
                        .withTag(PrivonorActivity.TAG).log()
                    return null
                }
                return PrivonorActivity.createResponse(
                    "text/plain",
                    404,
                    "Not Found",
                    PrivonorActivity.RESPONSE_HEADERS,
                    PrivonorActivity.EMPTY_BODY
                )
            }
            null
        } else {
            if (activity.useHostedBundle) return PrivonorActivity.interceptHostedRequest(url)
            null
        }
    }

    /**
     * Compares canonical paths with a trailing separator. A sibling such as privonor/ow2/a.html
     * fails even though its path starts with privonor/ow, and the base directory itself also
     * fails.
     */
    private fun isInsideDirectory(baseDir: File, file: File): Boolean {
        val basePath = baseDir.canonicalPath
        val filePath = file.canonicalPath
        return filePath.startsWith(basePath + File.separator)
    }

    companion object {
        /**
         * Same fixed debug line and null guard as CatalogOpener.startActivityLogged, but taking
         * any Context rather than an Activity.
         */
        @JvmStatic
        fun startActivityLogged(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
