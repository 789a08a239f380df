/*
 * Bridges calls from page JavaScript into the SDK: each @JavascriptInterface method receives a
 * string, usually JSON, logs it, decodes it, and then either updates shared SDK state (placement
 * and toggle storage, security paths and hashes, log level) or hands the result to a host
 * callback. Every callback call is launched on Dispatchers.Main in a fresh CoroutineScope, and a
 * Throwable thrown by the callback is reported through postEvent instead of being rethrown.
 * Callbacks live in mutable fields that resetCallbacks and the narrower reset methods replace, and
 * most launched coroutines read the field when they run, not when the JavaScript call arrives.
 * Handlers without a try block let decoding exceptions escape to the bridge caller.
 */
package com.minolin.tapsdk.callback

import android.webkit.JavascriptInterface
import com.minolin.tapsdk.SdkEventDetail
import com.minolin.tapsdk.SecurityHash
import com.minolin.tapsdk.MinoLin
import com.minolin.tapsdk.models.QuickQuestion
import com.minolin.tapsdk.models.TRError
import com.minolin.tapsdk.models.TRInitPayload
import com.minolin.tapsdk.models.TRPlacement
import com.minolin.tapsdk.models.TRReward
import com.minolin.tapsdk.models.TRSurveyRefreshPayload
import com.minolin.tapsdk.models.configuration.DialogDimensions
import com.minolin.tapsdk.models.configuration.TRSdkFeatureToggle
import com.minolin.tapsdk.state.EventType
import com.minolin.tapsdk.state.LogLevel
import com.minolin.tapsdk.state.TRWebViewState
import com.minolin.tapsdk.storage.PlacementStorage
import com.minolin.tapsdk.storage.SdkFeatureToggleStorage
import com.minolin.tapsdk.utils.LogUtils
import com.minolin.tapsdk.utils.RemoteEventLogger.postEvent
import com.minolin.tapsdk.utils.TimerUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonObject
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.abs

/**
 * The reward and quick-question callbacks are internal, so other SDK code can read or swap them
 * directly; the rest are private and change only through resetCallbacks.
 */
