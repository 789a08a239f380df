/*
 * Shows a survey wall in a full-screen activity made of a toolbar above a WebView, both styled
 * from a JSON configuration passed in the launching intent. The WebView is kept on
 * MinoLin.orchestrator.surveyWebView, so it can outlive one activity instance: a "restore" flag
 * set when state is saved makes the next instance reuse it, and onDestroy destroys it only when
 * that flag is clear. System back, the toolbar back icon and orchestrator callbacks all depend on
 * backButtonState, which chooses between closing and an abandon dialog. Navigations to configured
 * security paths are reloaded with sec_token and sec_timestamp query parameters, and page finishes
 * and load errors are passed to the page's handleSurveyWallRedirect function.
 */
package com.minolin.tapsdk.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.net.UrlQuerySanitizer
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toolbar
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager
import com.safedk.android.utils.Logger
import com.minolin.tapresearchkotlinsdk.R
import com.minolin.tapsdk.SdkEventDetail
import com.minolin.tapsdk.MinoLin
import com.minolin.tapsdk.callback.TRErrorCallback
import com.minolin.tapsdk.callback.TRSurveyInterface
import com.minolin.tapsdk.models.configuration.TRConfiguration
import com.minolin.tapsdk.state.EventType
import com.minolin.tapsdk.state.LogLevel
import com.minolin.tapsdk.state.TRWebViewState
import com.minolin.tapsdk.utils.ActivityUtils
import com.minolin.tapsdk.utils.LogUtils
import com.minolin.tapsdk.utils.RemoteEventLogger

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:function-naming")
@SuppressLint("SetJavaScriptEnabled")
class TRWebViewActivity : Activity() {
    /**
     * Unknown keys are ignored, so a configuration payload with extra fields still decodes into
     * TRConfiguration.
     */
    private val json =
        Json {
            ignoreUnknownKeys = true
        }

    /**
     * Set only by setupConfig, and read by configureWebView, setupToolbar and showAbandonDialog;
     * reading it before it is set throws.
     */
    private lateinit var config: TRConfiguration
    /**
     * Null until configureWebViewCallback sets ShowCloseButton; the orchestrator can change it
     * later. With ShowCloseButton, back finishes the activity and onDestroy calls
     * closeSurveyWall(); any other value, null included, leads to the abandon dialog.
     */
    private var backButtonState: TRWebViewState? = null

    /**
     * True from onSaveInstanceState until the next onResume, and loaded from the saved bundle in
     * onCreate; it decides whether initWebView reuses the shared WebView and whether onDestroy
     * destroys it.
     */
    private var restore = false
    /**
     * Starts as a no-op and is replaced in onCreate.
     */
    private var errorCallback = TRErrorCallback {}

    /**
     * Typed Any? and cast at each use, so the field's type does not name OnBackInvokedCallback,
     * which exists only from API 33; it is set and read only behind TIRAMISU checks.
     */
    private var onBackPressedCallback: Any? = null
    private val TAG = "TRLog_WVA"

