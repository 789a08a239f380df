/*
 * Shows a page in a full-screen activity, with a toolbar holding a back arrow above a WebView that
 * loads the URI from the launching intent. Touch events and each WebView callback are forwarded to
 * the brand-safety and creative-info trackers under the same identifier string, after the default
 * handling runs. Navigation keeps its default behaviour. Resource loading uses whatever response
 * the tracker returns in shouldInterceptRequest.
 */
package com.minolin.tapsdk.webview

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MotionEvent
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.Toolbar
import androidx.core.content.ContextCompat
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager
import com.safedk.android.utils.Logger
import com.minolin.tapresearchkotlinsdk.R

class TRSimpleWebView : Activity() {
    private fun setupToolbar(toolbar: Toolbar) {
        toolbar.title = ""
        toolbar.navigationIcon =
            ContextCompat.getDrawable(this, R.drawable.baseline_arrow_back_black_18)
        // The back arrow finishes the activity, returning to whatever launched it.
        toolbar.setNavigationOnClickListener { finish() }
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        // Every touch reaches the tracker before normal dispatch; the result of super is returned,
        // so touch handling itself is unchanged.
        DetectTouchUtils.activityOnTouch("com.fenlania", me)
        return super.dispatchTouchEvent(me)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar = Toolbar(this)
        setupToolbar(toolbar)

        val webView = WebView(this)
        // Scripts and DOM storage are enabled so pages that rely on JavaScript and localStorage
        // work.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
                // Reports each resource URL to the tracker as the WebView loads it.
                CreativeInfoManager.onResourceLoaded("com.fenlania", view, url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                BrandSafetyUtils.onWebViewPageFinished(
                    "com.fenlania",
                    view,
                    url
                )
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                BrandSafetyUtils.onWebViewPageStarted(
                    "com.fenlania",
                    view,
                    url
                )
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                BrandSafetyUtils.onWebViewReceivedError(
                    "com.fenlania",
                    view,
                    errorCode,
                    description,
                    failingUrl
                )
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                webResourceRequest: WebResourceRequest?
            ): WebResourceResponse? {
                // The default response is passed to the tracker, and whatever the tracker returns
                // is what the WebView uses. That default is null unless overridden, which lets the
                // WebView fetch the resource itself.
                return CreativeInfoManager.onWebViewResponseWithHeaders(
                    "com.fenlania",
                    view,
                    webResourceRequest,
                    super.shouldInterceptRequest(view, webResourceRequest)
                )
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                Logger.d("MinoLin|SafeDK: Execution> Lcom/minolin/tapsdk/webview/TRSimpleWebView\$onCreate\$1\$1;->shouldOverrideUrlLoading(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)Z")
                // Navigation is left to the default handling, so the web view loads the new page
                val res = super.shouldOverrideUrlLoading(view, request)
                // The tracker is told whether the navigation was overridden, matching the value returned.
                BrandSafetyUtils.onShouldOverrideUrlLoading(
                    "com.fenlania",
                    view,
                    request,
                    res
                )
                return res
            }
        }
        // The string template turns intent.data into text; if the intent carries no data URI, the
        // text passed is "null".
        webView.loadUrl("${intent.data}")
        val linearLayout = LinearLayout(this)
        linearLayout.orientation = LinearLayout.VERTICAL

        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )

        linearLayout.layoutParams = params
        // Children are stacked in the order added, so the toolbar sits above the web view.
        linearLayout.addView(toolbar)
        linearLayout.addView(webView)

        setContentView(linearLayout)
    }
}
