/*
 * Shows a survey web page inside a Dialog that floats over an otherwise empty, transparent
 * activity. The dialog is sized and placed from a TRConfiguration chosen by the current
 * orientation. onCreate decodes the portrait and landscape configurations from intent extras.
 * openDialog then builds the dialog: initWebView supplies the WebView, the back key and
 * orchestrator state callbacks are wired, and setDialogDimensions converts dp frame values to
 * pixels and shows the window. The WebView is stored on MinoLin.orchestrator as dialogWebView so
 * it can outlive the activity, and the restore flag decides whether onDestroy destroys it or keeps
 * it for the recreated activity. Page and window events go back to the page as JavaScript calls
 * such as closeDialog() and handleSurveyWallRedirect(...).
 */
package com.minolin.tapsdk.webview

import android.animation.ValueAnimator
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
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
import android.widget.FrameLayout

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager
import com.safedk.android.utils.Logger
import com.minolin.tapresearchkotlinsdk.R
import com.minolin.tapsdk.MinoLin
import com.minolin.tapsdk.callback.TRErrorCallback
import com.minolin.tapsdk.models.TRError
import com.minolin.tapsdk.models.configuration.TRConfiguration
import com.minolin.tapsdk.state.TRWebViewState
import com.minolin.tapsdk.utils.ActivityUtils
import com.minolin.tapsdk.utils.LogUtils
import com.minolin.tapsdk.utils.RemoteEventLogger
import com.minolin.tapsdk.utils.TapErrorCodes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * Its own content is only an empty FrameLayout, so everything the user sees is in dialog, and
 * finishing the activity through cancel() also takes the dialog down.
 */
class TRDialogActivity : Activity() {

    private val TAG = "TRLog_DA"

    /**
     * Created in createDialog; onConfigurationChanged and onDestroy use it after that.
     */
    private var dialog: Dialog? = null

    private var portraitConfiguration: TRConfiguration? = null

    /**
     * Decides what the back key does: ShowCloseButton closes the dialog directly, any other value
     * opens the abandon confirmation instead.
     */
    private var backButtonState: TRWebViewState? = null

    /**
     * Set true in onSaveInstanceState and read back from the bundle in onCreate. While true,
     * initWebView reuses the existing WebView and onDestroy keeps it alive. initWebView and
     * onResume reset it to false.
     */
    private var restore: Boolean = false

    /**
     * The dialog is cancelled only while showing, so its cancel listener (closeDialog() and
     * clearing both configurations) is not triggered on a dialog that is already gone; finish()
     * runs in every case.
     */
    internal fun cancel() {
        if (dialog?.isShowing == true) {
            dialog?.cancel()

            LogUtils.internal(TAG, "cancel dialog and invisible activity")
        }

        finish()
    }

    /**
     * Pixel height last requested by the page through UpdateWebViewDimensions; -1 means the page
     * has not asked yet. On an orientation refresh, setDialogDimensions keeps this height and the
     * bottom anchor instead of the frame height.
     */
    internal var dialogPreviousHeight = -1

    /* For deserializing to TRConfiguration. */
    private val json = Json {
        // Extra fields in the configuration JSON are skipped instead of making decoding throw.
        ignoreUnknownKeys = true
    }

    /* callback as defined in MinoLin.showContentForPlacement() or default. */
    private var errorCallback: TRErrorCallback = TRErrorCallback {}

    private var landscapeConfiguration: TRConfiguration? = null

    /**
     * Only the first page-driven resize is animated; later ones are applied at once.
     */
    private var doAnimation = true

    /**
     * Converts dp to pixels with the system display density, truncating toward zero; e.g. 100f at
     * density 2.75 gives 275. A null input stays null so callers decide between a fallback (0 for
     * x and y) and a forced value.
     */
    internal fun withDensityForCoordinates(x: Float?) : Int? {
        val density = Resources.getSystem().displayMetrics.density
        return if (x == null) null else (x * density).toInt()
    }

