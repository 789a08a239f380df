/*
 * Runs a hidden WebView that loads a remote page and carries commands into it and callbacks out of
 * it. The constructor calls initialize. initialize creates the WebView, installs a TRJSInterface
 * bridge under the name "Android", adds web and chrome clients, and loads a URL built from device,
 * app and user data. When the page reports back through the bridge, sdkInitCallback marks the
 * shared SdkStateHolder initialized. It then either announces readiness or replays commands queued
 * during a restart. Commands sent through evaluateJavascript are health-checked first. If the page
 * is dead, the command is queued in pendingTransactions and restart reloads the page under a
 * timeout timer.
 */
package com.minolin.tapsdk.webview

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Build
import android.os.Message
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager
import com.safedk.android.utils.Logger
import com.minolin.tapsdk.SdkEventDetail
import com.minolin.tapsdk.MinoLin
import com.minolin.tapsdk.callback.TRContentCallback
import com.minolin.tapsdk.callback.TRErrorCallback
import com.minolin.tapsdk.callback.TRJSInterface
import com.minolin.tapsdk.callback.TRQQDataCallback
import com.minolin.tapsdk.callback.TRRewardCallback
import com.minolin.tapsdk.callback.TRSdkReadyCallback
import com.minolin.tapsdk.models.TRError
import com.minolin.tapsdk.models.TRInitPayload
import com.minolin.tapsdk.state.EventType
import com.minolin.tapsdk.state.LogLevel
import com.minolin.tapsdk.state.SdkState
import com.minolin.tapsdk.state.SdkStateHolder
import com.minolin.tapsdk.state.TRWebViewState
import com.minolin.tapsdk.storage.PreferenceManager
import com.minolin.tapsdk.storage.SdkFeatureToggleStorage
import com.minolin.tapsdk.utils.AppIdUtil
import com.minolin.tapsdk.utils.ConnectionUtils
import com.minolin.tapsdk.utils.LogUtils
import com.minolin.tapsdk.utils.PlatformUtils
import com.minolin.tapsdk.utils.RemoteEventLogger
import com.minolin.tapsdk.utils.TapErrorCodes
import com.minolin.tapsdk.utils.TimerUtil

import java.net.URLEncoder
import java.util.LinkedList
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Holds the callbacks the host app supplied, and the state of the page WebView between
 * construction and any number of restarts. Several callbacks can be swapped later through
 * resetCallbacks and the single-callback reset methods.
 */
