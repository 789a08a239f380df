package io.privonor.sdk.studio

import android.app.Activity
import android.content.Context
import io.privonor.core.net.PrivonorCore
import io.privonor.core.net.CampaignFetchAction
import io.privonor.core.net.CampaignsWithTokensFetchAction
import io.privonor.core.net.DeeplinkListenerWrapper
import io.privonor.core.net.EngagementErrorHandler
import io.privonor.core.net.EngagementExecutor
import io.privonor.core.net.ErrorCallbackHandler
import io.privonor.core.net.ErrorForwarder
import io.privonor.core.net.DeeplinkTokenErrorForwarder
import io.privonor.core.net.OpenStoreErrorForwarder
import io.privonor.core.net.OpenInstalledErrorForwarder
import io.privonor.core.net.ErrorForwardingListenerAction
import io.privonor.core.net.ExecuteEngagementWithTokenAction
import io.privonor.core.net.ExtraPayload
import io.privonor.core.net.FetchInstalledCampaignsAction
import io.privonor.core.net.OpenCampaignAction
import io.privonor.core.net.OpenInstalledListenerWrapper
import io.privonor.core.net.OpenPlaytimeStudioAction
import io.privonor.core.net.OpenStoreAction
import io.privonor.core.net.OpenStoreListenerWrapper
import io.privonor.core.net.PermissionsErrorHandler
import io.privonor.core.net.PermissionsPromptErrorHandler
import io.privonor.core.net.PermissionsRequest
import io.privonor.core.net.PlaytimeErrorForwarder
import io.privonor.core.net.PlaytimeErrorHandler
import io.privonor.core.net.PlaytimeOpenAction
import io.privonor.core.net.PlaytimePermissionsRequest
import io.privonor.core.net.PlaytimeResponseErrorHandler
import io.privonor.core.net.ProductType
import io.privonor.core.net.RegistrationErrorHandler
import io.privonor.core.net.ResetFailureCallback
import io.privonor.core.net.ResponseErrorHandler
import io.privonor.core.net.RewardsConnectRegisterAction
import io.privonor.core.net.RewardsConnectResetAction
import io.privonor.core.net.SdkState
import io.privonor.core.net.StudioChatbotLauncher
import io.privonor.core.net.StudioDeeplinkOpener
import io.privonor.core.net.TimedCampaignsListener
import io.privonor.monitoring.MetricName
import io.privonor.sdk.PlaytimeNotInitializedException
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.connect.RewardsConnectRegistrationListener
import io.privonor.sdk.connect.RewardsConnectResetListener
import io.privonor.sdk.internal.PlaytimeStudioImpl

/**
 * The **Playtime Studio** interface.
 *
 * This class is part of Playtime Studio.
 */
object PlaytimeStudio {
    /**
     * Single provider instance held by this object; resetInternal clears its cache and clears its
     * initialized flag, so every public entry point shares that state.
     */
    private val playtimeStudioProvider: PlaytimeStudioImpl = PlaytimeStudioImpl()

    /**
     * Analytics payload tagged with [ProductType.STUDIO].
     */
    private val studioAnalyticsSource = ExtraPayload(ProductType.STUDIO)

    /**
     * @param context the Context
     * @param checkInit whether it should validate if Playtime is initialised to execute the `onSuccess` action
     * @param onSuccess lambda to execute if the state is functional
     * @param onError lambda to execute if the state is non-functional
     *
     * Ensures the studio is ready before executing the [onSuccess] action.
     *
     * If the precondition fails, `onError` receives the corresponding [Throwable]:
     * - If [checkInit] is `true` and Playtime isn't initialized → `PlaytimeNotInitializedException`.
     * - If Studio integration is disabled → `PlaytimeStudioException`.
     */
    private fun ensureStudioReady(
            context: Context,
            checkInit: Boolean = true,
            onSuccess: () -> Unit,
            onError: (Throwable) -> Unit
    ) {
        // Init is checked before the config flag, so an uninitialised SDK reports
        // SDK_NOT_INITIALIZED even when the studio flag is also off. Only one error is ever
        // delivered per call.
        if (checkInit && !SdkState.isInitialized.get()) {
            // The message is logged only when non-null; onError below still fires either way.
            PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED.message?.let { playtimeStudioProvider.logError(it) }
            onError(PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED.throwable)
            return
        } else if (!PrivonorCore
                        .getConfigStore()
                        .getBooleanValue("PlaytimeStudioIntegration", false)) {
            PlaytimeStudioException.Errors.DISABLED_STUDIO_INTEGRATION.message?.let { playtimeStudioProvider.logError(it) }
            onError(PlaytimeStudioException.Errors.DISABLED_STUDIO_INTEGRATION.throwable)
            return
        }

        // Reached only when both checks pass; onSuccess runs synchronously on the caller's thread
        // and exactly once.
        onSuccess()
    }