    /**
     * Horizontal scroll bars stay enabled; vertical ones are on only when webview.scrolling is
     * exactly 1, and a missing configuration turns them off. The returned MATCH_PARENT params are
     * what createDialog passes to addContentView.
     */
    private fun configureWebView(view: WebView, configuration: TRConfiguration?): ViewGroup.LayoutParams? {
        view.isVerticalScrollBarEnabled = true
        view.isHorizontalScrollBarEnabled = true

        val vertical = if (configuration?.webview?.scrolling == 1) true else false
        view.isVerticalScrollBarEnabled = vertical

        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Intercept touches to conditionally detect orca status and close survey if inactive
        val activity = this
        // On each ACTION_DOWN the orchestrator is asked to recheck its status. If that fails, the
        // listener removes itself so later touches do not repeat the check, then logs the last
        // navigation message, restarts the orchestrator and closes. Returning false lets every
        // touch still reach the page.
        view.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Check orca status again
                MinoLin.orchestrator?.let { orchestrator ->
                    orchestrator.checkOrca { reasonOk, reason ->
                        if (!reasonOk) {
                            view.setOnTouchListener(null)
                            RemoteEventLogger.postEvent(4, "TRDialogActivity.onTouchListener", reason + ". closing activity. message: " + activity.message, null, "orca_revive", "revive_attempt")
                            orchestrator.restart()
                            activity.cancel()
                        }
                    }
                }
            }