class TROrchestrator(
    private val apiToken: String,
    private var userIdentifier: String?,
    internal val applicationContext: Context,
    private var presentationCallback: (String) -> Unit,
    private var rewardCallback: TRRewardCallback? = null,
    private var sdkReadyCallback: TRSdkReadyCallback? = null,
    internal var contentCallback: TRContentCallback? = null,
    internal var errorCallback: TRErrorCallback,
    private var tapDataCallback: TRQQDataCallback? = null,
    private val isManualInit: Boolean = false,
    internal val sdkStateHolder: SdkStateHolder,
) {
    /**
     * Called by internalWebViewCallback whenever the page reports a view state, and by restart
     * with CloseWebView.
     */
    var webViewCallback: ((webViewState: TRWebViewState) -> Unit)? = null
    /**
     * Holds the Message from the latest onCreateWindow. restart clears it on MinoLin.orchestrator.
     */
    var webViewMessage: Message? = null

    /**
     * Pairs a JavaScript command with its result callback while a restart is under way, so
     * sdkInitCallback can replay it or fail it.
     */
    data class PendingTransaction(
        val message: String,
        val callback: ((String) -> Unit)?
    )

    /**
     * Null before initialize succeeds and after the render process is lost. restart and
     * resetCallbacks call initialize instead of loadSDKUrl when it is null.
     */
    internal var orcaWebView: WebView? = null
    internal var surveyWebView: WebView? = null
    internal var dialogWebView: WebView? = null
    /**
     * Recreated by every configureWebView call. The reset methods update this instance instead of
     * rebuilding it.
     */
    internal var trjsInterface: TRJSInterface? = null
    /**
     * True from restart until sdkInitCallback, onOrcaRestartFailed or a failed initialize. It
     * decides whether init replays queued work or reports readiness, and whether the restart timer
     * marks a failure.
     */
    internal var isRestarting = false

    /**
     * onEvaluateJavascriptFailed picks one of these two by looking for a command name in the
     * failed JavaScript text.
     */
    internal var showContentForPlacementErrorCallback: TRErrorCallback? = null
    internal var sendUserAttributesErrorCallback: TRErrorCallback? = null

    /**
     * Adds in evaluateJavascript and the drain in sdkInitCallback both lock on this orchestrator,
     * so an add cannot slip between the replay and clear().
     */
    internal val pendingTransactions: LinkedList<PendingTransaction> = LinkedList()

    companion object {
        private const val TAG = "TRLog_OR"
    }

    /**
     * The bridge keeps this forwarder, not webViewCallback itself, so a new webViewCallback takes
     * effect without rebuilding or resetting the bridge.
     */
    private val internalWebViewCallback: (TRWebViewState) -> Unit = { webViewState ->
        webViewCallback?.invoke(webViewState)
    }

    /**
     * Forwards to whatever contentCallback holds at call time, so replacing contentCallback needs
     * no bridge update.
     */
    private val internalContentCallback = object : TRContentCallback {
        override fun onMinoLinContentDismissed(placementTag: String) {
            contentCallback?.onMinoLinContentDismissed(placementTag)
        }

        override fun onMinoLinContentShown(placementTag: String) {
            contentCallback?.onMinoLinContentShown(placementTag)
        }
    }

    /**
     * Runs when the page signals that it has started. The page's user identifier replaces the
     * local one, so the next buildURL sends the page's value.
     */
    private val sdkInitCallback: (TRInitPayload) -> Unit = { initPayload ->
        if (userIdentifier != initPayload.userIdentifier) {
            userIdentifier = initPayload.userIdentifier
        }
        sdkStateHolder.state = SdkState.initialized
        storeTag()
        if (isRestarting) {
            // Stopping the timer here keeps its timeout from calling onOrcaRestartFailed after a
            // successful revive.
            TimerUtil.stopTimer("restartTimer")
            RemoteEventLogger.postEvent(
                Log.INFO,
                "TROrchestrator.sdkInitCallback",
                "pending transactions: $pendingTransactions",
                category = "orca_revive",
                label = "revive_success"
            )
            isRestarting = false
            synchronized(this) {
                if (pendingTransactions.isNotEmpty()) {
                    // With the toggle on, each queued command is sent again with
                    // restartOrcaWhenFail false, so a second failure does not start another
                    // restart. With it off, each command goes straight to its error path. Passing
                    // true there skips the "2nd attempt failed" log.
                    val retry = SdkFeatureToggleStorage.isEnabled("retry_last_callback_on_restart")
                    pendingTransactions.forEach { pendingTransaction ->
                        LogUtils.internal(TAG, "execute pending transaction: $pendingTransaction")
                        if (retry) {
                            // evaluateJavascript only launches a coroutine, so these sends run
                            // after the list is cleared below. Each send uses the message and
                            // callback captured here.
                            evaluateJavascript(
                                pendingTransaction.message,
                                pendingTransaction.callback,
                                false
                            )
                        } else {
                            onEvaluateJavascriptFailed(
                                pendingTransaction.message,
                                pendingTransaction.callback, true
                            )
                        }
                    }
                    pendingTransactions.clear()
                }
            }
        } else {
            // First start, not a revive: the page is told which optional callbacks exist, and then
            // the host is told the SDK is ready.
            notifyRewardCallbackAvailability(trjsInterface?.rewardCallback)
            notifyQQDataCallbackAvailability(trjsInterface?.qqDataCallback)
            sdkReadyCallback?.onMinoLinSdkReady()
        }
    }

    /**
     * Any Throwable raised while building or loading the WebView is caught inside initialize and
     * reported through errorCallback.
     */
    init {
        initialize()
    }

    private fun configureWebChromeClient() {
        orcaWebView?.webChromeClient = object : WebChromeClient() {
            // Returning true marks every console message as handled, so page console output is not
            // passed on to the default handling.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                return true
            }

            // Returning true tells the WebView the host will create the new window. The Message is
            // kept in webViewMessage for the code that completes that step.
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // SafeDK brand-safety instrumentation
                Logger.d("MinoLin|SafeDK: Execution> Lcom/minolin/tapsdk/webview/TROrchestrator\$configureWebChromeClient\$1;->onCreateWindow(Landroid/webkit/WebView;ZZLandroid/os/Message;)Z")

                webViewMessage = resultMsg

                val created = true
                // The same result is passed to the brand-safety hook and returned, so the hook
                // sees exactly what the WebView receives.
                BrandSafetyUtils.onWebChromeClientCreateWindow("com.fenlania", view, resultMsg, created)
                return created
            }
        }
    }

    /**
     * Installed on orcaWebView, not on the view passed to configureWebView. Most overrides keep
     * the default behaviour and also report to the brand-safety or creative hooks.
     */
    private fun configureWebViewClient() {
        orcaWebView?.webViewClient = object : WebViewClient() {
            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
                CreativeInfoManager.onResourceLoaded("com.fenlania", view, url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                BrandSafetyUtils.onWebViewPageFinished("com.fenlania", view, url)
            }

            override fun onPageStarted(
                view: WebView,
                url: String,
                favicon: Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)
                LogUtils.i("TROrchestratorWebView", "Load url: $url")
            }

            override fun onReceivedHttpError(
                view: WebView,
                request: WebResourceRequest,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                LogUtils.e("TROrchestratorWebView", "onReceivedHttpError: $errorResponse")
            }

            // captureSdkEvent sends this through evaluateJavascript. While the page is loading the
            // state is initializing, so a failed health check does not restart. Instead it ends in
            // onEvaluateJavascriptFailed, which matches neither command name and only posts the
            // remote log.
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)

                val errorMessage = error?.description ?: "Unknown error"
                val message = "onReceivedError: $errorMessage" +
                        " url: ${request?.url}" +
                        " sdk->[${sdkStateHolder.state}]"
                LogUtils.e("TROrchestrator", message)

                val errorDetail = SdkEventDetail(message, "TROrchestrator")
                captureSdkEvent(errorDetail, EventType.LOG, LogLevel.ERROR, false)
            }

            override fun onRenderProcessGone(
                view: WebView?,
                detail: RenderProcessGoneDetail?
            ): Boolean {
                // Below API 26 the detail cannot say whether the process crashed, so the event is
                // reported as a crash.
                val didCrash = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) detail?.didCrash() else true
                if (orcaWebView != null) {
                    RemoteEventLogger.postEvent(
                        Log.INFO,
                        "TROrchestrator.configureWebViewClient",
                        "orca webview received onRenderProcessGone from system to reclaim resources. didCrash: $didCrash."
                    )
                }
                orcaWebView?.run {
                    // The view gets a plain WebViewClient before destroy, so none of these hooks
                    // run for the destroyed view.
                    webViewClient = WebViewClient()
                    destroy()
                }
                // With the field null, the next checkOrca reports "orcaWebView null".
                // evaluateJavascript then restarts, and initialize(1) builds a fresh WebView.
                orcaWebView = null
                // Returning true tells the system the loss was handled, so the app process is not
                // ended.
                return true
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                // The default response from super is handed to the creative hook, and whatever the
                // hook returns is served to the page.
                return CreativeInfoManager.onWebViewResponseWithHeaders(
                    "com.fenlania", view, request,
                    super.shouldInterceptRequest(view, request)
                )
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val shouldOverride = super.shouldOverrideUrlLoading(view, url)
                BrandSafetyUtils.onShouldOverrideUrlLoading("com.fenlania", view, url, shouldOverride)
                return shouldOverride
            }
        }
    }

    /**
     * Blocking Play services lookup, reached from buildURL on the IO dispatcher. Returns null when
     * the user limits ad tracking or when any exception occurs.
     */
    private fun getAdvertisingId(context: Context): String? {
        return try {
            val adInfo: AdvertisingIdClient.Info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            val isLat = adInfo.isLimitAdTrackingEnabled
            if (!isLat) adInfo.id else null
        } catch (e: Exception) {
            LogUtils.internal(TAG, "Failed to get advertising ID: $e")
            null
        }
    }

    /**
     * Size in density-independent units, width first. For example, 1080x2400 pixels at density 3.0
     * gives "360.0x800.0".
     */
    private fun getDisplayDimensions(): String {
        val density = Resources.getSystem().displayMetrics.density
        val dpHeight: Float = Resources.getSystem().displayMetrics.heightPixels / density
        val dpWidth: Float = Resources.getSystem().displayMetrics.widthPixels / density
        return "${dpWidth}x${dpHeight}"
    }

    /**
     * isRevive is 0 for a first start and 1 when restart calls this. It reaches the URL as
     * is_revive.
     */
    private fun initialize(isRevive: Int? = 0) {
        try {
            orcaWebView = WebView(applicationContext)
            configureWebView(orcaWebView!!)
            loadSDKUrl(isRevive)
        } catch (t: Throwable) {
            // A failed build clears the restart flag and leaves the state initialization_failed,
            // which is the state resetCallbacks looks for before trying again.
            isRestarting = false
            sdkStateHolder.state = SdkState.initialization_failed
            RemoteEventLogger.postEvent(
                Log.INFO,
                "TROrchestrator.initialize",
                "Failed to initialize: ",
                t
            )
            errorCallback.onMinoLinDidError(
                TRError(
                    code = TapErrorCodes.SERVICE_UNAVAILABLE.code,
                    message = TapErrorCodes.SERVICE_UNAVAILABLE.errorMessage()
                )
            )
        }
    }

    /**
     * The URL is built on IO because of the blocking advertising ID lookup. Only the connectivity
     * check and loadUrl run on Main, where the WebView lives.
     */
    private fun loadSDKUrl(isRevive: Int? = 0) {
        CoroutineScope(Dispatchers.IO).launch {
            val orcaUrl = buildURL(
                "android", "3.5.3",
                PlatformUtils.devPlatform(), PlatformUtils.devVersion(),
                isRevive
            )
            withContext(Dispatchers.Main) {
                // When offline the state is not changed and nothing loads. Only NETWORK_ERROR is
                // sent.
                if (!ConnectionUtils.isOnline(applicationContext)) {
                    errorCallback.onMinoLinDidError(
                        TRError(
                            code = TapErrorCodes.NETWORK_ERROR.code,
                            message = TapErrorCodes.NETWORK_ERROR.description
                        )
                    )
                } else {
                    // The state is set to initializing before the load, so failed health checks
                    // during page start fail fast instead of triggering restart.
                    this@TROrchestrator.sdkStateHolder.state = SdkState.initializing
                    LogUtils.internal(TAG, "orcaUrl: $orcaUrl")
                    orcaWebView?.loadUrl(orcaUrl)
                }
            }
        }
    }

    /**
     * Chooses the error callback by substring. For example, a command containing
     * "showContentForPlacement(" reaches showContentForPlacementErrorCallback, and any other
     * command only gets the remote log below.
     */
    internal fun onEvaluateJavascriptFailed(
        message: String,
        callback: ((String) -> Unit)?,
        isOrcaRestartSuccess: Boolean = true
    ) {
        if (message.contains("showContentForPlacement")) {
            showContentForPlacementErrorCallback?.onMinoLinDidError(
                TRError(
                    code = TapErrorCodes.SERVICE_UNAVAILABLE.code,
                    message = TapErrorCodes.SERVICE_UNAVAILABLE.description
                )
            )
        } else if (message.contains("sendUserAttributes")) {
            sendUserAttributesErrorCallback?.onMinoLinDidError(
                TRError(
                    code = TapErrorCodes.SERVICE_UNAVAILABLE.code,
                    message = TapErrorCodes.SERVICE_UNAVAILABLE.description
                )
            )
        }

        if (!isOrcaRestartSuccess) {
            RemoteEventLogger.postEvent(
                Log.INFO,
                "TROrchestrator.evaluateJavascript",
                "2nd attempt failed.  " +
                        "message: [$message]  " +
                        "callback: [$callback]  " +
                        "sdk status: [${sdkStateHolder.state}]"
            )
        }
    }

    /**
     * sdkInitCallback stops this timer by the "restartTimer" name. If it fires while isRestarting
     * is still true, the revive is marked failed and logged.
     */
    private fun startRestartTimer() {
        TimerUtil.startTimer("restartTimer", 20) {
            if (isRestarting) {
                this.onOrcaRestartFailed()

                RemoteEventLogger.postEvent(
                    Log.INFO,
                    "TROrchestrator.startRestartTimer",
                    "orca restart timed out",
                    category = "orca_revive",
                    label = "revive_failure"
                )
            }
        }
    }

    /**
     * Besides returning the URL, this overwrites the shared MinoLin.headers entries with the same
     * device and SDK values.
     */
    internal fun buildURL(
        sdkPlatform: String,
        sdkVersion: String,
        devPlatform: String,
        devVersion: String,
        isRevive: Int? = 0
    ): String {
        val displayDimensions = this.getDisplayDimensions()
        val useStagingEnv = PreferenceManager.getUseHothLegacyPrefs(applicationContext)
        // A null advertising ID becomes the text "null" in both the header and the URL.
        val advertisingId = this.getAdvertisingId(applicationContext).toString()
        val locale = Locale.getDefault().language
        val manualInit = if (isManualInit) 1 else 0

        MinoLin.headers["X-SDK-Version"] = sdkVersion
        MinoLin.headers["X-SDK-Platform"] = sdkPlatform
        MinoLin.headers["X-Dev-Version"] = devVersion
        MinoLin.headers["X-Dev-Platform"] = devPlatform
        MinoLin.headers["X-Display-Dimensions"] = "$displayDimensions"
        MinoLin.headers["X-Device-Identifier"] = advertisingId
        MinoLin.headers["X-OS-Version"] = Build.VERSION.SDK_INT.toString()
        MinoLin.headers["X-Device-Name"] = "${Build.MANUFACTURER} ${Build.MODEL}"

        val connectionType =
            ConnectionUtils.getConnectionType(applicationContext)
        val carrier =
            ConnectionUtils.getMobileCarrierName(applicationContext)
        MinoLin.headers["X-Connection-Type"] = connectionType
        MinoLin.headers["X-Carrier"] = carrier

        var vendorId = ""

        // A blank app ID adds no vendor_identifier header or parameter.
        AppIdUtil.getAppId(applicationContext).let {
            vendorId = it
            if (it.isNotBlank()) {
                vendorId = "&vendor_identifier=$it"
                MinoLin.headers["vendor_identifier"] = it
            }
        }
        // env id only used for hoth environment
        val envId = if (useStagingEnv) "&env=hoth" else ""

        // Milliseconds divided by 10000, so the value changes once every ten seconds. For example,
        // 123456789 ms gives 12345.
        val uniqueStr = System.currentTimeMillis() / 10000

        val timestamp = System.currentTimeMillis()

        val baseUrl: String = if (useStagingEnv) {
            "https://orca-staging.example"
        } else {
            "https://orca.example"
        }

        // Everything after '#' is in the fragment, which the page reads itself. Only carrier and
        // user_identifier are URL-encoded, so a carrier of "A B" is sent as "A+B", and a null user
        // identifier is sent as "null".
        val url = baseUrl +
                "/?t=${uniqueStr}" +
                "/" +
                "#?api_token=${apiToken}" +
                "&connection_type=$connectionType" +
                "&carrier=${URLEncoder.encode(carrier.toString(), "UTF-8")}" +
                "&sdk_platform=$sdkPlatform" +
                "&sdk_version=$sdkVersion" +
                "&dev_platform=$devPlatform" +
                "&target_sdk_version=${applicationContext.applicationInfo.targetSdkVersion}" +
                "&os_version=${Build.VERSION.SDK_INT}" +
                "&dev_version=$devVersion" +
                "&user_identifier=${URLEncoder.encode(userIdentifier.toString(), "UTF-8")}" +
                "&display_dimensions=$displayDimensions" +
                "&device_identifier=$advertisingId" +
                "&locale=${locale}" +
                "&manual_init=$manualInit" +
                vendorId + envId +
                "&is_revive=$isRevive" +
                "&init_timestamp=$timestamp"
        return url
    }

    /**
     * Builds a captureSdkEvent call for the page. Single quotes in the JSON are escaped so it fits
     * inside the single-quoted JavaScript literal. Enum ordinals are sent, so reordering EventType
     * or LogLevel changes the numbers the page receives.
     */
    internal fun captureSdkEvent(
        errorDetail: SdkEventDetail,
        eventType: EventType,
        logLevel: LogLevel,
        isSafeCatch: Boolean = false,
    ) {
        try {
            val customParams = mapOf(
                Pair<String, Any>("message", errorDetail.message),
                Pair<String, Any>("class_name", errorDetail.className),
            )

            val eventDetail = JSONObject(customParams)
            val cmd =
                "captureSdkEvent(${eventType.ordinal}, ${logLevel.ordinal}, '${
                    eventDetail.toString().replace("'", "\\'")
                }', $isSafeCatch)"
            evaluateJavascript(cmd)
        } catch (_: Exception) {
            // Don't throw exception on logger
        }
    }

    /**
     * Asks the page for the type of window.appDidBecomeActive. The WebView returns it
     * JSON-encoded, such as "\"function\"". Any result containing "undefined" counts as a dead
     * page.
     */
    internal fun checkOrca(
        onOrcaIsOk: (isOk: Boolean, reason: String) -> Unit
    ) {
        orcaWebView?.let { orcaWebView ->
            orcaWebView.evaluateJavascript("typeof window.appDidBecomeActive") { value ->
                LogUtils.internal(TAG, "checkOrca: $value")
                val isOk = !value.contains("undefined")
                val reason = if (isOk) "" else "failed orca health-check"
                onOrcaIsOk(isOk, reason)
            }
        } ?: run {
            onOrcaIsOk(false, "orcaWebView null")
        }
    }

    /**
     * addJavascriptInterface applies from the next page load, so this must run before loadSDKUrl.
     * The bridge gets the forwarders, so later content and web view callback changes reach it.
     */
    internal fun configureWebView(webView: WebView) {
        webView.settings.apply {
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            setSupportMultipleWindows(true)
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
        }

        trjsInterface = TRJSInterface(
            rewardCallback = rewardCallback,
            presentationCallback = presentationCallback,
            contentCallback = internalContentCallback,
            webViewCallback = internalWebViewCallback,
            onInitializedCallback = sdkInitCallback,
            onErrorCallback = errorCallback,
            qqDataCallback = tapDataCallback
        )

        webView.addJavascriptInterface(trjsInterface!!, "Android")

        configureWebViewClient()

        configureWebChromeClient()
    }

    /**
     * Every call launches on Main and health-checks first. A healthy page runs the command and
     * passes the raw result to callback. A dead page gets one of three outcomes: it is restarted,
     * or the command fails at once because a restart is not allowed, or it fails at once because
     * the state is initializing.
     */
    internal fun evaluateJavascript(
        message: String,
        callback: ((String) -> Unit)? = null,
        restartOrcaWhenFail: Boolean = true
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            checkOrca { isOk, reason ->
                if (isOk) {
                    orcaWebView?.evaluateJavascript(message) { returnValue ->
                        LogUtils.internal(TAG, "Evaluate JS message: $message   Result -> [$returnValue]")
                        callback?.invoke(returnValue)
                    }
                } else if (sdkStateHolder.state != SdkState.initializing) {
                    LogUtils.internal(TAG, "--- Orca has died x_x !!! ---")
                    if (restartOrcaWhenFail) {
                        RemoteEventLogger.postEvent(
                            Log.INFO,
                            "TROrchestrator.evaluateJavascript",
                            "$reason. js-message: [$message] callback: [$callback] sdk status: " +
                                "[${sdkStateHolder.state}] restarting orca.",
                            category = "orca_revive",
                            label = "revive_attempt"
                        )
                        // The command is queued before restart, so the sdkInitCallback that
                        // follows the reload finds it.
                        synchronized(this@TROrchestrator) {
                            pendingTransactions.add(
                                PendingTransaction(
                                    message = message,
                                    callback = callback
                                )
                            )
                        }
                        this@TROrchestrator.restart()
                    } else {
                        onEvaluateJavascriptFailed(message, callback, false)
                    }
                } else {
                    onEvaluateJavascriptFailed(message, callback, false)
                }
            }
        }
    }

    /**
     * Goes through MinoLin.orchestrator rather than this instance, so nothing is sent if that
     * reference is not set.
     */
    internal fun notifyQQDataCallbackAvailability(callback: TRQQDataCallback? = null) {
        MinoLin.orchestrator?.evaluateJavascript(
            "setCallbackAvailable('qq_data', ${callback != null})"
        )
    }

    /**
     * Sends whether a callback was given, for example setCallbackAvailable('reward', false) for
     * null. Like the method above, it goes through MinoLin.orchestrator.
     */
    internal fun notifyRewardCallbackAvailability(callback: TRRewardCallback? = null) {
        MinoLin.orchestrator?.evaluateJavascript(
            "setCallbackAvailable('reward', ${callback != null})"
        )
    }

    /**
     * Called by the restart timeout. It changes only flags and state, and errorCallback is not
     * called.
     */
    internal fun onOrcaRestartFailed() {
        isRestarting = false
        sdkStateHolder.state = SdkState.initialization_failed
    }

    /**
     * Replaces the stored callbacks and the bridge's callbacks. If the SDK is in
     * initialization_failed, it also retries the start: it reloads into an existing WebView, or
     * rebuilds it when null, both with is_revive 0.
     */
    internal fun resetCallbacks(
        presentationCallback: (String) -> Unit,
        rewardCallback: TRRewardCallback? = null,
        sdkReadyCallback: TRSdkReadyCallback? = null,
        contentCallback: TRContentCallback? = null,
        errorCallback: TRErrorCallback,
        tapDataCallback: TRQQDataCallback? = null,
    ) {
        this.presentationCallback = presentationCallback
        this.rewardCallback = rewardCallback
        this.sdkReadyCallback = sdkReadyCallback
        this.contentCallback = contentCallback
        this.errorCallback = errorCallback
        this.tapDataCallback = tapDataCallback
        trjsInterface?.resetCallbacks(
            rewardCallback = rewardCallback,
            presentationCallback = presentationCallback,
            contentCallback = internalContentCallback,
            webViewCallback = internalWebViewCallback,
            onInitializedCallback = sdkInitCallback,
            onErrorCallback = errorCallback,
            qqDataCallback = tapDataCallback
        )
        if (this.sdkStateHolder.state == SdkState.initialization_failed) {
            if (orcaWebView != null) {
                loadSDKUrl()
            } else {
                initialize()
            }
        }
    }

    /**
     * Updates only the bridge. The tapDataCallback field keeps its earlier value, unlike
     * resetRewardCallback below, which updates both.
     */
    internal fun resetQQDataCallback(
        tapDataCallback: TRQQDataCallback? = null
    ) {
        trjsInterface?.resetQQDataCallback(
            qqDataCallback = tapDataCallback
        )
    }

    internal fun resetRewardCallback(
        callback: TRRewardCallback? = null
    ) {
        this.rewardCallback = callback
        trjsInterface?.resetRewardCallback(
            rewardCallback = callback
        )
    }

    internal fun restart() {
        // When offline it returns before touching any flag or state, so no timer starts and
        // isRestarting stays as it was.
        if (!ConnectionUtils.isOnline(applicationContext)) {
            return
        }
        LogUtils.internal(TAG, "--- Restarting Orca ---")
        // The timer starts before the reload, so a load that never reports back still ends in
        // onOrcaRestartFailed.
        startRestartTimer()
        MinoLin.orcaCanRespond = false
        sdkStateHolder.state = SdkState.initializing
        isRestarting = true
        webViewCallback?.invoke(TRWebViewState.CloseWebView)
        MinoLin.setOrchestratorWebViewCallback(null)
        MinoLin.orchestrator?.webViewMessage = null
        // Reuses the existing WebView when there is one. Otherwise it builds a new one. Both paths
        // mark the load as a revive.
        if (orcaWebView != null) {
            loadSDKUrl(1)
        } else {
            initialize(1)
        }
    }

    /**
     * Sends a fixed encoded tag to the page. sdkInitCallback calls this after every successful
     * start or revive.
     */
    internal fun storeTag() {
        val storeTagCommand = "storeTag('ZGVkOTliOTdlNjBmZTZkNzY4ZjBlMmRhM2IxMjFmZDg=')"
        evaluateJavascript(storeTagCommand)
    }
}
