/*
 * Shows a survey WebView inside a floating Dialog attached to a host Activity, so the class
 * behaves like an activity without being one. startFauxActivity stores the portrait and landscape
 * configurations and a weak reference to the host, then onCreate picks the configuration for the
 * current orientation, builds the Dialog around the orchestrator's shared dialog WebView, sizes
 * the window from the configuration's frame and shows it. The host forwards its lifecycle events
 * here, and onPause, onResume, onSaveInstanceState and onDestroy act only for the activity
 * currently held. Page-driven state arrives through the orchestrator callback: dimension updates
 * resize the window, a close request cancels, and button states decide what the back key does. A
 * restore flag set by onSaveInstanceState keeps the WebView alive for reuse across recreation;
 * without it, onDestroy destroys the WebView and calls onFinished.
 */
package com.minolin.tapsdk.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.RenderProcessGoneDetail
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager
import com.safedk.android.utils.Logger
import com.minolin.tapresearchkotlinsdk.R
import com.minolin.tapsdk.MinoLin
import com.minolin.tapsdk.callback.TRErrorCallback
import com.minolin.tapsdk.models.TRError
import com.minolin.tapsdk.models.configuration.TRConfiguration
import com.minolin.tapsdk.state.TRWebViewState
import com.minolin.tapsdk.utils.LogUtils
import com.minolin.tapsdk.utils.RemoteEventLogger
import com.minolin.tapsdk.utils.TapErrorCodes

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * onFinished is invoked only from onDestroy, and only when no restore is pending, after the shared
 * WebView has been destroyed.
 */
internal class TRDialogNonActivity(private val onFinished: () -> Unit) {
    private val TAG = "TRLog_NDA"

    /**
     * Held weakly so the host activity can be collected; once it is, activity() returns null and
     * most methods quietly do nothing.
     */
    private var activity: WeakReference<Activity>? = null
    /**
     * Created in createDialog; cancel and onDestroy check isInitialized because a missing activity
     * or an early failure can leave it unset.
     */
    private lateinit var dialog: Dialog
    /**
     * Height in pixels from the last UpdateWebViewDimensions, or -1 if none has arrived; a redraw
     * after that reuses it and anchors the window to the bottom.
     */
    internal var dialogPreviousHeight: Int = -1
    /**
     * Set to ShowCloseButton in configureWebViewCallback before the key listener is installed,
     * then switched by page callbacks; read only when back is pressed.
     */
    private lateinit var backButtonState: TRWebViewState
    /**
     * Starts as a no-op and is replaced in onCreate by a logging callback or the orchestrator's
     * error callback.
     */
    private var errorCallback = TRErrorCallback {}
    private var portraitConfiguration: TRConfiguration? = null
    private var landscapeConfiguration: TRConfiguration? = null
    /**
     * Only the first dimension update animates the height; it clears this flag so later updates
     * resize directly.
     */
    internal var doAnimation = true
    /**
     * Last navigation call sent to the orchestrator by sendNavigationMessage; included in the
     * remote event when the touch check fails.
     */
    internal var message: String = ""

    private fun activity(): Activity? {
        return activity?.get()
    }

