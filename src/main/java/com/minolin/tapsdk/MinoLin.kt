package com.minolin.tapsdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Message

import androidx.lifecycle.ProcessLifecycleOwner

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger
import com.minolin.tapsdk.callback.TRContentCallback
import com.minolin.tapsdk.callback.TRErrorCallback
import com.minolin.tapsdk.callback.TRQQDataCallback
import com.minolin.tapsdk.callback.TRRewardCallback
import com.minolin.tapsdk.callback.TRSdkReadyCallback
import com.minolin.tapsdk.callback.TRSurveysRefreshedListener
import com.minolin.tapsdk.models.OfferEventConfiguration
import com.minolin.tapsdk.models.TRError
import com.minolin.tapsdk.models.TRPlacement
import com.minolin.tapsdk.models.TRSurvey
import com.minolin.tapsdk.models.configuration.TRConfiguration
import com.minolin.tapsdk.receiver.ScreenONReceiver
import com.minolin.tapsdk.state.SdkState
import com.minolin.tapsdk.state.SdkStateHolder
import com.minolin.tapsdk.state.TRWebViewState
import com.minolin.tapsdk.storage.PlacementStorage
import com.minolin.tapsdk.utils.ConnectionUtils
import com.minolin.tapsdk.utils.LogUtils
import com.minolin.tapsdk.utils.RemoteEventLogger
import com.minolin.tapsdk.utils.TapErrorCodes
import com.minolin.tapsdk.utils.TimerUtil
import com.minolin.tapsdk.webview.TRDialogActivity
import com.minolin.tapsdk.webview.TRDialogNonActivity
import com.minolin.tapsdk.webview.TROrchestrator
import com.minolin.tapsdk.webview.TRWebViewActivity

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

import org.json.JSONObject

/**
 * This singleton allows you to show content for any given placement.
 *
 * It also allows you to determine if content is available, and allows you to set and send user
 * attributes. Additionally, the singleton allows you to set up listeners for these events.
 */
object MinoLin {

    private var userErrorListener: TRErrorCallback = TRErrorCallback { }
    private var userSdkReadyListener: TRSdkReadyCallback = TRSdkReadyCallback {}

    internal var orchestrator: TROrchestrator? = null
    internal var userIdentifier: String = ""
    private var configurationString: String = ""
    internal var currentOfferConfiguration: TRConfiguration? = null
    private var portraitConfiguration: TRConfiguration? = null
    private var landscapeConfiguration: TRConfiguration? = null
    internal var currentPlacement: TRPlacement? = null
    internal var securityUrlPaths: Array<String>? = null
    private val lifecycleObserver = TRAppLifecycleObserver()
    internal var securityHashes: MutableMap<String, SecurityHash> = mutableMapOf()
    internal var initializationResponseReceived = false
    internal var activityWeakReference: WeakReference<Activity>? = null
    internal var trDialogNonActivity: TRDialogNonActivity? = null
    internal var application: Context? = null

    // True once Orca has reported that it can respond to calls.
    internal var orcaCanRespond = false

    internal var initOptions: TapInitOptions? = null
    internal val sdkStateHolder = SdkStateHolder()

    //testing skipping sdk init
    @Suppress("MemberVisibilityCanBePrivate")
    internal var doTestSkipSdkInit = false

    //testing sdkInit error
    @Suppress("MemberVisibilityCanBePrivate")
    internal var doTestSdkInitError = false

    private val json = Json { ignoreUnknownKeys = true }

    internal val headers = hashMapOf<String, String>()
    internal val jobMap = hashMapOf<String, Job>()