    /**
     * @param campaign to check
     * @param engagementType the engagement type, see [PlaytimeExecuteEngagementListener] for more details
     * @param listener to execute the events
     *
     * Execute [PlaytimeCampaign] engagement events
     */
    @JvmStatic
    fun executeEngagement(
            context: Context,
            campaign: PlaytimeCampaign,
            engagementType: PlaytimeEngagementType,
            listener: PlaytimeExecuteEngagementListener
    ) {
        // Uses the default checkInit = true, so this engagement path requires an initialised SDK,
        // unlike the campaign fetches.
        ensureStudioReady(
                context,
                onSuccess =
                        EngagementExecutor(
                                context = context,
                                campaign = campaign,
                                type = engagementType,
                                callback = listener
                        ),
                onError = ErrorForwardingListenerAction(listener)
        )
    }

    /**
     * @param context the Context
     * @param playtimeObject the optional [PlaytimeOptions] for the campaigns.
     * @param listener called with the [PlaytimeCampaignsListener.onSuccess] and [PlaytimeCampaignsListener.onError] result of the act of fetching the campaigns.
     *
     * Fetches [PlaytimeCampaign]s configured according to the [PlaytimeOptions].
     */
    @JvmStatic
    fun getCampaigns(
            context: Context,
            playtimeObject: PlaytimeOptions?,
            listener: PlaytimeCampaignsListener
    ) {
        // The timer starts before the readiness check, so failed precondition calls are also
        // measured through the wrapped listener.
        val timer =
                PrivonorCore.getMonitor()
                        .startAsyncTimer(MetricName.PLAYTIME_GET_CAMPAIGNS)

        // The same timed wrapper is handed to both the success action and the error handler, so
        // whichever path runs ends the same timer.
        val validatedCallback = TimedCampaignsListener(listener, timer)
        // checkInit = false lets campaigns be fetched before SDK init, but the Studio integration
        // flag is still enforced.
        ensureStudioReady(
                context,
                checkInit = false,
                onSuccess =
                        CampaignFetchAction(
                                context = context,
                                playtimeObject = playtimeObject,
                                callback = validatedCallback
                        ),
                onError = PlaytimeErrorHandler(validatedCallback)
        )
    }

    /**
     * @param context the Context
     * @param playtimeObject the optional [PlaytimeOptions] for the campaigns.
     * @param listener called with the [PlaytimeCampaignsListener.onSuccess] and [PlaytimeCampaignsListener.onError] result of the act of fetching the campaigns.
     * @throws [NullPointerException] if [listener] is `null`.
     *
     * Fetches campaigns the user has installed.
     */
    @JvmStatic
    fun getInstalledCampaigns(
            context: Context,
            playtimeObject: PlaytimeOptions?,
            listener: PlaytimeCampaignsListener
    ) {
        // Started ahead of ensureStudioReady so precondition failures are timed as well as
        // fetches.
        val timer =
                PrivonorCore.getMonitor()
                        .startAsyncTimer(MetricName.PLAYTIME_GET_INSTALLED_CAMPAIGNS)
        val wrappedListener = TimedCampaignsListener(listener, timer)
        // Like getCampaigns, skips the init check and gates only on the Studio integration flag.
        ensureStudioReady(
                context,
                checkInit = false,
                onSuccess =
                        FetchInstalledCampaignsAction(
                                context = context,
                                playtimeObject = playtimeObject,
                                callback = wrappedListener
                        ),
                onError = PlaytimeErrorForwarder(wrappedListener)
        )
    }

    /**
     * Requests the required device permissions and delivers a callback with the permission results.
     *
     * @param context the Context
     * @param listener the [PlaytimePermissionsListener] to receive the permission results or handle
     * any errors during the process.
     */
    @JvmStatic
    fun getPermissions(context: Context, listener: PlaytimePermissionsListener) {
        // No timer wraps this call; the raw listener goes to both outcomes.
        ensureStudioReady(
                context,
                onSuccess = PermissionsRequest(context = context, callback = listener),
                onError = PermissionsErrorHandler(listener)
        )
    }