    /**
     * A showing dialog is cancelled, which fires its cancel listener. finish is scheduled either
     * way, so cleanup in onDestroy runs even if the dialog was never created.
     */
    internal fun cancel() {
        if (::dialog.isInitialized && dialog.isShowing) {
            dialog.cancel()
            LogUtils.internal(TAG, "cancel dialog and invisible activity")
        }
        finish()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun configureWebView(
        view: WebView,
        configuration: TRConfiguration?
    ): ViewGroup.LayoutParams {
        view.setVerticalScrollBarEnabled(true)
        view.setHorizontalScrollBarEnabled(true)
        // The vertical scrollbar is on only when scrolling equals 1; any other value or a null
        // configuration turns it off, overriding the call above.
        val enableScroll = (configuration?.webview?.scrolling == 1)
        view.isVerticalScrollBarEnabled = enableScroll

        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Every touch-down asks the orchestrator to check itself. The listener returns false, so
        // the touch still reaches the WebView normally.
        view.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                MinoLin.orchestrator?.let { orchestrator ->
                    orchestrator.checkOrca { isOk, reusageReason ->
                        if (!isOk) {
                            // Removing the listener first stops further touches from triggering
                            // another restart while the dialog is closing.
                            v.setOnTouchListener(null)
                            RemoteEventLogger.postEvent(
                                Log.INFO,
                                "TRDialogNonActivity.onTouchListener",
                                "$reusageReason. closing dialog. message: $message",
                                null,
                                "orca_revive",
                                "revive_attempt"
                            )
                            orchestrator.restart()
                            cancel()
                        }
                    }
                }
            }
            return@setOnTouchListener false
        }
        // Returns the MATCH_PARENT params set above, which createDialog passes to addContentView.
        return view.layoutParams
    }

    /**
     * The callback closes over the dialog passed in, so this must run after the Dialog is
     * constructed, as createDialog does.
     */
    private fun configureWebViewCallback(dialog: Dialog) {
        backButtonState = TRWebViewState.ShowCloseButton

        MinoLin.setOrchestratorWebViewCallback { value ->
            when (value) {
                is TRWebViewState.UpdateWebViewDimensions -> {
                    // window changes are applied on the main thread
                    CoroutineScope(Dispatchers.Main).launch {
                        // Converts the page's height to pixels, e.g. 300 at density 2.0 gives 600,
                        // and remembers it for redraws after rotation.
                        val height = withDensityForCoordinates(value.height)!!
                        dialogPreviousHeight = height

                        val window = dialog.window
                        val params = window?.attributes
                        // Bottom gravity keeps the window's bottom edge in place while its height
                        // changes.
                        params?.gravity = Gravity.BOTTOM or Gravity.START

                        window?.attributes = params

                        if (doAnimation) {
                            doAnimation = false

                            // Animates from the window's current height to the new one over 20 ms,
                            // writing the window attributes on every frame.
                            val slideAnimator = ValueAnimator
                                .ofInt(params?.height ?: 0, height)
                            slideAnimator.duration = 20
                            slideAnimator.addUpdateListener { animation ->
                                params?.height = animation.animatedValue as Int
                                window?.attributes = params
                            }

                            // When the height is already at its target, the quick-questions window
                            // animation is set on the params instead.
                            if (params?.height == height) {
                                params.windowAnimations =
                                    R.style.QuickQuestionsAnimation
                            }

                            slideAnimator.start()

                        } else {
                            // After the first update, the height is applied at once without
                            // animation.
                            params?.height = height

                            window?.attributes = params
                        }
                    }
                }

                is TRWebViewState.CloseWebView -> {
                    cancel()
                }

                // Only recorded here; setDialogOnBackPressed reads it when the back key is
                // released.
                TRWebViewState.ShowAbandonButton, TRWebViewState.ShowCloseButton -> {
                    backButtonState = value
                }

                else -> {
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun createDialog(
        callback: TRErrorCallback,
        configuration: TRConfiguration?
    ) {
        // Without a live activity nothing is built and dialog stays uninitialized.
        val activity = activity() ?: return

        try {
            dialog = Dialog(activity)

            // The WebView is obtained first, then the callback sets backButtonState before the key
            // listener that reads it is attached.
            val webView = initWebView()
            configureWebViewCallback(dialog)
            setDialogOnBackPressed(dialog, configuration)

            dialog.addContentView(webView, configureWebView(webView, configuration))
        } catch (t: Throwable) {
            // Any failure while building the dialog or WebView is reported remotely and the faux
            // activity is closed.
            RemoteEventLogger.postEvent(
                Log.INFO,
                "TRDialogNonActivity.createDialog",
                "Exception occurred: ",
                t
            )
            cancel()
            return
        }
        
        // previousDrawn is false, so a null configuration returns silently here; the error is
        // raised below by onDialogConfigError.
        setDialogDimensions(dialog, configuration, callback, false)

        // Only the value 1 lets a tap outside the window cancel the dialog.
        if (configuration?.view?.allowsTouchPassthrough == 1) {
            dialog.setCanceledOnTouchOutside(true)
        } else {
            dialog.setCanceledOnTouchOutside(false)
        }

        // On cancel the page is told to close and both configurations are dropped, so a later
        // refresh finds no configuration.
        dialog.setOnCancelListener {
            MinoLin.orchestrator?.evaluateJavascript("closeDialog()")
            portraitConfiguration = null
            landscapeConfiguration = null
        }

        // Reached after the cancel listener is set, so the cancel inside onDialogConfigError also
        // clears state and notifies the page.
        if (configuration == null) {
            onDialogConfigError(callback)
            return
        }

        val w = dialog.window
        w?.setWindowAnimations(R.style.DialogAnimation)
        // Dims what lies behind the window by the configured alpha; a missing value means no
        // dimming.
        w?.setDimAmount(configuration.view?.alpha ?: 0F)
    }

    /**
     * Destroy failures are only logged; the orchestrator's reference is cleared whether or not
     * destroy succeeded.
     */
    private fun destroyWebView() {
        MinoLin.orchestrator?.dialogWebView?.let { webView ->
            try {
                webView.destroy()
                LogUtils.internal(TAG, "destroyWebView(). destroyed webView")
            } catch (e: Exception) {
                LogUtils.internal(TAG, "destroyWebView(). did not destroy webView: $e")
            }
        }
        MinoLin.orchestrator?.dialogWebView = null
    }

    private fun detachWebView() {
        MinoLin.orchestrator?.dialogWebView?.let { webView ->
            try {
                // A WebView without a parent makes this cast throw, which is caught and logged as
                // the expected case.
                val parent = webView.parent as ViewGroup
                parent.removeView(webView)
                LogUtils.internal(TAG, "detachWebView(). removed global webView from parent")
            } catch (e: Exception) {
                LogUtils.internal(
                    TAG,
                    "detachWebView(). global webView does not have parent (ok)"
                )
            }
        }
    }

    private fun finish() {
        // Runs onDestroy on the main thread with the held activity, so its identity check passes
        // and cleanup proceeds.
        CoroutineScope(Dispatchers.Main).launch {
            activity()?.let { onDestroy(it) }
        }
    }

    private fun getRoundedCornerDrawable(): GradientDrawable {

        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // Eight values are the x and y radii of the four corners, giving each corner a
            // 20-pixel radius.
            cornerRadii = FloatArray(8) { 20F }
            setColor(Color.TRANSPARENT)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(): WebView {
        // Removes the shared WebView from any earlier parent so it can be added to this new
        // dialog.
        detachWebView()

        // On restore the existing WebView is reused as is; the flag is cleared so the next
        // creation builds a new one.
        if (restore) {
            restore = false
            return MinoLin.orchestrator?.dialogWebView!!
        }

        // The pending message from MinoLin is expected to carry a WebView.WebViewTransport in obj.
        val webViewMessage = MinoLin.childWebViewMessage()

        if (webViewMessage == null || webViewMessage.obj == null) {
            RemoteEventLogger.postEvent(
                Log.INFO,
                "TRDialogNonActivity.initWebView",
                "webViewMessage or its object is null"
            )
            cancel()
        }

        activity()?.let { activity ->
            MinoLin.orchestrator?.let { orchestrator ->
                val webView = WebView(activity).apply {
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    setBackgroundColor(Color.TRANSPARENT)

                    // hand this webview to the pending window-creation message
                    if (webViewMessage?.obj != null) {
                        try {
                            (webViewMessage.obj as WebView.WebViewTransport).webView = this
                            webViewMessage.sendToTarget()
                        } catch (t: Throwable) {
                            RemoteEventLogger.postEvent(
                                Log.INFO,
                                "TRDialogNonActivity.initWebView",
                                "webView transport failed",
                                t
                            )
                            cancel()
                        }
                    }

                    webViewClient = object : WebViewClient() {
                        // A null intent is ignored; otherwise the click is reported to
                        // BrandSafetyUtils before the activity starts.
                        private fun startActivityWithBrandSafety(activity: Activity, intent: Intent?) {
                            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
                            if (intent == null) {
                                return
                            }
                            BrandSafetyUtils.detectAdClick(intent, "com.fenlania")
                            activity.startActivity(intent)
                        }

                        private fun startActivityForUrl(uri: Uri) {
                            // Opens the URI in TRSimpleWebView; NEW_TASK is added to the intent
                            // before it is started.
                            activity()?.let {
                                val intent =
                                    Intent(it, TRSimpleWebView::class.java).apply {
                                        data = uri
                                    }
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivityWithBrandSafety(it, intent)
                            }
                        }

                        // escapes a value for use inside a single-quoted JS string literal
                        private fun escapeForJs(value: String?): String? {
                            // Backslashes are escaped first so the backslashes added by later
                            // replacements are not doubled again; e.g. it's becomes it\'s.
                            return value
                                ?.replace("\\", "\\\\")
                                ?.replace("'", "\\'")
                                ?.replace("\n", "\\n")
                                ?.replace("\r", "\\r")
                        }

                        private fun sendNavigationMessage(
                            view: WebView?,
                            error: WebResourceError?
                        ) {
                            // With a null error, as from onPageFinished, escapeForJs returns null
                            // and the call reads handleSurveyWallRedirect('<url>', 'null',
                            // 'null').
                            val errorCode = error?.errorCode
                            val description: String? = escapeForJs(error?.description?.toString())
                            val urlRequesting = escapeForJs(view?.url)

                            // Kept in message so a later failed touch check can include it in its
                            // remote event.
                            message =
                                "handleSurveyWallRedirect('$urlRequesting', '$description', '$errorCode')"
                            MinoLin.orchestrator?.evaluateJavascript(message)

                        }

                        private fun handleUrlLoading(
                            view: WebView,
                            request: WebResourceRequest
                        ): Boolean {
                            // URLs under the fixed legal prefix open in a separate
                            // TRSimpleWebView; other valid URLs load in this same view; both
                            // return true. Invalid URLs return false and are left to the WebView.
                            val uri = request.url
                            val url = uri.toString()
                            return if (url.startsWith("https://www.survey-partner.example/legal/")) {
                                startActivityForUrl(uri)
                                true
                            } else {
                                if (URLUtil.isValidUrl(url)) {
                                    view.loadUrl(url)
                                    return true
                                } else false
                            }
                        }

                        override fun shouldOverrideUrlLoading(
                            view: WebView,
                            request: WebResourceRequest
                        ): Boolean {
                            Logger.d("MinoLin|SafeDK: Execution> Lcom/minolin/tapsdk/webview/TRDialogNonActivity\$initWebView\$1\$1\$2;->shouldOverrideUrlLoading(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)Z")
                            val handled = handleUrlLoading(view, request)
                            // The handled result is passed to BrandSafetyUtils unchanged and then
                            // returned.
                            BrandSafetyUtils.onShouldOverrideUrlLoading("com.fenlania", view, request, handled)
                            return handled
                        }

                        override fun shouldInterceptRequest(
                            view: WebView?,
                            request: WebResourceRequest?
                        ): WebResourceResponse? {
                            // The default response from super is passed through
                            // CreativeInfoManager, whose return value is what the WebView
                            // receives.
                            return CreativeInfoManager.onWebViewResponseWithHeaders(
                                "com.fenlania",
                                view,
                                request,
                                super.shouldInterceptRequest(view, request)
                            )
                        }

                        override fun onLoadResource(view: WebView?, url: String?) {
                            super.onLoadResource(view, url)
                            CreativeInfoManager.onResourceLoaded("com.fenlania", view, url)
                        }

                        // Error handling
                        override fun onReceivedError(
                            view: WebView?,
                            request: WebResourceRequest?,
                            error: WebResourceError?
                        ) {
                            super.onReceivedError(view, request, error)
                            // Each reported error is forwarded to the page with the view's URL,
                            // description and code.
                            sendNavigationMessage(view, error)
                        }

                        override fun onPageStarted(
                            view: WebView?,
                            url: String?,
                            favicon: Bitmap?
                        ) {
                            super.onPageStarted(view, url, favicon)
                            BrandSafetyUtils.onWebViewPageStarted("com.fenlania", view, url)
                        }

                        // Crashed WebView
                        override fun onRenderProcessGone(
                            view: WebView?,
                            detail: RenderProcessGoneDetail?
                        ): Boolean {
                            // Detaches the crashed view first; any failure there is ignored so the
                            // cleanup below still runs.
                            try {
                                val parent = view?.parent as? ViewGroup
                                parent?.removeView(view)
                            } catch (t: Throwable) {
                                // ignore failures while detaching
                            }

                            // Swaps in a plain WebViewClient so these overrides stop receiving
                            // callbacks, then destroys and clears the shared reference.
                            MinoLin.orchestrator?.dialogWebView?.webViewClient =
                                WebViewClient()
                            MinoLin.orchestrator?.dialogWebView?.destroy()
                            MinoLin.orchestrator?.dialogWebView = null

                            RemoteEventLogger.postEvent(
                                Log.INFO,
                                "TRDialogNonActivity.initWebView",
                                "content webview received onRenderProcessGone from system to reclaim resources."
                            )

                            cancel()

                            // Returning true tells the system the loss of the render process was
                            // handled, so the app process is not ended with it.
                            return true
                        }

                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            sendNavigationMessage(view, null)
                        }

                    }
                }
                // The new WebView is stored on the orchestrator; the return below reads it back
                // from there.
                orchestrator.dialogWebView = webView
            }
        }
        return MinoLin.orchestrator?.dialogWebView!!
    }

    /**
     * Tells the page to close, reports MISSING_ATTRIBUTE to the callback, then cancels the dialog.
     */
    private fun onDialogConfigError(callback: TRErrorCallback) {
        MinoLin.orchestrator?.evaluateJavascript("closeDialog()")
        val error = TapErrorCodes.MISSING_ATTRIBUTE
        callback.onMinoLinDidError(TRError(error.code, error.errorMessage()))
        cancel()
    }

    private fun openDialog() {
        val configuration: TRConfiguration?
        val currentActivity = activity() ?: return

        // Any orientation other than portrait, including undefined, uses the landscape
        // configuration.
        if (currentActivity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            configuration = portraitConfiguration
        } else {
            configuration = landscapeConfiguration
        }

        createDialog(errorCallback, configuration)
    }

    /**
     * Chooses the configuration the same way as openDialog, but redraws with previousDrawn true so
     * a missing configuration is reported.
     */
    private fun refreshDialogDimensions(
        dialog: Dialog,
        callback: TRErrorCallback
    ) {
        val configuration: TRConfiguration?
        val currentActivity = activity() ?: return

        if (currentActivity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            configuration = portraitConfiguration
        } else {
            configuration = landscapeConfiguration
        }

        setDialogDimensions(dialog, configuration, callback, true)
    }

    /**
     * Set by onSaveInstanceState or read from the bundle in onCreate; consumed by initWebView and
     * read by onDestroy to choose dismiss and keep the WebView.
     */
    private var restore = false

    /**
     * The dialog is shown only when the configuration has a frame with both width and height;
     * otherwise MISSING_ATTRIBUTE is reported and nothing is shown.
     */
    private fun setDialogDimensions(
        dialog: Dialog,
        configuration: TRConfiguration?,
        callback: TRErrorCallback,
        previousDrawn: Boolean
    ) {
        if (configuration == null) {
            // A null configuration is an error only on a redraw; on first creation createDialog
            // reports it itself.
            if (previousDrawn) onDialogConfigError(callback)
            return
        }
        val frame = configuration.webview?.frame
        val window = dialog.window
        val params = WindowManager.LayoutParams()

        // Starts from the window's current attributes so fields not set below keep their values.
        params.copyFrom(window?.attributes)

        params.windowAnimations = R.style.QuickQuestionsAnimation
        // Top gravity positions the first draw by the frame's x and y; a redraw after a dimension
        // update anchors to the bottom like the update did.
        params.gravity =
            if ((dialogPreviousHeight != -1) && previousDrawn) Gravity.BOTTOM or Gravity.START else Gravity.TOP or Gravity.START

        if (frame != null && frame.width != null) {
            params.width = withDensityForCoordinates(frame.width)!!

            if (frame.height != null) {
                // E.g. a frame height of 400 at density 3.0 gives 1200, but a redraw after an
                // update to 900 pixels uses 900, which is already in pixels.
                params.height =
                    if (dialogPreviousHeight != -1 && previousDrawn) dialogPreviousHeight else withDensityForCoordinates(
                        frame.height
                    )!!
                // A missing x or y offset places the window at 0.
                params.x = withDensityForCoordinates(frame.x) ?: 0
                params.y = withDensityForCoordinates(frame.y) ?: 0

                if (window != null) {
                    window.attributes = params
                    window.setBackgroundDrawable(getRoundedCornerDrawable())
                }

                dialog.show()
                LogUtils.internal(TAG, "dialog.show()")

            } else {
                val error = TapErrorCodes.MISSING_ATTRIBUTE
                callback.onMinoLinDidError(TRError(error.code, error.errorMessage()))
            }
        } else {
            val error = TapErrorCodes.MISSING_ATTRIBUTE
            callback.onMinoLinDidError(TRError(error.code, error.errorMessage()))
        }
    }

    private fun setDialogOnBackPressed(dialog: Dialog, configuration: TRConfiguration?) {
        // Acts only on key release. In the close state the dialog is cancelled and the page told
        // to close; otherwise a confirmation prompt is shown.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                if (backButtonState == TRWebViewState.ShowCloseButton) {
                    cancel()
                    MinoLin.orchestrator?.evaluateJavascript("closeDialog()")
                } else {
                    showAbandonDialog(configuration)
                }
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

    private fun showAbandonDialog(configuration: TRConfiguration?) {
        // Titles and messages come from the abandon navigation item; confirming asks the page to
        // abandon the survey, declining only dismisses the prompt.
        activity()?.let { activity ->
            val builder = AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog)
            val deny = configuration?.navigationBar?.abandonNavItem?.abandonModal?.dismissTitle
            builder.setTitle(configuration?.navigationBar?.abandonNavItem?.title)
            builder.setMessage(configuration?.navigationBar?.abandonNavItem?.abandonModal?.message)
            builder.setPositiveButton(configuration?.navigationBar?.abandonNavItem?.abandonModal?.actionTitle) { _, _ ->
                MinoLin.orchestrator?.evaluateJavascript("abandonSurvey()")
            }
            builder.setNegativeButton(deny) { prompt, _ ->
                prompt.dismiss()
            }
            val dialog = builder.create()
            dialog.show()

            try {
                // The background is set after show; an unparseable or missing colour throws, which
                // is caught and logged, leaving the default background.
                configuration?.navigationBar?.let {
                    dialog.window?.apply {
                        setBackgroundDrawable(ColorDrawable(Color.parseColor(it.backgroundColor)))
                    }
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "showAbandonDialog() could not set background drawable: $e")
            }
        }
    }

    // helpers
    internal fun withDensityForCoordinates(value: Float?): Int? {
        // Uses the system display density, not the activity's; dp to pixels truncates, e.g. 10.5
        // at density 2.625 gives 27.56, stored as 27. Null stays null.
        val density = Resources.getSystem().displayMetrics.density
        return value?.times(density)?.toInt()
    }

    // lifecycle
    fun onConfigurationChanged(newConfig: Configuration) {
        if (::dialog.isInitialized && dialog.isShowing) {
            // dismiss, not cancel, so the cancel listener does not clear the configurations needed
            // for the redraw below.
            dialog.dismiss()
        }

        LogUtils.internal(
            TAG,
            "onConfigurationChanged new -> ${if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) "portrait" else "landscape"}"
        )

        // Redraws with the configuration for the new orientation and shows the dialog again.
        refreshDialogDimensions(dialog, errorCallback)
    }

    fun onCreate(activity: Activity, savedInstanceState: Bundle?) {
        try {
            val activityInstance = activity()

            if (activityInstance != null) {
                // A different host activity is ignored unless its bundle carries the restore key;
                // no held activity or the same one proceeds.
                if (activityInstance != activity) {
                    if (savedInstanceState?.containsKey("restore") != true) return
                }
            }

            this.activity = WeakReference(activity)
            savedInstanceState?.let {
                // Only a non-null bundle updates restore; a fresh start with a null bundle keeps
                // the current value.
                restore = it.getBoolean("restore", false)
            }

            LogUtils.internal(
                TAG,
                "onCreate sdkState: ${MinoLin.sdkState()}" +
                        "  orcaWebView: ${MinoLin.orchestrator?.orcaWebView}" +
                        "  webViewMessage: ${MinoLin.orchestrator?.webViewMessage?.what}" +
                        "  ${MinoLin.orchestrator?.webViewMessage?.arg1}" +
                        "  ${MinoLin.orchestrator?.webViewMessage?.arg2}" +
                        "  ${MinoLin.orchestrator?.webViewMessage?.obj}" +
                        " "
            )

            // Defaults to logging errors, replaced by the orchestrator's placement error callback
            // when one is set.
            errorCallback =
                TRErrorCallback { error -> LogUtils.internal(TAG, "error: $error") }

            MinoLin.orchestrator?.showContentForPlacementErrorCallback?.apply {
                errorCallback = this
            }

            openDialog()
        } catch (t: Throwable) {
            RemoteEventLogger.postEvent(
                Log.INFO,
                "TRDialogNonActivity.onCreate",
                "Exception occurred: ",
                t
            )
            cancel()
        }
    }

    fun onDestroy(activity: Activity) {
        // Acts only for the held activity. Restore dismisses the dialog and keeps the WebView;
        // otherwise cancel runs the cancel listener.
        activity().takeIf { it == activity }?.also { activity ->
            LogUtils.internal(TAG, "onDestroy() restore state: $restore")

            if (::dialog.isInitialized && dialog.isShowing) {
                LogUtils.internal(TAG, "onDestroy dialog was showing, cancel")

                when (restore) {
                    true -> dialog.dismiss()
                    false -> dialog.cancel()
                }
            }

            // The WebView is always detached so it is not left attached to a dialog that is going
            // away.
            detachWebView()

            when (restore) {
                true -> {}
                false -> {
                    destroyWebView()
                    onFinished()
                }
            }
        }
    }

    fun onPause(activity: Activity) {
        activity().takeIf { it == activity }?.also { activity ->
            LogUtils.internal(TAG, "onPause()")
        }
    }

    fun onResume(activity: Activity) {
        activity().takeIf { it == activity }?.also { activity ->
            LogUtils.internal(TAG, "onResume()")
            // Without an orchestrator or its dialog WebView nothing can be shown, so the faux
            // activity closes.
            if (MinoLin.orchestrator == null || MinoLin.orchestrator?.dialogWebView == null) {
                LogUtils.e(TAG, "onResume() orchestrator null.  exit survey wall.")
                finish()
            }
        }
    }

    fun onSaveInstanceState(activity: Activity, outState: Bundle) {
        activity().takeIf { it == activity }?.also { activity ->
            LogUtils.internal(TAG, "onSaveInstanceState()")
            // Recorded in the bundle for the recreated activity's onCreate and in the field for
            // this activity's onDestroy.
            outState.putBoolean("restore", true)
            restore = true
        }
    }

    // start
    /**
     * TRDialog faux activity entry point.
     *
     * @param activity host activity
     * @param portraitConfiguration portrait configuration
     * @param landscapeConfiguration landscape configuration
     */
    fun startFauxActivity(
        activity: Activity,
        portraitConfiguration: TRConfiguration?,
        landscapeConfiguration: TRConfiguration?
    ) {
        // Stored before onCreate because openDialog reads them to choose the configuration.
        this.portraitConfiguration = portraitConfiguration
        this.landscapeConfiguration = landscapeConfiguration

        // Set first so onCreate's check sees the same activity and proceeds.
        this.activity = WeakReference(activity)
        onCreate(activity, null)
    }
}