            false
        }
        return view.layoutParams
    }

    private fun configureWebViewCallback(dialog: Dialog) {
        // Default before the page reports any state, so the back key closes the dialog until the
        // page asks for the abandon flow.
        backButtonState = TRWebViewState.ShowCloseButton

        // The page drives the dialog through these states: back key mode, closing, and height
        // changes.
        MinoLin.setOrchestratorWebViewCallback { state ->
            when (state) {
                TRWebViewState.ShowAbandonButton -> backButtonState = TRWebViewState.ShowAbandonButton
                TRWebViewState.ShowCloseButton -> backButtonState = TRWebViewState.ShowCloseButton
                is TRWebViewState.CloseWebView -> this.cancel()
                is TRWebViewState.UpdateWebViewDimensions -> {
                    // Window attributes are changed on the main thread, whatever thread delivered
                    // the state.
                    CoroutineScope(Dispatchers.Main).launch {
                        // Resize the dialog to the new height, anchored at the bottom
                        val height = withDensityForCoordinates(state.height)!!
                        // Remembered so a later orientation refresh keeps the page-chosen height.
                        dialogPreviousHeight = height

                        val window = dialog.window
                        val attributes = window?.attributes
                        // Anchoring to the bottom makes a height change move the top edge while
                        // the bottom stays in place.
                        attributes?.gravity = Gravity.BOTTOM or Gravity.START
                        window?.attributes = attributes

                        if (doAnimation) {
                            doAnimation = false
                            // Animates from the current window height to the target over 20 ms;
                            // e.g. from 600 to 900 px, each frame writes the intermediate height
                            // back to the window.
                            val animator = ValueAnimator.ofInt(attributes?.height ?: 0, height)
                            animator.duration = 20
                            animator.addUpdateListener { animation ->
                                attributes?.height = animation.animatedValue as Int
                                window?.attributes = attributes
                            }
                            // When the window already has the target height the animator has
                            // nothing to change, so the QuickQuestionsAnimation window style is
                            // set on the attributes instead.
                            if (attributes?.height == height) {
                                attributes.windowAnimations = R.style.QuickQuestionsAnimation
                            }
                            animator.start()
                        } else {
                            attributes?.height = height
                            window?.attributes = attributes
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * The Dialog is created first because the state callback and the back key listener capture it.
     * Any throw while building or attaching the WebView closes the activity before anything is
     * shown. Afterwards the dialog is sized and shown, the outside-touch rule and cancel listener
     * are set, and only then is a null configuration reported. Window animation and dim amount
     * come last.
     */
    private fun createDialog(callback: TRErrorCallback, configuration: TRConfiguration?) {
        dialog = Dialog(this)
        try {
            val view = initWebView()

            configureWebViewCallback(dialog!!)

            // Handle the back key
            setDialogOnBackPressed(dialog!!, configuration)

            // Add the webview into the dialog. The dialog is in this activity (overlays its layout) but
            // the activity itself is otherwise invisible
            dialog!!.addContentView(view, configureWebView(view, configuration))
        } catch (t: Throwable) {
            RemoteEventLogger.postEvent(4, "TRDialogActivity.createDialog", "Exception occurred: ", t)
            cancel() // closes the transparent activity coming together with the dialog
            return
        }

        // With isRefresh false, a null configuration returns here without an error; the error is
        // raised by the null check further down.
        setDialogDimensions(dialog!!, configuration, callback, false)

        // A touch outside the dialog cancels it only when allowsTouchPassthrough is exactly 1.
        dialog!!.setCanceledOnTouchOutside(configuration?.view?.allowsTouchPassthrough == 1)

        // Runs only on cancel(), not on dismiss(). That is why onDestroy during a restore and
        // onConfigurationChanged use dismiss(): they leave the page and the stored configurations
        // untouched.
        dialog!!.setOnCancelListener {
            // Tell the survey page that the dialog closed
            MinoLin.orchestrator?.evaluateJavascript("closeDialog()")

            // Clear configurations
            portraitConfiguration = null
            landscapeConfiguration = null
        }

        if (configuration == null) {
            onDialogConfigError(callback)
            return
        }

        dialog!!.window?.let { dialogWindow ->
            dialogWindow.setWindowAnimations(R.style.DialogAnimation)

            // The same alpha dims behind both the dialog window and the activity window; a missing
            // value gives 0, meaning no dimming.
            val alpha = configuration.view?.alpha ?: 0.0f

            dialogWindow.setDimAmount(alpha)

            this.window.setDimAmount(alpha)
        }
    }

    /**
     * The orchestrator's reference is cleared even when destroy() throws, so the old instance is
     * not handed out again.
     */
    private fun destroyWebView() {
        MinoLin.orchestrator?.dialogWebView?.let { webView ->
            try {
                webView.destroy()
                LogUtils.internal(TAG, "destroyWebView(). destroyed webView")
            } catch (t: Exception) {
                LogUtils.internal(TAG, "destroyWebView(). did not destroy webView: $t")
            }
        }
        MinoLin.orchestrator?.dialogWebView = null
    }

    /**
     * A view can have only one parent, so the shared WebView is removed from its old container
     * before it is added to a new dialog. A null parent makes the cast throw, which is caught and
     * logged as the normal case.
     */
    private fun detachWebView() {
        MinoLin.orchestrator?.dialogWebView?.let { webView ->
            try {
                val parent = webView.parent as ViewGroup
                parent.removeView(webView)

                LogUtils.internal(TAG, "detachWebView(). removed global webView from parent")
            } catch (t: Exception) {
                LogUtils.internal(TAG, "detachWebView(). global webView does not have parent (ok)")
            }
        }
    }

    // Removes the activity transition animation.
    private fun disableTransitionAnimation(step: Int) {
        // From API 34, overrideActivityTransition takes the step type (0 for opening, 1 for
        // closing), zero enter and exit animations and a zero background colour. Older versions
        // clear the pending transition instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) { // 34
            overrideActivityTransition(step, 0, 0, 0)
        } else {
            @Suppress("Deprecation")
            overridePendingTransition(0, 0)
        }
    }

    /**
     * The eight values are x and y radius pairs, one pair per corner, 20 px each. The transparent
     * fill means only the page content is visible inside the rounded window background.
     */
    private fun getRoundedCornerDrawable(): GradientDrawable {
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE

        // Set the corner radius
        val radius = 20f // Adjust this value to change the corner radius
        shape.cornerRadii = floatArrayOf(
            radius, radius, // Top left
            radius, radius, // Top right
            radius, radius, // Bottom right
            radius, radius  // Bottom left
        )

        // Set a transparent fill color if needed
        shape.setColor(Color.TRANSPARENT)

        return shape
    }

    // Returns the dialog webView held by the orchestrator: the saved one on restore,
    // otherwise a new one handed to the pending child window message
    private fun initWebView(): WebView {
        // The WebView is detached first so that the reused one can be re-parented.
        detachWebView() // in case it existed

        // The flag is consumed here so only the first dialog built after a recreation reuses the
        // kept WebView.
        if (restore) {
            restore = false

            return MinoLin.orchestrator?.dialogWebView!!
        }

        // The message carries a WebView.WebViewTransport in obj. Setting its webView and sending
        // the message delivers the new window to the page that asked for it.
        val webViewMessage = MinoLin.childWebViewMessage()

        if (webViewMessage == null || webViewMessage.obj == null) {
            RemoteEventLogger.postEvent(4, "TRDialogActivity.initWebView", "webViewMessage or its object is null")
            cancel()
        }

        MinoLin.orchestrator?.let { orchestrator ->
            val webView = WebView(this)

            // JavaScript and DOM storage are on for the survey page. The transparent background
            // lets the rounded window background show at the edges.
            webView.settings.javaScriptEnabled = true // Enable JavaScript if needed
            webView.settings.domStorageEnabled = true
            webView.setBackgroundColor(Color.TRANSPARENT)

            // Hand the new webView to the pending window message
            if (webViewMessage?.obj != null) {
                try {
                    val transport = webViewMessage.obj as WebView.WebViewTransport
                    transport.webView = webView
                    webViewMessage.sendToTarget()
                } catch (t: Throwable) {
                    RemoteEventLogger.postEvent(4, "TRDialogActivity.initWebView", "webView transport failed", t)
                    cancel()
                }
            }

            // Forwards page lifecycle events to the tracking helpers and reports every page finish
            // or load error to the orchestrator.
            webView.webViewClient = object : WebViewClient() {
                // A null intent starts nothing; otherwise the click is recorded before the
                // activity is started.
                private fun startActivityWithTracking(context: Context, intent: Intent?) {
                    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
                    if (intent == null) {
                        return
                    }
                    BrandSafetyUtils.detectAdClick(intent, "com.fenlania")
                    context.startActivity(intent)
                }

                // Escapes a value for use inside a single-quoted JavaScript string
                private fun jsEscape(value: String?): String? =
                    value?.replace("\\", "\\\\")?.replace("'", "\\'")?.replace("\n", "\\n")?.replace("\r", "\\r")

                // Builds a call such as handleSurveyWallRedirect('url', 'desc', '-2'). After a
                // successful load the error is null, so description and code both arrive as
                // 'null'. The text is kept in message, which the touch listener also logs.
                private fun sendNavigationMessage(view: WebView?, error: WebResourceError?) {
                    val errorCode = error?.errorCode
                    val description = jsEscape(error?.description?.toString())
                    val url = jsEscape(view?.url)
                    message = "handleSurveyWallRedirect('$url', '$description', '$errorCode')"
                    MinoLin.orchestrator?.evaluateJavascript(message)
                }

                override fun onLoadResource(view: WebView?, url: String?) {
                    super.onLoadResource(view, url)
                    CreativeInfoManager.onResourceLoaded("com.fenlania", view, url)
                }

                // Every finished load is reported with no error.
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    sendNavigationMessage(view, null)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    BrandSafetyUtils.onWebViewPageStarted("com.fenlania", view, url)
                }

                // This overload also fires for failed subresources, each reported against the
                // WebView's current URL.
                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    sendNavigationMessage(view, error)
                }

                // Removes the dead view and swaps in a plain client so no further callbacks reach
                // this one, then destroys and forgets the shared WebView, logs and closes.
                // Returning true tells the system the crash was handled, so the app process is not
                // killed.
                override fun onRenderProcessGone(
                    view: WebView?,
                    detail: RenderProcessGoneDetail?
                ): Boolean {
                    try {
                        val parent = view?.parent as ViewGroup
                        parent.removeView(view)
                    } catch (t: Throwable) {
                    }

                    val webView = MinoLin.orchestrator?.dialogWebView
                    webView?.webViewClient = WebViewClient()
                    MinoLin.orchestrator?.dialogWebView?.destroy()
                    MinoLin.orchestrator?.dialogWebView = null

                    RemoteEventLogger.postEvent(
                        4,
                        "TRDialogActivity.initWebView",
                        "content webview received onRenderProcessGone from system to reclaim resources."
                    )
                    cancel()
                    return true
                }

                // URLs containing the legal path open in a separate TRSimpleWebView activity. URLs
                // that URLUtil rejects return false, so the WebView handles them itself.
                private fun overrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    val url = request.url.toString()
                    if (url.contains("https://www.minolin.com/legal/")) {
                        startActivityForUrl(request.url)
                        return true
                    } else if (URLUtil.isValidUrl(url)) {
                        // Valid URLs are loaded into the same webView by hand, and true is
                        // returned, so the system does not load them a second time.
                        view.loadUrl(url)
                        return true
                    }
                    return false
                }

                // The default response is passed through the tracking helper, which returns the
                // response the WebView uses.
                override fun shouldInterceptRequest(
                    view: WebView?,
                    request: WebResourceRequest?
                ): WebResourceResponse? {
                    return CreativeInfoManager.onWebViewResponseWithHeaders("com.fenlania", view, request,
                        super.shouldInterceptRequest(view, request))
                }

                // Logs a trace line, makes the decision in overrideUrlLoading, and reports that
                // result to the tracking helper before returning it.
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    Logger.d("MinoLin|SafeDK: Execution> Lcom/minolin/tapsdk/webview/TRDialogActivity\$initWebView\$1\$2;->shouldOverrideUrlLoading(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)Z")
                    val result = overrideUrlLoading(view, request)
                    BrandSafetyUtils.onShouldOverrideUrlLoading("com.fenlania", view, request, result)
                    return result
                }

                // Opens the URI in TRSimpleWebView as its own activity, carrying the URI as intent
                // data.
                private fun startActivityForUrl(uri: Uri) {
                    val intent = Intent(this@TRDialogActivity, TRSimpleWebView::class.java)
                    intent.data = uri

                    // Important: Add the FLAG_ACTIVITY_NEW_TASK flag
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    startActivityWithTracking(this@TRDialogActivity, intent)
                }
            }

            // Register this webView with the orchestrator to maintain its lifecycle beyond this activity
            orchestrator.dialogWebView = webView
        }

        // Reads the orchestrator's field back, so a null orchestrator makes !! throw; createDialog
        // catches that and closes.
        return MinoLin.orchestrator?.dialogWebView!!
    }

    /**
     * Tells the page to close and reports MISSING_ATTRIBUTE to the caller before closing the
     * activity.
     */
    private fun onDialogConfigError(callback: TRErrorCallback) {
        MinoLin.orchestrator?.evaluateJavascript("closeDialog()")
        // About to cancel.
        callback.onMinoLinDidError(
            TRError(
                TapErrorCodes.MISSING_ATTRIBUTE.code,
                TapErrorCodes.MISSING_ATTRIBUTE.errorMessage()
            )
        )
        cancel()
    }

    /**
     * Every orientation other than portrait, including undefined, uses the landscape
     * configuration.
     */
    private fun openDialog() {
        val callback = errorCallback

        val orientation = resources.configuration.orientation

        var config : TRConfiguration? = null

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            config = this.portraitConfiguration
        } else {
            config = this.landscapeConfiguration
        }

        createDialog(callback, config)
    }

    /**
     * Uses the same orientation choice as openDialog but with isRefresh true, so a missing
     * configuration is reported and the page-chosen height is kept.
     */
    private fun refreshDialogDimensions(dialog: Dialog, callback: TRErrorCallback) {
        val orientation = resources.configuration.orientation

        var config : TRConfiguration? = null

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            config = this.portraitConfiguration
        } else {
            config = this.landscapeConfiguration
        }

        setDialogDimensions(dialog, config, callback, true)
    }

    /**
     * Starts from a copy of the current window attributes. Width, height and x/y come from the
     * frame, converted dp to px. E.g. frame 320×480 at x 0, y 40 with density 2 gives a 640×960
     * window at (0, 80). A frame without width or height reports MISSING_ATTRIBUTE and returns
     * without showing the dialog.
     */
    private fun setDialogDimensions(dialog: Dialog, configuration: TRConfiguration?, callback: TRErrorCallback, isRefresh: Boolean) {
        if (configuration === null) {
            // On first creation createDialog reports the null configuration itself, so only a
            // refresh raises it here.
            if (isRefresh)
                onDialogConfigError(callback)
            return
        }

        val frame = configuration.webview?.frame

        val window = dialog.window
        val params = WindowManager.LayoutParams()
        params.copyFrom(window?.attributes)

        params.windowAnimations = R.style.QuickQuestionsAnimation
        // The bottom anchor is used only on a refresh after the page has set a height, matching
        // the anchor used by the resize handler.
        if (dialogPreviousHeight != -1 && isRefresh) {
            params.gravity = Gravity.BOTTOM or Gravity.START
        } else {
            params.gravity = Gravity.TOP or Gravity.START
        }

        // Validate the frame and its width and height
        if (frame?.width === null || frame.height === null) {
            callback.onMinoLinDidError(
                TRError(
                    TapErrorCodes.MISSING_ATTRIBUTE.code,
                    TapErrorCodes.MISSING_ATTRIBUTE.errorMessage()
                )
            )
            return
        }

        params.width = withDensityForCoordinates(frame.width)!!

        params.height = dialogPreviousHeight
        // Frame height applies on first show, or when the page never set one; a refresh otherwise
        // keeps dialogPreviousHeight.
        if (dialogPreviousHeight == -1 || !isRefresh) { // First run
            params.height = withDensityForCoordinates(frame.height)!!
        }

        params.x = withDensityForCoordinates(frame.x) ?: 0
        params.y = withDensityForCoordinates(frame.y) ?: 0

        window?.attributes = params

        window?.setBackgroundDrawable(getRoundedCornerDrawable())

        dialog.show()

        LogUtils.internal(TAG, "dialog.show()")
    }

    private fun setDialogOnBackPressed(dialog: Dialog, configuration: TRConfiguration?) {
        val activity = this

        // Acts only on ACTION_UP so one press is handled once. Returning true there stops the
        // dialog's own back handling, which would cancel it without this logic.
        dialog.setOnKeyListener { dialog, keyCode, event ->
            var handled = false
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                // Show the abandon dialog here if needed
                if (backButtonState == TRWebViewState.ShowCloseButton) {
                    activity.cancel()
                    MinoLin.orchestrator?.evaluateJavascript("closeDialog()")
                } else {
                    activity.showAbandonDialog(configuration)
                }

                handled = true
            }
            handled
        }
    }

    /**
     * Titles and texts come from the navigation bar's abandon item; missing values leave those
     * parts empty. Confirming calls abandonSurvey() in the page; dismissing only closes this
     * alert.
     */
    private fun showAbandonDialog(configuration: TRConfiguration?) {
        val builder = AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog)
        builder.setTitle(configuration?.navigationBar?.abandonNavItem?.title)
        builder.setMessage(configuration?.navigationBar?.abandonNavItem?.abandonModal?.message)
        builder.setPositiveButton(configuration?.navigationBar?.abandonNavItem?.abandonModal?.actionTitle) { _, _ ->
            MinoLin.orchestrator?.evaluateJavascript("abandonSurvey()")
        }
        builder.setNegativeButton(configuration?.navigationBar?.abandonNavItem?.abandonModal?.dismissTitle) { dialog, _ ->
            dialog.dismiss()
        }

        val abandonDialog = builder.create()
        abandonDialog.show()

        // The background colour is applied after show(). Color.parseColor throws on a malformed
        // string; that is caught, and the theme background stays.
        configuration?.navigationBar?.let { navBar ->
            try {
                abandonDialog.window?.setBackgroundDrawable(
                    ColorDrawable(
                        Color.parseColor(
                            navBar.backgroundColor
                        )
                    )
                )
            } catch(e: Exception) {
                /* bad color in config */
                LogUtils.e(TAG, "showAbandonDialog() could not set background drawable: $e")
            }
        }
    }

    // Last navigation message sent to the orchestrator
    private var message: String = ""

    /**
     * Every touch on the activity is passed to the tracking helper before normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        DetectTouchUtils.activityOnTouch("com.fenlania", ev)
        return super.dispatchTouchEvent(ev)
    }

    // Re-applies the dialog dimensions for the new orientation.
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Runs only when the activity handles the change itself instead of being recreated.
        // dismiss() rather than cancel() keeps the cancel listener from clearing the
        // configurations, and the refresh below shows the dialog again for the new orientation.
        super.onConfigurationChanged(newConfig)

        // Get the current dialog and refresh dimensions
        if (dialog?.isShowing == true)
            dialog!!.dismiss()

        val config = if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) "portrait" else "landscape"
        LogUtils.internal(TAG, "onConfigurationChanged new -> $config")

        refreshDialogDimensions(dialog!!, errorCallback)
    }

    /**
     * Order: allow showing over the lock screen, read the restore flag, choose the error callback,
     * decode both configurations, open the dialog, then set the root layout. Any throw, such as
     * malformed configuration JSON, is logged and closes the activity.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        try {
            ActivityUtils.allowShowFromLockscreen(TAG, this)

            if (bundle != null) {
                restore = bundle.getBoolean("restore", false)
            }

            LogUtils.internal(TAG, "onCreate sdkState: ${MinoLin.sdkState()}  orcaWebView: ${MinoLin.orchestrator?.orcaWebView}  webViewMessage: ${MinoLin.orchestrator?.webViewMessage?.what}  ${MinoLin.orchestrator?.webViewMessage?.arg1}  ${MinoLin.orchestrator?.webViewMessage?.arg2}  ${MinoLin.orchestrator?.webViewMessage?.obj} ")

            // The logging default is replaced by the orchestrator's callback when one is set.
            errorCallback = TRErrorCallback { error ->
                LogUtils.internal(TAG, "error: $error")
            }

            val callback = MinoLin.orchestrator?.showContentForPlacementErrorCallback
            if (callback !== null) errorCallback = callback

            val portrait = intent.extras?.getString("portraitConfiguration");
            if (portrait != null) {
                LogUtils.internal(TAG, "onCreate. portrait: $portrait")

                // Decoding throws on malformed JSON or missing required fields; the outer catch
                // handles that.
                portraitConfiguration = json.decodeFromString(TRConfiguration.serializer(), portrait)
            }

            val landscape = intent.extras?.getString("landscapeConfiguration");
            if (landscape != null) {
                LogUtils.internal(TAG, "onCreate. landscape: $landscape")

                landscapeConfiguration = json.decodeFromString(TRConfiguration.serializer(), landscape)
            }

            openDialog()

            val rootLayout = FrameLayout(this) // required to observe touches
            rootLayout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setContentView(rootLayout)

            // After a short delay, the first touch on the activity's own layout finishes it.
            rootLayout.postDelayed({
                // The listener is armed only after 2 seconds so touches during opening do not
                // close the activity. It removes itself on first use, and finish() leads to
                // onDestroy, which cancels the dialog.
                if (!isDestroyed) {
                    rootLayout.setOnTouchListener { view, ev ->
                        rootLayout.setOnTouchListener(null)

                        finish()

                        false // Return false to allow the touch event to continue propagating.
                    }
                }
            }, 2000L) // 2000 milliseconds = 2 seconds
        } catch (t: Throwable) {
            RemoteEventLogger
                .postEvent(4,
                    "TRDialogActivity.onCreate",
                    "Exception occurred: ", t)

            cancel()
        }
    }

    /**
     * During a restore the dialog is dismissed so the page is not told it closed, and the WebView
     * is kept for the new instance. Otherwise the dialog is cancelled and the WebView destroyed.
     * Detaching always runs so the WebView is not left inside this activity's dialog.
     */
    override fun onDestroy() {
        super.onDestroy()

        LogUtils.internal(TAG, "onDestroy() restore state: $restore")
        // Dialogs must be dismissed.
        // They hold onto context which triggers a leak if not dismissed on activity finish

        if (dialog?.isShowing == true) {
            LogUtils.internal(TAG, "onDestroy dialog was showing, cancel")

            if (restore)
                dialog!!.dismiss()
            else
                dialog!!.cancel() // does dismissal
        }

        detachWebView()

        if(!restore) destroyWebView()
    }

    override fun onPause() {
        LogUtils.internal(TAG, "onPause()")
        super.onPause()
        // Step 1 clears the closing transition.
        disableTransitionAnimation(1)
    }

    override fun onResume() {
        LogUtils.internal(TAG, "onResume()")
        super.onResume()
        // Step 0 clears the opening transition.
        disableTransitionAnimation(0)
        // Once resumed, a later destroy without a new saved state counts as a real close and
        // destroys the WebView.
        restore = false

        // Without an orchestrator or its WebView there is nothing to show, so the activity
        // finishes.
        if (MinoLin.orchestrator == null || MinoLin.orchestrator?.dialogWebView == null) {
            LogUtils.e(TAG, "onResume() orchestrator null.  exit survey wall.")

            finish()
        }

    }

    /**
     * Marks this instance so onDestroy keeps the WebView; the saved flag tells the recreated
     * activity's onCreate to reuse it.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        LogUtils.internal(TAG, "onSaveInstanceState()")
        bundle.putBoolean("restore", true)
        restore = true
    }
}