    /**
     * Runs only on API 35 and above. The listener turns system bar insets into margins on the
     * given view, so its content stays clear of the status and navigation bars. The cast needs
     * MarginLayoutParams, which the LinearLayout.LayoutParams given to mainLayout are.
     */
    private fun adjustEdgeToEdgeMargins(webView: View) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) return

        // Edge to edge
        ViewCompat.setOnApplyWindowInsetsListener(webView) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            // First apply the insets as margin to the view.
            view.layoutParams =
                (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Each side takes its own inset; for example, a 63 px status bar gives
                    // topMargin 63 and a 126 px navigation bar gives bottomMargin 126.
                    topMargin = insets.top
                    leftMargin = insets.left
                    bottomMargin = insets.bottom
                    rightMargin = insets.right
                }

            WindowInsetsCompat.CONSUMED // Return CONSUMED if you don't want the window insets to keep being passed down to descendant views.
        }
    }

    /**
     * Sizes and places the WebView from config.webview.frame, which is in dp and converted by
     * withDensity. A missing width or height becomes MATCH_PARENT, and a missing x or y becomes 0.
     */
    private fun configureWebView(webView: WebView) {
        webView.isVerticalScrollBarEnabled = true
        webView.isHorizontalScrollBarEnabled = true
        // Overrides the line above: the vertical scrollbar stays on only when scrolling is exactly
        // 1, and a missing value turns it off.
        webView.isVerticalScrollBarEnabled = config.webview?.scrolling == 1

        // For example, a frame width of 300 at density 2.0 gives 600 px.
        val params =
            RelativeLayout.LayoutParams(
                withDensity(config.webview?.frame?.width) ?: RelativeLayout.LayoutParams.MATCH_PARENT,
                withDensity(config.webview?.frame?.height) ?: RelativeLayout.LayoutParams.MATCH_PARENT,
            )
        params.leftMargin = withDensity(config.webview?.frame?.x) ?: 0
        params.topMargin = withDensity(config.webview?.frame?.y) ?: 0
        webView.layoutParams = params

        // The corner radius is set in raw pixels and is not scaled by withDensity; no fill colour
        // is set on the drawable.
        config.webview?.layer?.let { l ->
            val drawable = GradientDrawable()
            l.cornerRadius?.let {
                drawable.cornerRadius = it.toFloat()
            }
            webView.background = drawable
        }
    }

    /**
     * Starts from ShowCloseButton and then follows orchestrator states: CloseWebView finishes the
     * activity, the two button states replace backButtonState, and UpdateWebViewDimensions is
     * ignored. onDestroy unregisters this handler by passing null.
     */
    private fun configureWebViewCallback() {
        backButtonState = TRWebViewState.ShowCloseButton
        MinoLin.setOrchestratorWebViewCallback { state ->
            when (state) {
                is TRWebViewState.CloseWebView -> finish()
                TRWebViewState.ShowAbandonButton,
                TRWebViewState.ShowCloseButton,
                -> {
                    backButtonState = state
                }
                is TRWebViewState.UpdateWebViewDimensions -> return@setOrchestratorWebViewCallback
            }
        }
    }

    /**
     * Called from onDestroy only when restore is false. Destruction errors are logged, and the
     * shared reference is cleared either way.
     */
    private fun destroyWebView() {
        MinoLin.orchestrator?.surveyWebView?.let {
            try {
                it.destroy()
                LogUtils.internal(TAG, "destroyWebView(). destroyed webView")
            } catch (e: Exception) {
                LogUtils.internal(TAG, "destroyWebView(). did not destroy webView: $e")
            }
        }
        MinoLin.orchestrator?.surveyWebView = null
    }

    /**
     * A View can have only one parent, and addView throws if it already has one, so the shared
     * WebView is removed from its old layout before it is reused. A null parent makes the cast
     * throw; that is caught and logged as expected.
     */
    private fun detachWebView() {
        MinoLin.orchestrator?.surveyWebView?.let {
            try {
                (it.parent as ViewGroup).removeView(it)
                LogUtils.internal(TAG, "detachWebView(). removed global webView from parent")
            } catch (e: Exception) {
                LogUtils.internal(TAG, "detachWebView(). global webView does not have parent (ok)")
            }
        }
    }

    /**
     * Converts using this context's display metrics and truncates; for example, 16 dp at density
     * 2.75 gives 44 px.
     */
    private fun dpToPx(
        dp: Int,
        context: Context,
    ): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics,
        ).toInt()
    }

    /**
     * Opens the offer URL with ACTION_VIEW through the companion wrapper. A start failure, such as
     * no app that can handle the URL, is captured as an SDK error event and is not rethrown.
     */
    private fun handleOfferNavigation(
        offerUrl: String,
        context: Context,
    ) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(offerUrl))
        try {
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent)
        } catch (e: Exception) {
            val sdkEvt = SdkEventDetail("[handleOfferNavigation] ${e.message}", TRWebViewActivity::class.java.simpleName)
            MinoLin.orchestrator?.captureSdkEvent(sdkEvt, EventType.ERROR, LogLevel.ERROR, false)
        }
    }

    /**
     *
     * Initialize the WebView
     *
     */
    private fun initWebView(): WebView {
        // Detaches first, so that both a reused and a new WebView can be added to this instance's
        // layout.
        detachWebView()

        // If restoring, return the global WebView reference
        if (restore) {
            // Clears the flag and hands back the existing WebView. If the orchestrator or its
            // WebView is gone, !! throws, and onCreate's catch then finishes the activity.
            restore = false
            return MinoLin.orchestrator?.surveyWebView!!
        }

        // If not restoring, initialize a new WebView
        MinoLin.orchestrator?.let {
            // The page gets JavaScript and DOM storage, and the interface appears to it as
            // window.Android; calls made through it carry an offer URL to handleOfferNavigation.
            val webView =
                WebView(this).apply {
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    // Set up the JavaScript interface
                    addJavascriptInterface(
                        TRSurveyInterface { offerUrl ->
                            handleOfferNavigation(offerUrl, context)
                        },
                        "Android",
                    )
                }
            // Follows the WebView.WebViewTransport pattern used by WebChromeClient.onCreateWindow:
            // putting the new WebView into the transport and sending the message hands it to the
            // WebView that asked for a new window.
            val msg = MinoLin.childWebViewMessage()
            val transport = msg?.obj as WebView.WebViewTransport?
            transport?.webView = webView

            // Without a target the message cannot be delivered, so an error event is captured
            // instead. The WebView is still kept and shown.
            msg?.target?.let {
                msg.sendToTarget()
            } ?: run {
                val sdkEvtDetail = SdkEventDetail("WebViewTransport - Target Was Null", TRWebViewActivity::class.java.simpleName)
                MinoLin.orchestrator?.captureSdkEvent(sdkEvtDetail, EventType.ERROR, LogLevel.ERROR, true)
            }

            // The resource, intercept and page-start hooks report to the CreativeInfoManager and
            // BrandSafetyUtils helpers with the same package string. shouldInterceptRequest
            // returns whatever those helpers return for the default response.
            webView.webViewClient =
                object : WebViewClient() {
                    override fun onLoadResource(
                        view: WebView?,
                        url: String?,
                    ) {
                        super.onLoadResource(view, url)
                        CreativeInfoManager.onResourceLoaded("com.fenlania", view, url)
                    }

                    override fun shouldInterceptRequest(
                        view: WebView?,
                        webResourceRequest: WebResourceRequest?,
                    ): WebResourceResponse? =
                        CreativeInfoManager.onWebViewResponseWithHeaders(
                            "com.fenlania",
                            view,
                            webResourceRequest,
                            super.shouldInterceptRequest(view, webResourceRequest),
                        )

                    // Escapes a value for use inside a single-quoted JavaScript string literal
                    private fun escapeJs(value: CharSequence?): String =
                        value.toString()
                            .replace("\\", "\\\\")
                            .replace("'", "\\'")
                            .replace("\n", "\\n")
                            .replace("\r", "\\r")

                    private fun sendNavigationMessage(
                        view: WebView?,
                        error: WebResourceError?,
                    ) {
                        val errorCode = error?.errorCode
                        val errorDescription = escapeJs(error?.description)
                        val currentUrl = escapeJs(view?.url)
                        val js =
                            "handleSurveyWallRedirect('$currentUrl', '$errorDescription', '$errorCode')"
                        MinoLin.orchestrator?.evaluateJavascript(js)
                    }

                    // Returns true when the navigation was replaced, either by a reload with the
                    // security token or, while the view has no URL yet, by loading the request
                    // directly. It returns false to let the WebView continue on its own.
                    private fun handleUrlLoading(
                        view: WebView,
                        request: WebResourceRequest,
                    ): Boolean {
                        val urlStr: String = request.url.toString()
                        val didAppendSecurityToken = didLoadUrlWithToken(urlStr, view)

                        // didLoadUrlWithToken gives only true or null, so a non-null result always
                        // means the tokenised URL is already loading.
                        if (didAppendSecurityToken != null) return didAppendSecurityToken

                        if (view.url == null) {
                            view.loadUrl(urlStr)
                            return true
                        }

                        return false
                    }

                    // Makes the decision first and reports it to BrandSafetyUtils before returning
                    // it unchanged.
                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        request: WebResourceRequest,
                    ): Boolean {
                        Logger.d("MinoLin|SafeDK: Execution> Lcom/minolin/tapsdk/webview/TRWebViewActivity\$initWebView\$1\$2;->shouldOverrideUrlLoading(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)Z")
                        val shouldOverride = handleUrlLoading(view, request)
                        BrandSafetyUtils.onShouldOverrideUrlLoading("com.fenlania", view, request, shouldOverride)
                        return shouldOverride
                    }

                    override fun onPageStarted(
                        view: WebView?,
                        url: String?,
                        favicon: Bitmap?,
                    ) {
                        super.onPageStarted(view, url, favicon)
                        BrandSafetyUtils.onWebViewPageStarted("com.fenlania", view, url)
                    }

                    // onReceivedError with a request runs for any failed resource, subresources
                    // included, so each such failure also reaches handleSurveyWallRedirect.
                    override fun onReceivedError(
                        view: WebView?,
                        request: WebResourceRequest?,
                        error: WebResourceError?,
                    ) {
                        super.onReceivedError(view, request, error)
                        sendNavigationMessage(view, error)
                    }

                    // Every finished page is reported with a null error, which shows up in the
                    // page call as the text 'null'.
                    override fun onPageFinished(
                        view: WebView?,
                        url: String?,
                    ) {
                        super.onPageFinished(view, url)
                        sendNavigationMessage(view, null)
                    }

                    // Returning true tells WebView that the app handled the lost renderer, so the
                    // app process is not ended. The dead view is removed from its parent, with
                    // failures swallowed. Its client is reset to a plain WebViewClient, so no
                    // further callbacks reach this code, before it is destroyed and cleared. The
                    // activity that hosted it, or else this one, is then finished.
                    override fun onRenderProcessGone(
                        view: WebView?,
                        detail: RenderProcessGoneDetail?,
                    ): Boolean {
                        val host = (view?.parent as? ViewGroup)?.context as? Activity
                        runCatching {
                            (view?.parent as ViewGroup).removeView(view)
                        }
                        MinoLin.orchestrator?.surveyWebView?.webViewClient = WebViewClient()
                        MinoLin.orchestrator?.surveyWebView?.destroy()
                        MinoLin.orchestrator?.surveyWebView = null
                        RemoteEventLogger.postEvent(
                            Log.INFO,
                            "TRWebViewActivity.initWebView",
                            "content webview received onRenderProcessGone from system to reclaim resources.",
                        )
                        (host ?: this@TRWebViewActivity).finish()
                        return true
                    }
                }

            // The new WebView becomes the shared one that the final return reads back.
            it.surveyWebView = webView
        }

        return MinoLin.orchestrator?.surveyWebView!!
    }

    /**
     * If the current URL matches a security path and a changed tokenised URL can be built, loading
     * that URL takes the place of the reload. Otherwise the page reloads as it is, including when
     * the token already matches, because then getUrlWithSecurityToken returns null.
     */
    private fun pageReloadCallback(webView: WebView) {
        val url = webView.url
        if (didLoadUrlWithToken(url, webView) != null) return

        webView.reload()
    }

    private fun isTablet() = resources.getBoolean(R.bool.isTablet)

    /**
     * Portrait becomes landscape, and any other orientation becomes portrait. This sets a fixed
     * orientation, so turning the device no longer rotates the screen.
     */
    private fun rotateScreen() {
        requestedOrientation =
            if (resources.configuration.orientation ==
                Configuration.ORIENTATION_PORTRAIT
            ) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
    }

    /**
     * Back route for older platforms; the OnBackInvokedCallback registered in onCreate is the API
     * 33+ route. Both end in onBackPress.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        LogUtils.internal(TAG, "---- Received onBackPressed ----")
        onBackPress()
    }

    /**
     * With ShowCloseButton the activity finishes. Any other state shows the abandon dialog over
     * the shared WebView, and does nothing if there is none.
     */
    private fun onBackPress() {
        LogUtils.internal(TAG, "---- Received onBackPress ----")
        when (backButtonState) {
            TRWebViewState.ShowCloseButton -> {
                finish()
            }
            else -> {
                MinoLin.orchestrator?.surveyWebView?.let(::showAbandonDialog)
            }
        }
    }

    /**
     * Tells the page to close when in close state, unregisters the back callback while ignoring
     * any failure, and detaches the WebView. It then drops the orchestrator callback and
     * webViewMessage.
     */
    override fun onDestroy() {
        LogUtils.internal(TAG, "onDestroy()")
        super.onDestroy()

        if (backButtonState == TRWebViewState.ShowCloseButton) {
            MinoLin.orchestrator?.evaluateJavascript("closeSurveyWall()")
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            LogUtils.internal(TAG, "---- Unregister onBackInvoked callback ----")
            try {
                onBackPressedCallback?.let {
                    onBackInvokedDispatcher.unregisterOnBackInvokedCallback(
                        it as OnBackInvokedCallback,
                    )
                }
            } catch (_: Throwable) {
            }
        }

        detachWebView()
        // While restore is true the WebView is kept. For example, on rotation onSaveInstanceState
        // sets restore, this instance skips destroyWebView, and the next onCreate reads
        // KEY_RESTORE and reuses the same WebView.
        if (!restore) {
            destroyWebView()
        }

        MinoLin.setOrchestratorWebViewCallback(null)
        MinoLin.orchestrator?.webViewMessage = null
    }

    /**
     * After a resume, a later destroy is a real teardown unless a new save happens, so restore is
     * cleared. If the orchestrator or its WebView is missing, there is nothing to show and the
     * activity finishes.
     */
    override fun onResume() {
        super.onResume()
        restore = false
        if (MinoLin.orchestrator == null || MinoLin.orchestrator?.surveyWebView == null) {
            LogUtils.e(TAG, "onResume() orchestrator null.  exit survey wall.")
            finish()
        }
    }

    /**
     * The restore flag must be read before initWebView, and setupConfig must run before
     * setupToolbar and configureWebView, which read config. Any Throwable during view setup is
     * posted to RemoteEventLogger and finishes the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtils.internal(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            LogUtils.internal(TAG, "---- Register onBackInvoked callback ----")
            onBackPressedCallback =
                OnBackInvokedCallback {
                    LogUtils.internal(TAG, "---- Received onBackInvoked ----")
                    onBackPress()
                }
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                onBackPressedCallback as OnBackInvokedCallback,
            )
        }

        ActivityUtils.allowShowFromLockscreen(TAG, this)

        // The flag is present only if onSaveInstanceState ran for an earlier instance.
        savedInstanceState?.let {
            restore = it.getBoolean(KEY_RESTORE, false)
        }

        // A logging callback is the default, and the orchestrator's placement error callback
        // replaces it when there is one.
        errorCallback =
            TRErrorCallback { error ->
                LogUtils.internal(TAG, "error: $error")
            }

        MinoLin.orchestrator?.showContentForPlacementErrorCallback?.let {
            errorCallback = it
        }

        // Everything below needs the orchestrator, so without one the activity closes before any
        // view is built.
        if (MinoLin.orchestrator == null) {
            finish()
            return
        }

        val toolbar = Toolbar(this)

        setupConfig()

        try {
            val webView = initWebView()
            setupToolbar(toolbar, webView)
            configureWebViewCallback()
            configureWebView(webView)

            // Vertical layout: the toolbar is added first, so it sits above the WebView.
            val mainLayout =
                LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                    layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT,
                        )
                }

            adjustEdgeToEdgeMargins(mainLayout)

            mainLayout.addView(toolbar)
            mainLayout.addView(webView)

            setContentView(mainLayout)

            // Force phones to orient in portrait mode - tablets should use their configured orientation
            if (!isTablet()) {
                // Posted to the WebView's message queue, so the orientation request runs after
                // onCreate has finished.
                webView.post {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        } catch (e: Throwable) {
            RemoteEventLogger.postEvent(
                Log.INFO,
                "TRWebViewActivity.onCreate",
                "Exception occurred: ",
                e,
            )
            finish()
        }
    }

    /**
     * Helpers that need no activity instance; the token functions are internal so that code
     * outside this class can reuse them.
     */
    companion object {
        // Starts the activity through SafeDK's ad click detection
        @JvmStatic
        fun safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(
            context: Context,
            intent: Intent?,
        ) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // A null intent is ignored. Otherwise the intent is passed to detectAdClick before the
            // activity is started.
            if (intent == null) return
            BrandSafetyUtils.detectAdClick(intent, "com.fenlania")
            context.startActivity(intent)
        }

        internal fun didLoadUrlWithToken(
            url: String?,
            view: WebView,
        ): Boolean? {
            try {
                val urlStr = url.toString()
                MinoLin.securityUrlPaths?.find { path ->
                    urlStr.contains(path)
                }?.let {
                    getUrlWithSecurityToken(urlStr)?.let { newUrl ->
                        view.loadUrl(newUrl)
                        return true
                    }
                }
                return null
            } catch (e: Exception) {
                val sdkEvt = SdkEventDetail("[didLoadUrlWithToken] ${e.message}", TRWebViewActivity::class.java.simpleName)
                MinoLin.orchestrator?.captureSdkEvent(sdkEvt, EventType.ERROR, LogLevel.ERROR, false)
            }
            return null
        }

        /**
         * Returns null when there is no current placement tag or no hash for it. A null token or
         * timestamp makes !! throw, which didLoadUrlWithToken catches.
         */
        internal fun getUrlWithSecurityToken(url: String): String? {
            val placementTag = MinoLin.currentPlacement?.tag
            val uri =
                placementTag?.let { tag ->
                    MinoLin.securityHashes?.get(
                        tag,
                    )?.let { placementHash ->
                        setUrlQueryParameters(
                            url,
                            hashMapOf(
                                Pair("sec_token", placementHash.token!!),
                                Pair("sec_timestamp", placementHash.timestamp!!),
                            ),
                        )
                    }
                }
            // An unchanged result, meaning both values are already present, is turned into null,
            // so callers take their normal path and do not load an identical URL.
            return if (uri == url) {
                null
            } else {
                uri
            }
        }

        /**
         * Each key is re-read from the URL built so far. A missing key is appended, an equal value
         * is kept, and a different value is replaced only where it follows that key in the
         * query. For example, "a?sec_token=1" with sec_token 2 becomes
         * "a?sec_token=2".
         */
        internal fun setUrlQueryParameters(
            url: String,
            parameters: HashMap<String, String>,
        ): String {
            var resultUrl = url
            var sanitizer: UrlQuerySanitizer
            for ((key, value) in parameters) {
                // The URL is parsed again for each key because the previous key may have changed
                // it.
                sanitizer = UrlQuerySanitizer(resultUrl)
                val existingValue = sanitizer.getValue(key)
                if (existingValue == null) {
                    resultUrl =
                        Uri.parse(resultUrl).buildUpon()
                            .appendQueryParameter(key, value)
                            .build().toString()
                    continue
                } else if (existingValue == value) {
                    continue
                }
                // Replacement uses a lambda, so a '$' or '\' in the value is inserted as a literal
                // character. The value is not percent-encoded here, unlike when it is appended.
                // For example, "a?x=1&sec_token=1#f" with token 2 becomes "a?x=1&sec_token=2#f".
                resultUrl =
                    Regex("([?&]${Regex.escape(key)}=)${Regex.escape(existingValue)}(?=[&#]|$)")
                        .replace(resultUrl) { it.groupValues[1] + value }
            }
            return resultUrl
        }
    }

    /**
     * Decodes the "configuration" extra. If the extra is missing, config stays unset, and the
     * first read in onCreate's try block throws and finishes the activity.
     */
    private fun setupConfig() {
        intent.extras?.getString("configuration")?.let {
            config = json.decodeFromString<TRConfiguration>(it)
        }
    }

    /**
     * Builds the toolbar only when navigationBar is configured. Color.parseColor throws on a
     * colour string it cannot parse, which onCreate's catch turns into finishing.
     */
    private fun setupToolbar(
        toolbar: Toolbar,
        webView: WebView,
    ) {
        config.navigationBar?.let { nav ->
            // Set title
            toolbar.title = nav.title

            // Set background color
            toolbar.background = ColorDrawable(Color.parseColor(nav.backgroundColor))

            // Set custom back button icon
            val backButton = ContextCompat.getDrawable(this, R.drawable.baseline_arrow_back_black_18)
            toolbar.navigationIcon = backButton

            // Set navigation click listener
            toolbar.setNavigationOnClickListener {
                // Unlike system back, the close state here does not finish the activity; it only
                // calls closeSurveyWall() in the page.
                val orc = MinoLin.orchestrator
                if (backButtonState == TRWebViewState.ShowCloseButton) {
                    orc?.evaluateJavascript("closeSurveyWall()")
                } else {
                    showAbandonDialog(webView)
                }
            }

            // Create the reload button
            val reloadButton =
                ImageButton(toolbar.context).apply {
                    setImageDrawable(
                        ContextCompat.getDrawable(
                            toolbar.context,
                            R.drawable.ic_reload_black_24dp,
                        ),
                    )
                    setBackgroundColor(Color.TRANSPARENT)
                    // Set layout parameters for the ImageButton
                    layoutParams =
                        Toolbar.LayoutParams(
                            // width
                            Toolbar.LayoutParams.WRAP_CONTENT,
                            // height
                            Toolbar.LayoutParams.WRAP_CONTENT,
                            // gravity
                            Gravity.END,
                        ).apply {
                            // The reload button sits at the end with a 16 dp end margin; the
                            // rotate button's 28 dp margin places it beside it.
                            marginEnd = dpToPx(16, context)
                        }

                    setOnClickListener {
                        pageReloadCallback(webView)
                    }
                }

            // Create the rotate button
            val rotateButton =
                ImageButton(toolbar.context).apply {
                    setImageDrawable(
                        ContextCompat.getDrawable(
                            toolbar.context,
                            R.drawable.mobile_devices_rotate,
                        )?.apply {
                            setTint(Color.BLACK)
                        },
                    )
                    setBackgroundColor(Color.TRANSPARENT)

                    // Set layout parameters with appropriate margins
                    layoutParams =
                        Toolbar.LayoutParams(
                            Toolbar.LayoutParams.WRAP_CONTENT,
                            Toolbar.LayoutParams.WRAP_CONTENT,
                            Gravity.END,
                        ).apply {
                            // Position it to the left of the reload button
                            marginEnd = dpToPx(28, context) // Space for reload button
                        }

                    setOnClickListener {
                        rotateScreen()
                    }
                }

            // Add the buttons to the toolbar
            toolbar.addView(reloadButton)
            // Only phones get the rotate button; tablets keep their configured orientation.
            if (!isTablet()) {
                toolbar.addView(rotateButton)
            }
        }
    }

    private fun showAbandonDialog(webView: WebView) {
        val builder = AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog)
        builder.setTitle(config.navigationBar?.abandonNavItem?.title)
        builder.setMessage(config.navigationBar?.abandonNavItem?.abandonModal?.message)

        builder.setPositiveButton(
            config.navigationBar?.abandonNavItem?.abandonModal?.actionTitle,
        ) { _, _ ->
            MinoLin.orchestrator?.evaluateJavascript("abandonSurvey()", {
                it?.replace(
                    "\"",
                    "",
                )?.also { url ->
                    if (URLUtil.isValidUrl(url)) {
                        webView.loadUrl(url)
                    }
                }
            })
        }

        builder.setNegativeButton(
            config.navigationBar?.abandonNavItem?.abandonModal?.dismissTitle,
        ) { dialog, _ ->
            dialog.dismiss()
        }

        val dialog = builder.create()
        dialog.show()

        // The window background uses the navigation bar colour and is set after show().
        config.navigationBar?.let { navigationBar ->
            dialog.window?.setBackgroundDrawable(
                ColorDrawable(Color.parseColor(navigationBar.backgroundColor)),
            )
        }
    }

    /**
     * Uses the system display density rather than this activity's resources, passes null through
     * and truncates; for example, 100.5 at density 2.75 gives 276.
     */
    private fun withDensity(value: Float?): Int? {
        val density = Resources.getSystem().displayMetrics.density

        return value?.let { (it * density).toInt() }
    }

    /**
     * Each touch is passed to DetectTouchUtils before normal dispatch, which is not otherwise
     * changed.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        DetectTouchUtils.activityOnTouch("com.fenlania", ev)

        return super.dispatchTouchEvent(ev)
    }

    /**
     * The flag goes into the bundle for the next instance's onCreate and into the field, so this
     * instance's onDestroy keeps the shared WebView.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogUtils.internal(TAG, "onSaveInstanceState()")
        outState.putBoolean(KEY_RESTORE, true)
        restore = true
    }
}

/**
 * The bundle key written by onSaveInstanceState and read in onCreate.
 */
private const val KEY_RESTORE = "restore"