internal class TRJSInterface(
    internal var rewardCallback: TRRewardCallback? = null,
    private var presentationCallback: (String) -> Unit,
    private var contentCallback: TRContentCallback?,
    private var webViewCallback: ((TRWebViewState) -> Unit)?,
    private var onInitializedCallback: (TRInitPayload) -> Unit,
    private var onErrorCallback: TRErrorCallback?,
    internal var qqDataCallback: TRQQDataCallback?
) {

    /**
     * Neither the constructor nor resetCallbacks sets this listener; while it is null, survey
     * refresh messages are decoded and then dropped.
     */
    internal var surveysRefreshedListener: TRSurveysRefreshedListener? = null
    /**
     * ignoreUnknownKeys lets payloads that carry extra fields still decode into the model classes;
     * every typed decode in this class goes through this instance.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Reports a failure to the orchestrator as an ERROR-level LOG event tagged with this class's
     * name; when MinoLin.orchestrator is null the event is silently skipped.
     */
    private fun captureSdkErrorEvent(errorMessage: String) {
        val eventDetail: SdkEventDetail = SdkEventDetail(
            errorMessage,
            "TRJSInterface"
        )
        MinoLin.orchestrator?.captureSdkEvent(
            eventDetail,
            EventType.LOG,
            LogLevel.ERROR,
            false
        )
    }

    /**
     * Replaces all seven constructor callbacks at once but leaves surveysRefreshedListener
     * untouched; rewardCallback defaults to null, so leaving it out clears the reward callback.
     */
    internal fun resetCallbacks(
        rewardCallback: TRRewardCallback? = null,
        presentationCallback: (String) -> Unit,
        contentCallback: TRContentCallback?,
        webViewCallback: ((TRWebViewState) -> Unit)?,
        onInitializedCallback: (TRInitPayload) -> Unit,
        onErrorCallback: TRErrorCallback?,
        qqDataCallback: TRQQDataCallback?
    ) {
        this.rewardCallback = rewardCallback
        this.presentationCallback = presentationCallback
        this.contentCallback = contentCallback
        this.webViewCallback = webViewCallback
        this.onInitializedCallback = onInitializedCallback
        this.onErrorCallback = onErrorCallback
        this.qqDataCallback = qqDataCallback
    }

    /**
     * Calling with no argument clears the quick-question callback, so later quick-question data is
     * decoded but not delivered.
     */
    internal fun resetQQDataCallback(
        qqDataCallback: TRQQDataCallback? = null
    ) {
        this.qqDataCallback = qqDataCallback
    }

    /**
     * Calling with no argument clears the reward callback; rewards that arrive afterwards are
     * parsed but reach no one.
     */
    internal fun resetRewardCallback(
        rewardCallback: TRRewardCallback? = null
    ) {
        this.rewardCallback = rewardCallback
    }

    // region JS INTERFACE CALLED FROM WEBVIEW

    @JavascriptInterface
    fun closeWebView(message: String) {
        // The message argument is not used; the call only signals the close state.
        LogUtils.internal("JavaScriptInterface", "closeWebView")
        // JavascriptInterface methods run on a WebView background thread, so the callback is
        // posted to the main thread, where UI work is allowed.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                webViewCallback?.invoke(TRWebViewState.CloseWebView)
            } catch (e: Throwable) {
                postEvent(
                    level = 4,
                    origin = "TRJSInterface.closeWebView",
                    message = "callback failed: ",
                    throwable = e
                )
            }
        }
    }

    @JavascriptInterface
    fun onAppInitialized(sdkInitPayload: String) {
        LogUtils.internal("JavaScriptInterface", "onAppInitialized: $sdkInitPayload")
        // Signalled before decoding, so it still happens when the payload turns out to be
        // malformed.
        MinoLin.onOrcaCanRespond()
        // The nullable type lets a JSON null literal decode to null and skip the whole block;
        // malformed JSON throws out of this method because there is no try here.
        val payload = json.decodeFromString<TRInitPayload?>(sdkInitPayload)

        payload?.let {
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    // Call the callback with the extracted value
                    onInitializedCallback(it)
                } catch (e: Throwable) {
                    postEvent(
                        level = 4,
                        origin = "TRJSInterface.onAppInitialized",
                        message = "Publisher implementation failed: ",
                        throwable = e
                    )
                }
            }
            // Applied on the bridge thread right away, possibly before the initialized callback
            // runs on Main. The sign is dropped before indexing, so -2 and 2 both select
            // LogLevel.values()[2]; an index at or beyond the number of LogLevel values throws.
            payload.logLevel?.let {
                LogUtils.currentLogLevel = LogLevel.values()[abs(it.toInt())]
            }
        }
    }

    @JavascriptInterface
    fun onPlacementReady(placementString: String) {
        LogUtils.internal("JavaScriptInterface", "onPlacementReady: $placementString")
        MinoLin.onOrcaCanRespond()
        try {
            // Decode and store share one try, so a payload that fails either step becomes an SDK
            // error event rather than an exception back to the page.
            val placement = PlacementStorage.decode(placementString)
            PlacementStorage.add(placement)
        } catch (e: Throwable) {
            captureSdkErrorEvent("onPlacementReady failed. placement = $placementString  error = ${e.message}")
        }
    }

    @JavascriptInterface
    fun onPlacementUnavailable(placementString: String) {
        LogUtils.internal("JavaScriptInterface", "onPlacementUnavailable: $placementString")
        MinoLin.onOrcaCanRespond()
        try {
            val placement = PlacementStorage.decode(placementString)
                // An unavailable placement without an error is taken out of storage; one that
                // carries an error is stored, so later lookups can see why it is unavailable.
                if (placement.error == null) {
                    PlacementStorage.remove(placement)
                } else {
                    PlacementStorage.add(placement)
                }
        } catch (e: Throwable) {

            captureSdkErrorEvent("onPlacementUnavailable failed. placement = $placementString  error = ${e.message}")
        }
    }

    @JavascriptInterface
    fun onReadyToInitialize(message: String) {
        LogUtils.internal("JavaScriptInterface", "onReadyToInitialize: $message")
        MinoLin.onOrcaCanRespond()
        // The message is only logged; manual initialization runs after the SDK has been told it
        // can respond.
        MinoLin.runManualInitialization()
    }

    @JavascriptInterface
    fun onSetSdkToggles(message: String) {
        MinoLin.onOrcaCanRespond()
        LogUtils.internal("JavaScriptInterface", "onSetSdkToggles $message")

        try {
            // The decode happens before any update, so a malformed list changes nothing.
            val toggleList: List<TRSdkFeatureToggle> = SdkFeatureToggleStorage.decode(message)

                // Toggles are applied one by one; if an update throws partway, the earlier toggles
                // stay applied and the rest are skipped.
                for (toggle in toggleList) {
                    SdkFeatureToggleStorage.update(toggle)
                }
        } catch (e: Throwable) {

            captureSdkErrorEvent("onSetSdkToggles failed. message = $message  error = ${e.message}")
        }
    }

    @JavascriptInterface
    fun onSetSecurityUrlPaths(message: String) {
        LogUtils.internal("JavaScriptInterface", "onSetSecurityUrlPaths: $message")

         try {
            // A null payload, a missing path list or an empty one leaves the existing
            // MinoLin.securityUrlPaths as they were; only a non-empty list replaces them.
            val payload = json.decodeFromString<SecurityUrlPathsPayload?>(message)

             LogUtils.internal("JavaScriptInterface", "Url payload decoded: ${payload}")

             payload?.urlPaths?.takeIf { it.isNotEmpty() }?.let {
                 MinoLin.securityUrlPaths = it
             }
         } catch (e: Throwable) {
             postEvent(
                 level = 4,
                 origin = "TRJSInterface.onSetSecurityUrlPaths",
                 message = "failed. message: $message",
                 throwable = e
             )
        }
    }

    @JavascriptInterface
    fun onStoreSecurityHash(message: String) {
        LogUtils.internal("JavaScriptInterface", "onStoreSecurityHash: $message")
        // No try here, so malformed JSON throws to the caller. A hash without a placement tag is
        // dropped, and a later hash for the same tag replaces the earlier one under that key.
        json.decodeFromString<SecurityHash?>(message)?.let { securityHash ->
            val placementTag = securityHash.placementTag ?: return@let

            MinoLin.securityHashes.put(placementTag, securityHash)
        }
    }

    @JavascriptInterface
    fun onSurveysRefreshedForPlacement(message: String) {
        LogUtils.internal("JavaScriptInterface", "onSurveysRefreshedForPlacement: $message")

        // A payload without a placement tag is ignored. The listener is captured when the message
        // arrives, so swapping it afterwards does not redirect a notification already launched.
        json.decodeFromString<TRSurveyRefreshPayload?>(message)?.let {
            val placementTag = it.placementTag ?: return@let

            surveysRefreshedListener?.let { listener ->
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        listener.onSurveysRefreshedForPlacement(placementTag)
                    } catch (e: Throwable) {
                        postEvent(
                            level = 4,
                            origin = "TRJSInterface.onSurveysRefreshedForPlacement",
                            message = "callback failed ($placementTag): ",
                            throwable = e
                        )
                    }
                }
            }
        }
    }

    @JavascriptInterface
    fun onMinoLinContentDismissedForPlacement(placementJson: String) {
        LogUtils.internal("JavaScriptInterface", "onMinoLinContentDismissedForPlacement: $placementJson")
        // The tag falls back to an empty string when the placement has none, so the callback
        // always receives a non-null value.
        val placement = json.decodeFromString<TRPlacement>(placementJson)

        CoroutineScope(Dispatchers.Main).launch {
            try {
                contentCallback?.onMinoLinContentDismissed(placement.tag ?: "")
            } catch (e: Throwable) {
                postEvent(
                    level = 4,
                    origin = "TRJSInterface.onMinoLinContentDismissedForPlacement",
                    message = "callback failed: ",
                    throwable = e
                )
            }
        }
    }

    @JavascriptInterface
    fun onMinoLinContentShownForPlacement(placementJson: String) {
        LogUtils.internal("JavaScriptInterface", "onMinoLinContentShownForPlacement: $placementJson")
        // Decoding happens on the bridge thread before launching; a payload that fails to decode
        // throws here and the shown callback never runs.
        val placement = json.decodeFromString<TRPlacement>(placementJson)

        CoroutineScope(Dispatchers.Main).launch {
            try {
                contentCallback?.onMinoLinContentShown(placement.tag ?: "")
            } catch (e: Throwable) {
                postEvent(
                    level = 4,
                    origin = "TRJSInterface.onMinoLinContentShownForPlacement",
                    message = "callback failed: ",
                    throwable = e
                )
            }
        }
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun onMinoLinDataReceived(dataJson: String) {
        LogUtils.internal("JavaScriptInterface", "onMinoLinDataReceived: $dataJson")

        // This local JSONObject shadows the Json field, which is why the typed decode below goes
        // through this.json.
        val json = JSONObject(dataJson)
        // A missing type becomes an empty string, so messages of any type other than
        // quick_questions, or without a payload key, are logged and otherwise ignored.
        val type = json.optString("type", "")

        if (type == "quick_questions" && json.has("payload")) {
            // The whole message is decoded as a QuickQuestion, not just its payload field, and
            // only that payload is handed on.
            val quickQuestion = this.json.decodeFromString<QuickQuestion>(dataJson)
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    qqDataCallback?.onQuickQuestionDataReceived(quickQuestion.payload)
                } catch (e: Throwable) {
                    postEvent(
                        level = 4,
                        origin = "TRJSInterface.onMinoLinDataReceived",
                        message = "Publisher implementation failed: ",
                        throwable = e
                    )
                }
            }
        }
    }

    @JavascriptInterface
    fun onMinoLinDidError(error: String) {
        // Decoding comes before logging, so a payload that fails to decode is neither logged nor
        // forwarded.
        val errorPayload = json.decodeFromString<TRError>(error)

        LogUtils.internal("JavaScriptInterface", "onMinoLinDidError: $errorPayload")

        // While the orchestrator is restarting, an error counts as a failed restart: the restart
        // timer stops, the orchestrator is told, and a revive_failure event is posted. The error
        // still goes on to the host error callback below.
        if (MinoLin.orchestrator?.isRestarting == true) {
            TimerUtil.stopTimer("restartTimer")
            MinoLin.orchestrator?.onOrcaRestartFailed()
            postEvent(
                level = 4,
                origin = "TRJSInterface.onMinoLinDidError",
                message = "$errorPayload",
                throwable = null,
                category = "orca_revive",
                label = "revive_failure"
            )
        }

        CoroutineScope(Dispatchers.Main).launch {
            try {
                onErrorCallback?.onMinoLinDidError(errorPayload)
            } catch (e: Throwable) {
                postEvent(
                    level = 4,
                    origin = "TRJSInterface.onMinoLinDidError",
                    message = "callback failed: ",
                    throwable = e
                )
            }
        }
    }

    @JavascriptInterface
    fun onMinoLinDidReceiveRewards(rewardsJson: String) {
        LogUtils.internal("JavaScriptInterface", "onMinoLinDidReceiveRewards: $rewardsJson")
        MinoLin.onOrcaCanRespond()

        // Parsed with the default Json only to reach the rewards array; a missing rewards key or a
        // non-array value makes the cast throw, and nothing is delivered.
        val rewards = Json.parseToJsonElement(rewardsJson)
        val rewardsArray : JsonArray = rewards.jsonObject["rewards"] as JsonArray
        val rewardList = mutableListOf<TRReward>()

        // Each element is turned back into a JSON string and decoded with the lenient instance, so
        // order is kept: a message holding two reward objects yields a two-item list in the same
        // order. One bad element aborts the whole batch.
        for (i in rewardsArray.indices) {
            val json = rewardsArray[i].toString()
            rewardList.add(this.json.decodeFromString<TRReward>(json))
        }

        CoroutineScope(Dispatchers.Main).launch {
            try {
                rewardCallback?.onMinoLinDidReceiveRewards(rewardList)
            } catch (e: Throwable) {
                postEvent(
                    level = 4,
                    origin = "TRJSInterface.onMinoLinDidReceiveRewards",
                    message = "Publisher implementation failed: ",
                    throwable = e
                )
            }
        }

    }

    @JavascriptInterface
    fun presentContentWithConfiguration(configurationJson: String) {
        LogUtils.internal("JavaScriptInterface", "presentContentWithConfiguration: $configurationJson")
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // The configuration string is passed through raw; decoding it is left to the
                // presentation callback.
                presentationCallback(configurationJson)
            } catch (e: Throwable) {
                postEvent(
                    level = 4,
                    origin = "TRJSInterface.presentContentWithConfiguration",
                    message = "callback failed: ",
                    throwable = e
                )
            }
        }
    }

    @JavascriptInterface
    fun showAbandonButton(message: String) {
        LogUtils.internal("JavaScriptInterface", "showAbandonButton")
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // The message argument is not used; only the state change is signalled.
                webViewCallback?.invoke(TRWebViewState.ShowAbandonButton)
            } catch (e: Throwable) {
                postEvent(
                    level = 4,
                    origin = "TRJSInterface.showAbandonButton",
                    message = "callback failed: ",
                    throwable = e
                )
            }
        }
    }

    @JavascriptInterface
    fun showCloseButton(message: String) {
        LogUtils.internal("JavaScriptInterface", "showCloseButton")
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // The message argument is not used; only the state change is signalled.
                webViewCallback?.invoke(TRWebViewState.ShowCloseButton)
            } catch (e: Throwable) {
                postEvent(
                    level = 4,
                    origin = "TRJSInterface.showCloseButton",
                    message = "callback failed: ",
                    throwable = e
                )
            }
        }
    }

    @JavascriptInterface
    fun updateWebViewDimensions(dimensions: String) {
        LogUtils.internal("JavaScriptInterface", "updateWebViewDimensions: $dimensions")
        // Only SerializationException is caught, logged and turned into null, which skips the
        // callback; other exceptions from decoding propagate.
        val dimensionsObject = try {
            json.decodeFromString<DialogDimensions>(dimensions)
        } catch (e: SerializationException) {
            LogUtils.e("JavaScriptInterface", "Failed to parse dimensions: $e")
            null
        }

        dimensionsObject?.let {
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    // Only the height from the decoded dimensions is forwarded to the WebView
                    // state.
                    webViewCallback?.invoke(TRWebViewState.UpdateWebViewDimensions(dimensionsObject.height))
                } catch (e: Throwable) {
                    postEvent(
                        level = 4,
                        origin = "TRJSInterface.updateWebViewDimensions",
                        message = "callback failed: ",
                        throwable = e
                    )
                }
            }
        }
    }

    // endregion
}