    //provide inline listener for internal handling of user error listener
    internal val internalErrorListener = TRErrorCallback { error ->
        if (!initializationResponseReceived) {
            initializationResponseReceived = true
            sdkStateHolder.state = SdkState.initialization_failed
            orcaCanRespond = false
            TimerUtil.stopTimer("initializationTimer")
        }

        // The app's listener always runs on the main thread. A throw inside it is reported
        // remotely instead of crashing the caller.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                userErrorListener.onMinoLinDidError(error)
            } catch (e: Throwable) {
                RemoteEventLogger.postEvent(4, "MinoLin.onMinoLinDidError", "userErrorCallback failed. error: ${error.code} internal state: ${sdkStateHolder.state}", e)
            }
        }
    }

    //provide inline listener for internal handling of user sdk ready listener
    private val internalSdkReadyListener = TRSdkReadyCallback {
        // This guard makes the app's ready callback fire at most once per initialize call, even if
        // the orchestrator reports ready more than once. initializeOnMainThread clears the flag
        // again for the next call.
        if (!initializationResponseReceived) {
            initializationResponseReceived = true
            TimerUtil.stopTimer("initializationTimer")

            CoroutineScope(Dispatchers.Main).launch {
                try {
                    userSdkReadyListener.onMinoLinSdkReady()
                } catch (e: Throwable) {
                    RemoteEventLogger.postEvent(4, "MinoLin.onMinoLinSdkReady", "userSdkReadyCallback failed. internal state: ${sdkStateHolder.state}", e)
                }
            }
        }
    }

    /**
     * Initializes the SDK. Initialize the SDK before showing content, so that data can be
     * fetched asynchronously in the meantime.
     *
     * In order to fetch user data correctly, you must provide the API token and the user identifier
     * strings that pertain to the current user of the app.
     *
     * @param apiToken Your app's API token
     * @param userIdentifier The user identifier. This value is a user / device-specific, unique,
     * arbitrary string. If this is a registered user, we recommend using your app's user ID.
     * This "user" concept is important to keep in mind when setting user attributes and listening
     * to reward callbacks.
     * @param activity The activity from which you want to initialize the SDK from.
     * @param callback an optional RewardCallback which receives the rewards from placements.
     * @param errorCallback callback for initialization errors
     * @param sdkReadyCallback callback for initialization success
     * @param questionCallback an optional QuickQuestionCallback which receives the metadata back
     * from placements that have a QuickQuestion configured to serve in the placement
     * @param options Customize for your app, e.g. user attributes to send on initialization.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun initialize(apiToken: String, userIdentifier: String, activity: Activity, callback: TRRewardCallback? = null, errorCallback: TRErrorCallback, sdkReadyCallback: TRSdkReadyCallback, questionCallback: TRQQDataCallback? = null, options: TapInitOptions? = null) {
        initialize(apiToken, userIdentifier, activity as Context, callback, errorCallback, sdkReadyCallback, questionCallback, options)
    }

    /**
     * Initializes the SDK. Initialize the SDK before showing content, so that data can be
     * fetched asynchronously in the meantime. When not called on the main thread, the
     * initialization is moved to the main thread.
     *
     * In order to fetch user data correctly, you must provide the API token and the user identifier
     * strings that pertain to the current user of the app.
     *
     * @param apiToken Your app's API token
     * @param userIdentifier The user identifier. This value is a user / device-specific, unique,
     * arbitrary string. If this is a registered user, we recommend using your app's user ID.
     * This "user" concept is important to keep in mind when setting user attributes and listening
     * to reward callbacks.
     * @param context The context from which you want to initialize the SDK from.
     * @param callback an optional RewardCallback which receives the rewards from placements.
     * @param errorCallback callback for initialization errors
     * @param sdkReadyCallback callback for initialization success
     * @param questionCallback an optional QuickQuestionCallback which receives the metadata back
     * from placements that have a QuickQuestion configured to serve in the placement
     * @param options Customize for your app, e.g. user attributes to send on initialization.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun initialize(apiToken: String, userIdentifier: String, context: Context, callback: TRRewardCallback? = null, errorCallback: TRErrorCallback, sdkReadyCallback: TRSdkReadyCallback, questionCallback: TRQQDataCallback? = null, options: TapInitOptions? = null) {
        application = context.applicationContext
        // Setup touches lifecycle observers and starts activities, so it is moved onto the main
        // thread. When the caller is already on the main thread it runs synchronously. Otherwise
        // it runs later, and application is set before the hop either way.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            initializeOnMainThread(apiToken, userIdentifier, context.applicationContext, callback, errorCallback, sdkReadyCallback, questionCallback, options)
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                initializeOnMainThread(apiToken, userIdentifier, context.applicationContext, callback, errorCallback, sdkReadyCallback, questionCallback, options)
            }
        }
    }

    /** The SDK as one instance, for callers that hold it as an object. */
    @JvmStatic
    fun getInstance(): MinoLin = this

    /**
     * Initializes the SDK for the current user identifier, with errors logged.
     */
    @JvmStatic
    fun configure(apiToken: String, context: Context) {
        initialize(apiToken, userIdentifier, context, null, { LogUtils.e("TRLog", "configure: ${it.description}") }, {})
    }

    /**
     * Hands the placement with the given tag to the callback, on the main thread, once the SDK has
     * initialized and the page can respond (or the waits have timed out).
     */
    fun initPlacement(tag: String, callback: (TRPlacement) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            waitWhileInitializing()
            waitUntilOrcaCanRespond()
            val placement = PlacementStorage.getPlacementByTag(tag)
            launch(Dispatchers.Main) { callback(placement) }
        }
    }

    /**
     * Shows a placement if it is available
     *
     * @param tag A string with the name of the placement
     * @param application The application from which you want to show the content from.
     * @param contentListener An optional listener that will be called when the content is closed,
     * becomes unavailable, is clicked, or shown.
     * @param eventData An optional hash map that can store custom metadata
     * @param errorListener Callback if invalid activity context or placement requested
     *
     */
    fun showContentForPlacement(tag: String, application: Application, contentListener: TRContentCallback? = null, eventData: HashMap<String, Any>? = null, errorListener: TRErrorCallback) {
        showContentForPlacement(tag, contentListener, eventData, errorListener)
    }

    /**
     * Shows a placement if it is available
     *
     * @param tag A string with the name of the placement
     * @param contentListener An optional listener that will be called when the content is closed,
     * becomes unavailable, is clicked, or shown.
     * @param eventData An optional hash map that can store custom metadata
     * @param errorListener Callback for invalid activity context or placement requested
     *
     */
    fun showContentForPlacement(tag: String, contentListener: TRContentCallback? = null, eventData: HashMap<String, Any>? = null, errorListener: TRErrorCallback) {
        showContentForPlacement(tag, contentListener, eventData, errorListener, null)
    }

    /**
     * Shows a placement if it is available
     *
     * @param tag A string with the name of the placement
     * @param contentListener An optional listener that will be called when the content is closed,
     * becomes unavailable, is clicked, or shown.
     * @param eventData An optional hash map that can store custom metadata
     * @param errorCallback Callback for invalid activity context or placement requested
     * @param application The activity over which you want to show the content.
     *
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun showContentForPlacement(tag: String, contentListener: TRContentCallback? = null, eventData: HashMap<String, Any>? = null, errorCallback: TRErrorCallback, application : Activity? = null) {
        if (!canShowContentForPlacement(tag, errorCallback)) {
            return
        }
        // canShowContentForPlacement runs before the coroutine starts, so state and placement
        // errors reach the caller synchronously. Showing waits first for initializing to end and
        // then for Orca, with up to 20 seconds for each.
        CoroutineScope(Dispatchers.IO).launch {
            waitWhileInitializing()
            waitUntilOrcaCanRespond()
            // The activity is stored weakly just before showing, so startDialogActivity can draw
            // over it without keeping it alive. A null argument clears any earlier activity.
            activityWeakReference = application?.let { WeakReference(it) }
            com.minolin.tapsdk.showContentForPlacement(tag, errorCallback, contentListener, application, HashMap<String, Any?>(eventData ?: emptyMap()))
        }
    }

    /**
     * Shows a specific survey for a placement, if available.
     *
     * @param placementTag A string with the name of the placement.
     * @param surveyId A string with the id of the survey you want to show.
     * @param eventData An optional hash map that can store custom metadata.
     * @param contentListener An optional listener that will be called when the content is closed,
     * becomes unavailable, is clicked, or shown.
     * @param errorListener Callback for errors such as invalid activity context or placement requested.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun showSurveyForPlacement(placementTag: String, surveyId: String, eventData: HashMap<String, Any>? = null, contentListener: TRContentCallback? = null, errorListener: TRErrorCallback) {
        // In this variant the checks run only after initialization settles. A call made during
        // initializing is therefore judged on the final state and not rejected at once.
        CoroutineScope(Dispatchers.IO).launch {
            waitWhileInitializing()
            if (!canShowContentForPlacement(placementTag, errorListener)) {
                return@launch
            }
            waitUntilOrcaCanRespond()
            com.minolin.tapsdk.showSurveyForPlacement(placementTag, errorListener, contentListener, HashMap<String, Any?>(eventData ?: emptyMap()), surveyId)
        }
    }

    /**
     * @return True if the current activity is set and not destroyed.
     */
    private fun activityIsValid(): Boolean {
        // A destroyed activity is treated as missing, so the dialog falls back to its own
        // activity.
        val activity = activityWeakReference?.get()
        return activity != null && !activity.isDestroyed
    }

    /**
     * Configures the orchestrator with the given settings. Creates the orchestrator on the
     * first call and resets its callbacks on later calls.
     *
     * @param apiToken A string used to uniquely identify your particular app.
     * @param userIdentifier A string used to identify a user within your app.
     * @param context The context from which you want to initialize the SDK from.
     * @param rewardCallback A response callback used for receiving reward updates.
     * @param errorCallback callback for initialization errors
     * @param sdkReadyCallback callback for initialization success
     * @param qqCallback an optional QuickQuestionCallback that receives the metadata back
     * from placements that have a QuickQuestion configured to serve in the placement
     */
    private fun configure(apiToken: String, userIdentifier: String, context: Context, rewardCallback: TRRewardCallback? = null, errorCallback: TRErrorCallback, sdkReadyCallback: TRSdkReadyCallback, qqCallback: TRQQDataCallback? = null) {
        // The headers are updated on every configure, even when an existing orchestrator is
        // reused.
        headers["X-Api-Token"] = apiToken
        headers["X-User-Identifier"] = userIdentifier
        if (orchestrator == null) {
            // This is read only when the orchestrator is created. A later initialize with
            // different options does not change it.
            val hasUserAttributes = initOptions?.userAttributes != null
            orchestrator = TROrchestrator(apiToken, userIdentifier, context, { configuration -> presentationCallback(configuration) }, rewardCallback, sdkReadyCallback, null, errorCallback, qqCallback, hasUserAttributes, sdkStateHolder)
        } else {
            orchestrator?.resetCallbacks({ configuration -> presentationCallback(configuration) }, rewardCallback, sdkReadyCallback, null, errorCallback, qqCallback)
        }
    }

    /**
     * A null map becomes an empty string rather than a JSON object. The orchestrator receives
     * either form as Any.
     */
    internal fun convertToAny(userAttributes: Map<String, Any?>? = null): Any {
        return if (userAttributes != null) {
            JSONObject(userAttributes)
        } else {
            ""
        }
    }

    /**
     * Runs the task once [orcaCanRespond] is true, keeping one job per key.
     * A pending job with the same key is cancelled and replaced by the new one.
     */
    private fun executeOrcaReadyTask(key: String, task: () -> Unit) {
        // Locking on the singleton keeps the read, cancel and replace of jobMap atomic. Two calls
        // with the same key cannot both leave a live job. For example, two quick setRewardCallback
        // calls leave only the second one pending.
        synchronized(this) {
            var job: Job? = jobMap[key]
            val previousJob = job

            if (previousJob != null) {

                if (previousJob.isActive) {
                    previousJob.cancel()
                    LogUtils.internal("TRLog", "job: [$job] -> $key was cancelled; replaced by new job. orcaCanRespond: $orcaCanRespond")
                }
                jobMap.remove(key)
            }

            jobMap[key] = CoroutineScope(Dispatchers.IO).launch {
                // The flag is checked again after waiting. The wait also ends on timeout or when
                // offline, and the task must not run in those cases.
                if (orcaCanRespond) {
                    task()
                } else {
                    waitUntilOrcaCanRespond()
                    if (orcaCanRespond) {
                        task()
                    } else {
                        LogUtils.e("TRLog", "waitUntilCanRespond timed out or network went offline while waiting for Orca. orcaCanRespond: $orcaCanRespond")
                    }
                }
            }.also {
                job = it
            }

            LogUtils.internal("TRLog", "running job:[$job] -> $key orcaCanRespond: $orcaCanRespond")
        }
    }

    /**
     * Configuration process
     */
    internal fun initializeOnMainThread(apiToken: String, userIdentifier: String, context: Context, callback: TRRewardCallback? = null, errorListener: TRErrorCallback, sdkReadyListener: TRSdkReadyCallback, questionCallback: TRQQDataCallback? = null, options: TapInitOptions? = null) {
        // The flag is cleared and the timer started before the state is checked. An initialize
        // call during initializing therefore starts a fresh 20 second timer and replaces the app's
        // listeners.
        initializationResponseReceived = false
        initOptions = options
        this.userIdentifier = userIdentifier
        userErrorListener = errorListener
        userSdkReadyListener = sdkReadyListener
        startInitializationTimer()

        // Initialized reuses the orchestrator and reports ready at once. Initializing only waits
        // for the run already in progress. Any other state, such as not started or failed,
        // registers the receiver and lifecycle observers before configure builds or reuses the
        // orchestrator.
        val currentState = sdkStateHolder.state
        when (currentState) {
            SdkState.initialized -> {
                // Already initialized
                LogUtils.internal("TRLog", "Already initialized.")
                orchestrator?.resetRewardCallback(callback)
                orchestrator?.notifyRewardCallbackAvailability(callback)
                orchestrator?.resetQQDataCallback(questionCallback)
                orchestrator?.notifyQQDataCallbackAvailability(questionCallback)
                // When the state is already initialized, this reports ready right away, because no
                // new response will come from the orchestrator.
                internalSdkReadyListener.onMinoLinSdkReady()
                TimerUtil.stopTimer("initializationTimer")
            }
            SdkState.initializing -> {
                // Initialization already in progress
                LogUtils.internal("TRLog", "Initialization already in progress..")
            }
            else -> {
                // Start initialization
                LogUtils.internal("TRLog", "Initializing MinoLin SDK..")
                ScreenONReceiver.register(context)

                // Registration failures are only logged
                try {
                    (context.applicationContext as Application).unregisterActivityLifecycleCallbacks(
                        lifecycleObserver
                    )
                    (context.applicationContext as Application).unregisterComponentCallbacks(
                        lifecycleObserver
                    )
                    (context.applicationContext as Application).registerActivityLifecycleCallbacks(
                        lifecycleObserver
                    )
                    (context.applicationContext as Application).registerComponentCallbacks(
                        lifecycleObserver
                    )
                } catch (e: Exception) {
                    LogUtils.internal("TRLog", "Could not register ActivityLifecycleCallbacks: $e")
                }

                try {
                    ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
                } catch (e: Exception) {
                    LogUtils.internal("TRLog", "Could not addObserver to ProcessLifecycleOwner: $e")
                }
            }
        }

        // Configure the SDK
        configure(apiToken, userIdentifier, context.applicationContext, callback, internalErrorListener, internalSdkReadyListener, questionCallback)
    }

    /**
     * Handles the presentation callback to show the configured offer
     */
    internal fun presentationCallback(configuration: String) {
        // Both orientations are cleared first, so values from an earlier offer never carry over
        // into this one.
        portraitConfiguration = null
        landscapeConfiguration = null
        configurationString = configuration
        // Parse the configuration that comes from the webview
        currentOfferConfiguration = json.decodeFromString<TRConfiguration>(configurationString)
        var offerEventConfiguration: OfferEventConfiguration? = null

        // The same JSON is decoded a second time as an OfferEventConfiguration only when it has no
        // webview section. A webview offer is shown from the raw string instead.
        if (currentOfferConfiguration?.webview == null) {
            offerEventConfiguration = json.decodeFromString<OfferEventConfiguration>(configurationString)
        }
        offerEventConfiguration?.let {
            if (it.portrait != null) {
                portraitConfiguration = it.portrait
            }
            if (it.landscape != null) {
                landscapeConfiguration = it.landscape
            }
        }
        presentContentWithConfiguration()
    }

    private fun presentContentWithConfiguration() {
        CoroutineScope(Dispatchers.Main).launch {
            if (currentOfferConfiguration?.webview != null) {
                startTRWebViewActivity()
            } else {
                startDialogActivity()
            }
        }
    }

    /**
     * Starts the dialog activity to show the defined offer
     */
    internal fun startDialogActivity() {
        // When an app activity is still alive, the dialog is drawn over it without starting an
        // activity. Otherwise a TRDialogActivity is launched from the application context. That
        // launch needs FLAG_ACTIVITY_NEW_TASK, and the configurations are passed as JSON extras.
        if (activityIsValid()) {
            activityWeakReference?.get()?.let {
                // The close callback clears trDialogNonActivity, so the reference lasts only as
                // long as the dialog shown.
                val dialog = TRDialogNonActivity { trDialogNonActivity = null }
                dialog.startFauxActivity(it, portraitConfiguration, landscapeConfiguration)
                trDialogNonActivity = dialog
            }
        } else {
            val intent = Intent(application, TRDialogActivity::class.java)

            portraitConfiguration?.let {
                intent.putExtra("portraitConfiguration", json.encodeToString(TRConfiguration.serializer(), it))
            }
            landscapeConfiguration?.let {
                intent.putExtra("landscapeConfiguration", json.encodeToString(TRConfiguration.serializer(), it))
            }

            // Starting an activity from a non-activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            application?.let {
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(it, intent)
            }
        }
    }

    /**
     * Starts the web view activity with the current configuration
     */
    internal fun startTRWebViewActivity() {
        val intent = Intent(application, TRWebViewActivity::class.java)
        // The raw configuration string is passed, not the parsed object, so the activity parses it
        // on its own.
        intent.putExtra("configuration", configurationString)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        application?.let {
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(it, intent)
        }
    }

    /**
     * Starts the timer to wait for initialization
     */
    private fun startInitializationTimer() {
        // The timer runs for 20 seconds. When it fires while the state is still initializing, it
        // marks initialization as failed, drops the orchestrator so a later initialize builds a
        // new one, and reports the timeout straight to the app's error listener. It does not go
        // through internalErrorListener, so initializationResponseReceived is left unchanged. If
        // the state has already moved on, firing does nothing.
        TimerUtil.startTimer(
            "initializationTimer",
            20,
            {

                    if (sdkState() == SdkState.initializing) {
                        LogUtils.e("TRLog", "Total initialization timeout exceeded 20 seconds")

                        sdkStateHolder.state = SdkState.initialization_failed
                        val error = TapErrorCodes.TIMEOUT_FAILED_TO_INITIALIZE
                        orchestrator = null   // Destroy Orchestrator
                        userErrorListener.onMinoLinDidError(TRError(error.code, error.errorMessage()))
                    }
            }
        )
    }

    @JvmStatic
    fun safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context: Context, intent: Intent?) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
        if (intent == null) {
            return
        }
        BrandSafetyUtils.detectAdClick(intent, "com.fenlania")
        context.startActivity(intent)
    }

    /**
     * Sends user attributes to Orca once it can respond.
     *
     * @param userAttributes user attribute hash
     * @param overwriteExistingData A boolean used to signal the SDK to remove the previously
     * sent attributes.
     * @param errorCallback Callback for output if the user identifier is missing
     */
    fun sendUserAttributes(userAttributes: HashMap<String, Any>, overwriteExistingData: Boolean? = false, errorCallback: TRErrorCallback) {
        // Single quotes are escaped because the JSON is placed inside a single-quoted JavaScript
        // string literal in the evaluate call below.
        val escapedString = JSONObject(userAttributes).toString().replace("'", "\\'")

        // This check needs an identifier already set by initialize or setUserIdentifier. An empty
        // one fails synchronously, before any job is queued.
        if (userIdentifier.isEmpty()) {
            val error = TapErrorCodes.MISSING_USER_IDENTIFIER
            LogUtils.e("TRLog", error.errorMessage())
            errorCallback.onMinoLinDidError(TRError(error.code, error.errorMessage()))
            return
        }

        LogUtils.internal("TRLog", "Sending user attributes: $escapedString")
        executeOrcaReadyTask("sendUserAttributes") {
            // The orchestrator is read once into a local, so a concurrent quitAndCleanup cannot
            // null it between the check and the call.
            val currentOrchestrator = orchestrator
            if (currentOrchestrator == null) {
                val error = TapErrorCodes.NOT_INITIALIZED
                errorCallback.onMinoLinDidError(TRError(error.code, error.errorMessage()))
            } else {
                // A null overwrite flag is sent as false.
                currentOrchestrator.evaluateJavascript("sendUserAttributes('$escapedString', ${overwriteExistingData ?: false})")
            }
        }
    }

    /**
     * Sets a QuickAnswer callback to receive user interaction item responses.
     *
     * @param callback A TRQQDataCallback which will be invoked
     *   with a TRQQData object containing an array of TRQQInteractions and other metadata
     *   when a user interacts with a Quick Question item.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun setQuickQuestionCallback(callback: TRQQDataCallback? = null) {
        executeOrcaReadyTask("setQuickQuestionListener") {
            orchestrator?.resetQQDataCallback(callback)
            orchestrator?.notifyQQDataCallbackAvailability(callback)
        }
    }

    /**
     * Sets a Reward callback to receive rewards from placements.
     *
     * @param rewardListener A RewardListener which will be invoked
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun setRewardCallback(rewardListener: TRRewardCallback? = null) {
        executeOrcaReadyTask("setRewardListener") {
            orchestrator?.resetRewardCallback(rewardListener)
            orchestrator?.notifyRewardCallbackAvailability(rewardListener)
        }
    }

    /**
     * Sets the listener that is notified when the surveys are refreshed.
     */
    fun setSurveysRefreshedListener(listener: TRSurveysRefreshedListener?) {
        // This does nothing when no orchestrator exists yet, so it takes effect only after
        // initialize.
        orchestrator?.trjsInterface?.surveysRefreshedListener = listener
    }

    /**
     * Sets the user identifier and passes it on to Orca once it can respond.
     */
    fun setUserIdentifier(userIdentifier: String) {
        this.userIdentifier = userIdentifier
        // The header is updated at once, while Orca learns of the change only once it can respond.
        // A later call replaces a still-pending one.
        headers["X-User-Identifier"] = userIdentifier
        executeOrcaReadyTask("setUserIdentifier") {
            orchestrator?.evaluateJavascript("setUserIdentifier(${JSONObject.quote(userIdentifier)})")
        }
    }

    internal fun setOrchestratorWebViewCallback(callback: ((TRWebViewState) -> Unit)?) {
        orchestrator?.webViewCallback = callback
    }

    /**
     * Sends the user attributes from the init options to Orca.
     */
    @Suppress("unused")
    internal fun runManualInitialization() {
        if (initOptions?.userAttributes != null) {
            // The attributes are serialized as a JSON object, and single quotes are escaped for
            // the JavaScript string literal. clearPreviousAttributes defaults to false.
            val userAttributes = initOptions?.userAttributes?.let { JSONObject(it) }

            val escapedString = userAttributes.toString()
                .replace("'", "\\'")
            LogUtils.internal("TRLog", "Sending user attributes: $userAttributes")
            orchestrator?.evaluateJavascript("sendUserAttributes('$escapedString', ${initOptions?.clearPreviousAttributes ?: false})")
        }
    }

    /**
     * Destroys the web views, resets the SDK state and unregisters the lifecycle observers.
     */
    @Suppress("unused")
    fun quitAndCleanup() {
        // The three web views are destroyed before the orchestrator reference is dropped, so they
        // do not outlive it.
        @Suppress("UnusedEquals")
        orchestrator?.dialogWebView.also {
            it?.destroy()
        }
        @Suppress("UnusedEquals")
        orchestrator?.surveyWebView.also {
            it?.destroy()
        }
        @Suppress("UnusedEquals")
        orchestrator?.orcaWebView.also {
            it?.destroy()
        }
        orchestrator = null
        // Resetting to not_started_yet makes the next initialize go through full setup again,
        // including observer registration.
        sdkStateHolder.state = SdkState.not_started_yet
        initOptions = null
        currentPlacement = null
        currentOfferConfiguration = null
        configurationString = ""
        portraitConfiguration = null
        landscapeConfiguration = null
        orcaCanRespond = false
        userIdentifier = ""
        activityWeakReference = null
        // Unregistering uses the stored application, so application must be cleared only after
        // this, which is why it is set to null last.
        application?.let {
            try {
                (it.applicationContext as Application).unregisterActivityLifecycleCallbacks(
                    lifecycleObserver
                )
                (it.applicationContext as Application).unregisterComponentCallbacks(
                    lifecycleObserver
                )
            } catch (e: Exception) {
                LogUtils.internal("TRLog", "Could not unregister lifecycleObserver: $e")
            }
        }

        // Observer failures are only logged, so cleanup always runs to the end.
        try {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
        } catch (e: Exception) {
            LogUtils.internal("TRLog", "Could not remove ProcessLifecycleOwner: $e")
        }
        application = null

    }

    /**
     * This determines the state of SDK initialization.
     *
     * @return if the state is initializing.
     */
    @Suppress("unused")
    internal fun isInitializing(): Boolean {
        return sdkStateHolder.state == SdkState.initializing
    }

    /**
     * Determines if the SdkStateHolder is fully initialized, returning true or false accordingly.
     *
     * @return if the SDK is fully initialized.
     */
    @Suppress("unused")
    fun isReady(): Boolean {
        return sdkState() == SdkState.initialized
    }

    /**
     * Returns the SdkState. Possible values include:
     *
     * .not_started_yet = initial state before initialize() is called
     *
     * .initializing = initialization has started but not completed
     *
     * .initialization_failed = initialization has failed due to error or timeout
     *
     * .initialized = successful initialization has completed
     *
     * @return The current state of the SdkStateHolder
     */
    @Suppress("unused")
    internal fun sdkState(): SdkState {
        return sdkStateHolder.state
    }

    /**
     * Determines if content can be shown for the given placement.
     *
     * @param tag A string with the name of the placement
     * @param errorCallback Listener for any errors associated with the placement
     *
     * @return True if the SDK is initialized, the device is online and the placement has no error.
     */
    fun canShowContentForPlacement(tag: String, errorCallback: TRErrorCallback): Boolean {

        // Checking to make sure that the SDK is started and has not failed
        val sdkCanBeUsed = (sdkStateHolder.state != SdkState.not_started_yet && sdkStateHolder.state != SdkState.initialization_failed)
        if (!sdkCanBeUsed) {
            val error = TapErrorCodes.NOT_INITIALIZED
            errorCallback.onMinoLinDidError(TRError(error.code, "${error.errorMessage()} -> [${sdkStateHolder.state}]"))
            LogUtils.e("TRLog", "canShowContentForPlacement: SDK Not Initialized -> [${sdkStateHolder.state}]")
            return false
        }

        // When application is null the online check is skipped and the device is treated as
        // online.
        if (application?.let { !ConnectionUtils.isOnline(it) } == true) {
            val networkError = TapErrorCodes.NETWORK_ERROR
            errorCallback.onMinoLinDidError(TRError(networkError.code, networkError.errorMessage()))
            LogUtils.e("TRLog", "canShowContentForPlacement: No internet connection")
            return false
        }

        // getPlacementByTag always returns a placement. An unknown or unavailable tag is reported
        // through its error field and not as null.
        val placementNonNull = PlacementStorage.getPlacementByTag(tag)
        placementNonNull.error?.let {
            //output the error of the placement
            errorCallback.onMinoLinDidError(it)
            LogUtils.e("TRLog", "canShowContentForPlacement: ${placementNonNull.error}")
            return false
        }

        return true
    }

    /**
     * Returns the web view message of the orchestrator.
     */
    @Suppress("unused")
    internal fun childWebViewMessage(): Message? {
        return orchestrator?.webViewMessage
    }

    /**
     * Fetches available surveys for a given placement.
     *
     * This method checks if the specified placement is available, triggers an event to indicate
     * the surveys have been fetched, and returns a list of available surveys if any.
     *
     * @param placementTag The name of the placement for which to retrieve surveys.
     * @param errorListener A callback to handle any errors that might occur during the process.
     * @return A list of TRSurvey objects if surveys are available for the placement, or `null` if no surveys are available.
     */
    @Suppress("unused")
    fun getSurveysForPlacement(placementTag: String, errorListener: TRErrorCallback) : List<TRSurvey>? {
        if (!canShowContentForPlacement(placementTag, errorListener)) {
            return null
        }

        // An impression is sent to Orca whenever the checks pass, even if the placement then has
        // no surveys.
        orchestrator?.evaluateJavascript("onGetSurveysImpression('$placementTag')")

        val placement = PlacementStorage.getPlacementByTagOrNull(placementTag)
        // This returns null when the placement or its offer or surveys are missing, and a copy of
        // the list otherwise.
        return placement?.offer?.surveys?.toList()
    }

    /**
     * Checks if any surveys are available for a given placement.
     *
     * This method determines whether the specified placement has any available surveys by leveraging
     * the `getSurveysForPlacement` method. It returns a boolean indicating the presence or absence
     * of surveys.
     *
     * @param placementTag The name of the placement to check for available surveys.
     * @param errorListener A callback for handling potential errors encountered while retrieving survey data.
     * @return A boolean indicating whether surveys are available (`true`) or not (`false`).
     */
    @Suppress("unused")
    fun hasSurveysForPlacement(placementTag: String, errorListener: TRErrorCallback) : Boolean {
        val nullSafeList = getSurveysForPlacement(placementTag, errorListener)
        // Both null and an empty list count as no surveys.
        return !(nullSafeList == null || nullSafeList.isEmpty())
    }

    /**
     * Sets the orcaCanRespond flag, storing the tag the first time it is set.
     */
    internal fun onOrcaCanRespond() {
        // The tag is stored only on the first change from false to true, so repeated reports do
        // not store it again.
        if (!this.orcaCanRespond) {
            orchestrator?.storeTag()
        }
        this.orcaCanRespond = true
    }

    /**
     * Waits up to 20 seconds, while the device is online, until [orcaCanRespond] is true.
     */
    internal suspend fun waitUntilOrcaCanRespond() {

        val timerTime = 20000
        var elapsedTime = 0
        var online = true

        // Connectivity is read once, before the loop. Going offline during the wait does not end
        // it early, but starting offline skips the wait completely.
        application?.let {
            online = ConnectionUtils.isOnline(it)
        }
        // The wait polls every 100 ms, so the 20000 ms limit gives at most 200 rounds. The logged
        // remainder is 0 when the wait timed out.
        while ((elapsedTime < timerTime) && !orcaCanRespond && online) {
            delay(100)
            elapsedTime += 100
        }
        LogUtils.internal("TRLog", "orcaCanRespond: $orcaCanRespond. ${timerTime - elapsedTime} millis was remaining to wait.")
    }

    /**
     * Waits up to 20 seconds while the SDK state is initializing.
     */
    internal suspend fun waitWhileInitializing() {

        val timerTime = 20000
        var elapsedTime = 0

        // This loop ends as soon as the state leaves initializing, whether it moved to initialized
        // or to failed, or after 200 polls of 100 ms.
        while ((elapsedTime < timerTime) && (sdkStateHolder.state == SdkState.initializing)) {
            delay(100)
            elapsedTime += 100
        }
        LogUtils.internal("TRLog", "initialized: ${timerTime - elapsedTime} millis was remaining to wait.")
    }
}