    /**
     * Opens the chatbot.
     *
     * @param activity the Activity
     * @param listener the callback to forward the result of the operation.
     * @param campaign the optional [PlaytimeCampaign].
     */
    @JvmStatic
    fun openChatbot(
            activity: Activity,
            campaign: PlaytimeCampaign?,
            listener: PlaytimeDeeplinkListener
    ) {
        // Started before the checks so the wrapped listener can close the timer on the error path
        // too.
        val timer =
                PrivonorCore.getMonitor()
                        .startAsyncTimer(MetricName.PLAYTIME_OPEN_CHATBOT)

        val wrappedListener = DeeplinkListenerWrapper(listener, timer)
        // Requires SDK init; campaign may be null and is passed through unchanged to the launcher.
        ensureStudioReady(
                activity,
                onSuccess =
                        StudioChatbotLauncher(
                                activity = activity,
                                campaign = campaign,
                                listener = wrappedListener
                        ),
                onError = PlaytimeResponseErrorHandler(wrappedListener)
        )
    }

    /**
     * Opens the chosen [PlaytimeCampaign] in the Play Store, to let the user download the app.
     *
     * @param context the Context
     * @param campaign the campaign to open
     * @param listener to get notified about the success or an eventual error
     */
    @JvmStatic
    fun openInStore(
            context: Context,
            campaign: PlaytimeCampaign,
            listener: PlaytimeOpenStoreListener
    ) {
        // Timer covers both the store open and any readiness failure through the shared wrapper.
        val timer =
                PrivonorCore.getMonitor()
                        .startAsyncTimer(MetricName.PLAYTIME_OPEN_IN_STORE)

        val wrappedListener = OpenStoreListenerWrapper(listener, timer)
        ensureStudioReady(
                context,
                onSuccess =
                        OpenStoreAction(context = context, campaign = campaign, callback = wrappedListener),
                onError = OpenStoreErrorForwarder(wrappedListener)
        )
    }

    /**
     * Attempts to open an installed campaign.
     *
     * @param listener to get notified about the open success or eventual failure.
     * @param campaign the installed campaign to open.
     */
    @JvmStatic
    fun openInstalledCampaign(
            context: Context,
            campaign: PlaytimeCampaign,
            listener: PlaytimeOpenInstalledCampaignListener
    ) {
        val timer =
                PrivonorCore.getMonitor().startAsyncTimer(MetricName.PLAYTIME_OPEN_INSTALLED_CAMPAIGN)
        // Named arguments are used because this wrapper takes the timer and listener in the
        // opposite order to the other wrappers.
        val wrappedListener =
                OpenInstalledListenerWrapper(
                        timer = timer,
                        providedListener = listener
                )
        ensureStudioReady(
                context,
                onSuccess =
                        OpenCampaignAction(
                                context = context,
                                campaign = campaign,
                                callback = wrappedListener
                        ),
                onError = OpenInstalledErrorForwarder(wrappedListener)
        )
    }

    /**
     * @param listener RewardsConnect registration listener
     *
     * Registers the user for RewardsConnect.
     */
    @JvmStatic
    fun registerRewardsConnect(
            activity: Activity,
            listener: RewardsConnectRegistrationListener
    ) {
        // Requires SDK init; the listener is passed unwrapped, so no metric is recorded for
        // registration.
        ensureStudioReady(
                activity,
                onSuccess = RewardsConnectRegisterAction(activity = activity, callback = listener),
                onError = RegistrationErrorHandler(listener)
        )
    }

    /**
     * @param context the Context
     * @param listener RewardsConnect reset listener
     *
     * Resets RewardsConnect.
     */
    @JvmStatic
    fun resetRewardsConnect(context: Context, listener: RewardsConnectResetListener) {
        ensureStudioReady(
                context = context,
                onSuccess = RewardsConnectResetAction(callback = listener),
                onError = ResetFailureCallback(listener)
        )
    }

    /**
     * @param activity the Activity
     * @param campaign containing the app URLs
     * @param listener for the deeplink operation
     *
     * Opens the product detail page of the [PlaytimeCampaign]'s app.
     */
    @JvmStatic
    fun showAppDetails(
            activity: Activity,
            campaign: PlaytimeCampaign,
            listener: PlaytimeDeeplinkListener
    ) {
        // Shares the PLAYTIME_SHOW_APP_DETAILS metric with the token-based showAppDetails
        // overload, so both are reported together.
        val timer =
                PrivonorCore.getMonitor()
                        .startAsyncTimer(MetricName.PLAYTIME_SHOW_APP_DETAILS)

        val wrappedListener = DeeplinkListenerWrapper(listener, timer)
        ensureStudioReady(
                activity,
                onSuccess =
                        PlaytimeOpenAction(activity = activity, campaign = campaign, callback = wrappedListener),
                onError = ErrorForwarder(wrappedListener)
        )
    }

    /**
     * @param activity the Activity
     * @param listener for the deeplink operation
     *
     * Shows the installed apps.
     */
    @JvmStatic
    fun showInstalledApps(activity: Activity, listener: PlaytimeDeeplinkListener) {
        val timer =
                PrivonorCore.getMonitor()
                        .startAsyncTimer(MetricName.PLAYTIME_SHOW_INSTALLED_APPS)

        val wrappedListener = DeeplinkListenerWrapper(listener, timer)

        // Both outcomes report through the same timed wrapper.
        ensureStudioReady(
                activity,
                onSuccess = OpenPlaytimeStudioAction(activity = activity, callback = wrappedListener),
                onError = ResponseErrorHandler(wrappedListener)
        )
    }

    /**
     * @param activity the Activity
     * @param listener for the permission results
     *
     * Shows the Playtime permissions prompt.
     */
    @JvmStatic
    fun showPermissionsPrompt(activity: Activity, listener: PlaytimePermissionsListener) {
        ensureStudioReady(
                activity,
                onSuccess =
                        PlaytimePermissionsRequest(activity = activity, callback = listener),
                onError = PermissionsPromptErrorHandler(listener)
        )
    }

    /**
     * Executes an engagement action based on the provided app ID and token.
     *
     * @param context The context used to initiate the engagement.
     * @param appID The ID of the app for which the engagement is being executed.
     * @param token The token associated with the engagement.
     * @param listener The listener to handle the result of the engagement.
     */
    @JvmStatic
    fun executeEngagement(
            context: Context,
            appID: String,
            token: String,
            listener: PlaytimeExecuteEngagementListener
    ) {
        // Token-based overload: requires SDK init and delivers failures to the raw listener
        // without timing.
        ensureStudioReady(
                context,
                onSuccess =
                        ExecuteEngagementWithTokenAction(
                                context = context,
                                appID = appID,
                                token = token,
                                listener = listener
                        ),
                onError = EngagementErrorHandler(listener)
        )
    }

    /**
     * Shows the details of an app based on the provided token and campaign app ID.
     *
     * @param activity The activity context.
     * @param token The access token for the request.
     * @param campaignAppId The app ID of the campaign to show details for.
     * @param listener The callback to receive deeplink information or handle errors.
     */
    @JvmStatic
    fun showAppDetails(
            activity: Activity,
            token: String,
            campaignAppId: String,
            listener: PlaytimeDeeplinkListener
    ) {
        // Same metric name as the campaign-based showAppDetails overload.
        val timer =
                PrivonorCore.getMonitor()
                        .startAsyncTimer(MetricName.PLAYTIME_SHOW_APP_DETAILS)

        val wrappedListener = DeeplinkListenerWrapper(listener, timer)
        ensureStudioReady(
                activity,
                onSuccess =
                        StudioDeeplinkOpener(
                                activity = activity,
                                token = token,
                                campaignAppId = campaignAppId,
                                listener = wrappedListener
                        ),
                onError = DeeplinkTokenErrorForwarder(wrappedListener)
        )
    }

    /**
     * Fetches campaigns based on the provided tokens.
     *
     * @param context The context used to access application resources.
     * @param token The list of access tokens for which campaigns are fetched.
     * @param listener The callback to be executed with the fetched campaigns or an error.
     */
    @JvmStatic
    fun getCampaigns(
            context: Context,
            token: MutableList<String>,
            playtimeOption: PlaytimeOptions?,
            listener: PlaytimeCampaignsListener
    ) {
        val timer =
                PrivonorCore.getMonitor()
                        .startAsyncTimer(MetricName.PLAYTIME_GET_CAMPAIGNS_WITH_TOKENS)

        val wrappedListener = TimedCampaignsListener(listener, timer)

        // Token-based fetch also skips the init check; the token list is passed through as given,
        // including when it is empty.
        ensureStudioReady(
                context,
                checkInit = false,
                onSuccess =
                        CampaignsWithTokensFetchAction(
                                context = context,
                                tokens = token,
                                playtimeOptions = playtimeOption,
                                providedCallback = wrappedListener
                        ),
                onError = ErrorCallbackHandler(wrappedListener)
        )
    }

    /**
     * Resets the state held by the studio provider.
     */
    internal fun resetInternal() {
        // Cache is cleared before the flag is reset, so state is emptied by the time initialized
        // reads false.
        playtimeStudioProvider.cache.clear()
        playtimeStudioProvider.initialized.set(false)
    }
}
