package io.privonor.sdk.custom

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import io.privonor.core.net.CampaignErrorCallback
import io.privonor.core.net.CampaignManager
import io.privonor.core.net.ConfigValueParser
import io.privonor.core.net.EventOrigin
import io.privonor.core.net.ExtraPayload
import io.privonor.core.net.FaceVerificationCallbackAdapter
import io.privonor.core.net.FaceVerificationStatusCallbackAdapter
import io.privonor.core.net.LogTags
import io.privonor.core.net.LoggerHolder
import io.privonor.core.net.ParamsValidator
import io.privonor.core.net.PlaytimeErrorException
import io.privonor.core.net.PlaytimeEvent2
import io.privonor.core.net.PlaytimeInitializer
import io.privonor.core.net.PlaytimeLaunchAction
import io.privonor.core.net.ProductType
import io.privonor.core.net.SdkState
import io.privonor.core.net.ServiceLocator
import io.privonor.internal.InitType
import io.privonor.protection.PrivonorProtectionLibrary
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.PlaytimeInitialisationListener
import io.privonor.sdk.PlaytimeNotInitializedException
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.PlaytimeParams
import io.privonor.sdk.internal.AppInfoUtils

/**
 * Used for a custom integration of the Playtime SDK.
 */
object PlaytimeCustom {
    /**
     * @suppress
     */
    @JvmField
    val campaignLoader = CampaignManager(false)

    /**
     * @suppress
     */
    @JvmField
    val campaignType: ExtraPayload = ExtraPayload(ProductType.ADVANCED)
    const val EVENT_AGB_SHOWN = 1
    const val EVENT_AGB_ACCEPTED = 2
    const val EVENT_AGB_DECLINED = 3
    const val EVENT_USAGE_PERMISSION_ACCEPTED = 4
    const val EVENT_USAGE_PERMISSION_DENIED = 5
    const val EVENT_VIDEO_PLAY = 7
    const val EVENT_VIDEO_PAUSE = 8
    const val EVENT_VIDEO_ENDED = 9
    const val EVENT_CAMPAIGNS_SHOWN = 10
    const val EVENT_APP_OPEN = 12
    const val EVENT_FIRST_IMPRESSION = 13

    /**
     * Requests users a list of partner app suggestions.
     *
     * @param context The context of the view that is calling the method.
     * @param layout The layout of the view that is calling the method.
     * @param listener You get a callback when setting this parameter.
     */
    @JvmStatic
    public fun requestPartnerApps(
        context: Context,
        layout: FrameLayout?,
        listener: PlaytimeCampaignListener
    ) {
        // Explicit cast to PlaytimeParams? selects the params overload; a bare null would be
        // ambiguous with the PlaytimeOptions overload.
        requestPartnerApps(context, layout, null as PlaytimeParams?, listener)
    }

    /**
     * Requests users a list of partner app suggestions.
     *
     * @param context The context of the view that is calling the method.
     * @param layout The layout of the view that is calling the method.
     * @param params Optional extra parameters.
     * @param listener You get a callback when setting this parameter.
     */
    @JvmStatic
    public fun requestPartnerApps(
        context: Context?,
        layout: FrameLayout?,
        params: PlaytimeParams?,
        listener: PlaytimeCampaignListener
    ) {
        // The trailing true is passed straight to the loader; context may be null here and is not
        // checked before this call, unlike the options overload.
        campaignLoader.fetchCampaigns(context, layout, campaignType, params, listener, true)
    }

    /**
     * Requests users a list of partner app suggestions, initialising the SDK implicitly with the given options.
     *
     * @param context The context of the view that is calling the method.
     * @param layout The layout of the view that is calling the method.
     * @param options The options used for the implicit initialisation.
     * @param listener You get a callback when setting this parameter.
     */
    @JvmStatic
    public fun requestPartnerApps(
        context: Context?,
        layout: FrameLayout?,
        options: PlaytimeOptions,
        listener: PlaytimeCampaignListener
    ) {
        // Context is resolved before initialisation so a missing context fails fast through the
        // listener without starting an implicit init.
        val resolvedContext = AppInfoUtils.resolveContext(context)
        if (resolvedContext == null) {
            LoggerHolder.logger.value
                .info("Cannot get campaigns because the context is null")
                .withTag(LogTags.sdk)
                .log()
            listener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(PlaytimeException.Errors.CONTEXT_IS_NULL.getThrowable())
            )
            return
        }
        // Initialisation runs first and the launch action fetches campaigns after it; failures of
        // the init reach the listener through CampaignErrorCallback.
        PlaytimeInitializer.initialize(
            options,
            InitType.IMPLICIT,
            PlaytimeLaunchAction(campaignLoader, resolvedContext, layout, true, options, listener, campaignType),
            CampaignErrorCallback(listener)
        )
    }

    /**
     * Requests users a list of installed partner apps.
     *
     * @param context The context of the view that is calling the method.
     * @param listener You get a callback when setting this parameter. The response contains a list of campaigns that the user has installed.
     */
    @JvmStatic
    public fun requestInstalledPartnerApps(
        context: Context,
        listener: PlaytimeCampaignListener
    ) {
        // A null params value is forwarded unchanged to the loader.
        requestInstalledPartnerApps(context, null, listener)
    }

    /**
     * Requests users a list of installed partner apps.
     *
     * @param ctx The context of the view that is calling the method.
     * @param params Optional extra parameters.
     * @param listener You get a callback when setting this parameter. The response contains a list of campaigns that the user has installed.
     */
    @JvmStatic
    public fun requestInstalledPartnerApps(
        ctx: Context,
        params: PlaytimeParams?,
        listener: PlaytimeCampaignListener
    ) {
        campaignLoader.fetchInstalledCampaigns(ctx, campaignType, params, listener)
    }

    /**
     * Marks the Terms of Service (TOS) as accepted by the user.
     *
     * @param context The context of the view that is calling the method.
     * @param listener You get a callback when setting this parameter.
     */
    @JvmStatic
    public fun setTosAccepted(
        context: Context,
        listener: PlaytimeInitialisationListener
    ) {
        // Cast picks the params overload explicitly and passes no extra parameters.
        setTosAccepted(context, null as PlaytimeParams?, listener)
    }

    /**
     * Marks the Terms of Service (TOS) as accepted by the user.
     *
     * @param ctx The context of the view that is calling the method.
     * @param params Optional extra parameters.
     * @param listener You get a callback when setting this parameter. It receives an error when the SDK is not
     * initialised, there is no context or the integration is not a custom integration.
     */
    @JvmStatic
    public fun setTosAccepted(
        ctx: Context,
        params: PlaytimeParams?,
        listener: PlaytimeInitialisationListener
    ) {
        // The context is resolved up front but only checked after the initialisation check, so an
        // uninitialised SDK reports SDK_NOT_INITIALIZED even when the context is also missing.
        val context = AppInfoUtils.resolveContext(ctx)
        if (!SdkState.initialized.get()) {
            val error = PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED
            LoggerHolder.logger.value
                .info("Cannot set the TOS accepted because the SDK is not initialized.")
                .withTag(LogTags.sdk)
                .log()
            listener.onInitialisationError(error.getThrowable())
            return
        }
        if (context == null) {
            val error = PlaytimeException.Errors.CONTEXT_IS_NULL
            LoggerHolder.logger.value
                .info("Cannot set the TOS accepted because the context is null.")
                .withTag(LogTags.sdk)
                .log()
            listener.onInitialisationError(error.getThrowable())
            return
        }

        // Accepting the TOS is only permitted for apps allowed to use a custom integration;
        // otherwise the listener receives CUSTOM_INTEGRATION_NOT_ALLOWED and nothing is stored.
        if (!AppInfoUtils.isCustomIntegrationAllowed(context)) {
            val error = PlaytimeCustomException.Errors.CUSTOM_INTEGRATION_NOT_ALLOWED
            LoggerHolder.logger.value
                .info("Cannot set the TOS accepted. Please check with Kestrel team about custom integration.")
                .withTag(LogTags.sdk)
                .log()
            listener.onInitialisationError(error.getThrowable())
            return
        }
        LoggerHolder.logger.value.info("Accepting the TOS.").withTag(LogTags.sdk).log()
        // Params are validated only after all three guards pass.
        ParamsValidator.validate(params)
        // The original ctx is passed here rather than the resolved context, while the guards above
        // used the resolved one.
        AppInfoUtils.acceptTos(ctx, params, listener)
    }

    /**
     * Marks the usage data permission as accepted by the user.
     *
     * @param ctx The context of the view that is calling the method.
     * @param listener You get a callback when setting this parameter. It receives an error when the SDK is not
     * initialised, there is no context or the integration is not a custom integration.
     */
    @JvmStatic
    public fun setUsagePermissionAccepted(
        ctx: Context,
        listener: PlaytimeInitialisationListener
    ) {
        // Same guard order as setTosAccepted: initialised, then context present, then custom
        // integration allowed; each failure returns after one listener call.
        val context = AppInfoUtils.resolveContext(ctx)
        if (!SdkState.initialized.get()) {
            val error = PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED
            // Errors without a message are not logged but the listener is still notified.
            error.message?.let { LoggerHolder.logger.value.info(it).withTag(LogTags.sdk).log() }
            listener.onInitialisationError(error.getThrowable())
            return
        }
        if (context == null) {
            val error = PlaytimeException.Errors.CONTEXT_IS_NULL
            error.message?.let { LoggerHolder.logger.value.info(it).withTag(LogTags.sdk).log() }
            listener.onInitialisationError(error.getThrowable())
            return
        }

        if (!AppInfoUtils.isCustomIntegrationAllowed(context)) {
            val error = PlaytimeCustomException.Errors.CUSTOM_INTEGRATION_NOT_ALLOWED
            error.message?.let { LoggerHolder.logger.value.info(it).withTag(LogTags.sdk).log() }
            listener.onInitialisationError(error.getThrowable())
            return
        }
        LoggerHolder.logger.value.info("Accepting the usage permission.").withTag(LogTags.sdk)
            .log()
        // The resolved, non-null context is used here.
        AppInfoUtils.acceptUsagePermission(context, listener)
    }

    /**
     * Shows the usage permission screen.
     *
     * @param activity The activity that is calling the method.
     */
    @Throws(PlaytimeNotInitializedException::class)
    @JvmStatic
    public fun showUsagePermissionScreen(activity: Activity) {
        campaignLoader.showUsagePermission(activity, null, null)
    }

    /**
     * Requests a payout for the user.
     *
     * @param context The context of the view that is calling the method.
     * @param listener You get a callback when setting this parameter.
     */
    @JvmStatic
    public fun doPayout(
        context: Context,
        listener: PlaytimePayoutListener
    ) {
        // Defaults to PlaytimeParams.EMPTY, unlike the other shorthand overloads, which pass null.
        doPayout(context, PlaytimeParams.EMPTY, listener)
    }

    /**
     * Requests a payout for the user.
     *
     * @param ctx The context of the view that is calling the method.
     * @param params Optional extra parameters.
     * @param listener You get a callback when setting this parameter.
     */
    @JvmStatic
    public fun doPayout(
        ctx: Context,
        params: PlaytimeParams?,
        listener: PlaytimePayoutListener
    ) {
        val context = AppInfoUtils.resolveContext(ctx)
        if (!SdkState.initialized.get()) {
            val error = PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED
            LoggerHolder.logger.value
                .info("Cannot execute the payout because the SDK is not initialized.")
                .withTag(LogTags.sdk)
                .log()
            listener.onPayoutError(PlaytimePayoutError(error.getThrowable()))
            return
        }
        if (context == null) {
            val error = PlaytimeException.Errors.CONTEXT_IS_NULL
            LoggerHolder.logger.value
                .info("Cannot execute payout because the context is null")
                .withTag(LogTags.sdk)
                .log()
            listener.onPayoutError(PlaytimePayoutError(error.getThrowable()))
            return
        }
        // Validation happens outside the try block, so anything it throws reaches the caller
        // instead of onPayoutError.
        ParamsValidator.validate(params)
        val configStore = ServiceLocator.configStore.value
        // The "m" config value defaults to 0 when absent; only the value 2 changes the behaviour
        // below.
        val modus = ConfigValueParser.toInt(configStore.storage.get("m", 0))
        try {
            // The do_payout event is dispatched before the mode check, so it is tracked even when
            // mode 2 skips the request.
            val e =
                PlaytimeEvent2("do_payout", EventOrigin.PUBLISHER, null, null, params)
            ServiceLocator.eventTracker.value.dispatch(context, e, null)
            LoggerHolder.logger.value.info("Paying out.").withTag(LogTags.sdk).log()
            // Mode 2 skips the request and reports an empty payout
            if (modus == 2) {
                listener.onPayoutExecuted(0)
            } else {
                ServiceLocator.getDefaultService()
                    .startPayout(context, listener)
            }
        } catch (e: Exception) {
            // Any exception from tracking or starting the payout is logged twice, as a warning
            // with the error and as info with its message, then wrapped for the listener.
            LoggerHolder.logger.value.warn("Unexpected error").withTag(LogTags.sdk)
                .withError(e).log()
            LoggerHolder.logger.value.info("Could not pay out").withTag(LogTags.sdk)
                .withData("reason", e.message).log()
            listener.onPayoutError(
                PlaytimePayoutError(
                    PlaytimeErrorException(
                        e,
                        "Failed to execute payout"
                    )
                )
            )
        }
    }

    /**
     * Requests the rewards of the user.
     *
     * @param context The context of the view that is calling the method.
     * @param listener You get a callback when setting this parameter.
     */
    @JvmStatic
    public fun requestRewards(
        context: Context,
        listener: PlaytimeRewardListener
    ) {
        requestRewards(context, null, listener)
    }

    /**
     * Requests the rewards of the user.
     *
     * @param ctx The context of the view that is calling the method.
     * @param params Optional extra parameters.
     * @param listener You get a callback when setting this parameter.
     */
    @JvmStatic
    public fun requestRewards(
        ctx: Context,
        params: PlaytimeParams?,
        listener: PlaytimeRewardListener
    ) {
        // Guard order is initialised first, then context; each failure reports once through
        // onUserReceivesRewardError and returns.
        val context = AppInfoUtils.resolveContext(ctx)
        if (!SdkState.initialized.get()) {
            val error = PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED
            LoggerHolder.logger.value
                .info("Cannot request the rewards because the SDK is not initialized.")
                .withTag(LogTags.sdk)
                .log()
            listener.onUserReceivesRewardError(PlaytimeRewardResponseError(error.getThrowable()))
            return
        }
        if (context == null) {
            val error = PlaytimeException.Errors.CONTEXT_IS_NULL
            LoggerHolder.logger.value
                .info("Cannot request rewards because the context is null")
                .withTag(LogTags.sdk)
                .log()
            listener.onUserReceivesRewardError(PlaytimeRewardResponseError(error.getThrowable()))
            return
        }
        // Runs outside the try block, so a validation exception propagates to the caller.
        ParamsValidator.validate(params)
        val configStore = ServiceLocator.configStore.value
        // Read from the same "m" key as the payout, defaulting to 0.
        val modus = ConfigValueParser.toInt(configStore.storage.get("m", 0))
        try {
            // The request_rewards event is tracked before the mode check, including in mode 2.
            val e =
                PlaytimeEvent2("request_rewards", EventOrigin.PUBLISHER, null, null, params)
            ServiceLocator.eventTracker.value.dispatch(context, e, null)
            LoggerHolder.logger.value.info("Requesting rewards.").withTag(LogTags.sdk).log()
            // Mode 2 skips the request and reports an empty reward response
            if (modus == 2) {
                listener.onUserReceivesReward(PlaytimeRewardResponse.EMPTY)
            } else {
                ServiceLocator.getDefaultService()
                    .requestRewards(context, listener)
            }
        } catch (e: Exception) {
            LoggerHolder.logger.value.warn("Unexpected error").withTag(LogTags.sdk)
                .withError(e).log()
            LoggerHolder.logger.value.info("Could not request rewards").withTag(LogTags.sdk)
                .withData("reason", e.message).log()
            // Wrapped in PlaytimeException here, while the payout path wraps in
            // PlaytimeErrorException.
            listener.onUserReceivesRewardError(
                PlaytimeRewardResponseError(
                    PlaytimeException(
                        "Failed to request rewards",
                        e
                    )
                )
            )
        }
    }

    /**
     * Use this method to trigger the face verification flow.
     * It takes the [activity][android.app.Activity] as a parameter and shows the views and screens as required.
     * The flow guides user to allow the face scan permission and perform face scan to get face verified.
     *
     * @param activity The activity from which the face verification process is started.
     * @param callback A [FaceVerificationCallback] whose methods get called based on the different possible
     * status in the flow.
     */
    @JvmStatic
    public fun faceVerification(activity: Activity, callback: FaceVerificationCallback) {
        // No context check is needed here because the activity is passed directly to the
        // protection library.
        if (!SdkState.initialized.get()) {
            val error = PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED
            LoggerHolder.logger.value
                .info("Cannot start face verification because the SDK is not initialized.")
                .withTag(LogTags.sdk)
                .log()
            callback.onError(error.getThrowable())
            return
        }

        // Exceptions thrown synchronously while starting the flow are routed to onError instead of
        // propagating to the caller.
        try {
            PrivonorProtectionLibrary.faceVerification(activity, FaceVerificationCallbackAdapter(callback))
        } catch (exception: Exception) {
            LoggerHolder.logger.value.warn("Unexpected error").withTag(LogTags.sdk).withError(exception).log()
            callback.onError(exception)
        }
    }

    /**
     * Use this method to verify the user's face verification status.
     * The method reports the status through the [FaceVerificationStatusCallback] methods.
     *
     * @param ctx The context of the view that is calling the method.
     * @param callback A [FaceVerificationStatusCallback] whose methods get called based on the different possible
     * status in the flow.
     */
    @Throws(PlaytimeNotInitializedException::class)
    @JvmStatic
    public fun faceVerificationStatus(ctx: Context, callback: FaceVerificationStatusCallback) {
        // Resolved before the initialisation check; a null result only matters once the SDK is
        // initialised.
        val context = AppInfoUtils.resolveContext(ctx)
        if (!SdkState.initialized.get()) {
            val error = PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED
            LoggerHolder.logger.value
                .info("Cannot check face verification status because the SDK is not initialized.")
                .withTag(LogTags.sdk)
                .log()
            callback.onError(error.getThrowable())
            return
        }
        if (context == null) {
            val error = PlaytimeException.Errors.CONTEXT_IS_NULL
            LoggerHolder.logger.value
                .info("Could not check face verification status because the context is null.")
                .withTag(LogTags.sdk)
                .log()
            callback.onError(error.getThrowable())
            return
        }

        // The context is resolved a second time before being handed to the protection library.
        try {
            PrivonorProtectionLibrary
                .faceVerificationStatus(
                    AppInfoUtils.resolveContext(context),
                    FaceVerificationStatusCallbackAdapter(callback)
                )
        } catch (exception: Exception) {
            LoggerHolder.logger.value.warn("Unexpected error").withTag(LogTags.sdk).withError(exception).log()
            callback.onError(exception)
        }
    }

    /**
     * Returns the test group which is associated with the integration, if one exists. When the result is
     * `null`, no test group was received.
     *
     * @param context The context of the view that is calling the method.
     *
     */
    @JvmStatic
    public fun getTestGroup(context: Context): Int? {
        // The resolved context is only used for this null check; the test group itself comes from
        // the config store.
        if (AppInfoUtils.resolveContext(context) == null) {
            LoggerHolder.logger.value
                .info("Cannot get test group because the context is null")
                .withTag(LogTags.sdk)
                .log()
            return null
        }

        val configStore = ServiceLocator.configStore.value
        // Reads "tg" as an Int with a null default, so a missing key yields null directly.
        val testGroup = configStore.getTypedValue("tg", Int::class.java, null)
        // -1 marks the absence of a test group
        return if (testGroup == -1) {
            null
        } else {
            testGroup
        }
    }

    /**
     * The callbacks for the face verification screen inside the app.
     */
    interface FaceVerificationCallback {
        /**
         * The method gets called when the user is already verified.
         * It indicates that the user has already passed the face verification process previously and is currently verified.
         */
        fun onAlreadyVerified()

        /**
         * The method gets called when the user cancels the flow
         * It indicates that the user has denied the face scan permission or has closed the screen manually without completing.
         */
        fun onCancel()

        /**
         * The method gets called when there is an error during the flow that can't be handled gracefully.
         *
         * @param exception The error.
         */
        fun onError(exception: Exception?)

        /**
         * The method gets called when the user fails all liveness checks.
         * It indicates that user has failed the liveness checks and has exhausted all attempts.
         */
        fun onLivenessCheckFailed()

        /**
         * The method gets called when the user reaches maximum attempts to perform the face verification.
         * It indicates that the user has failed all verification attempts and has no more attempts left and the face verification can't be done anymore.
         */
        fun onMaxAttemptsReached()

        /**
         * The method gets called when the SDK was not initialized before the face verification was called.
         */
        fun onNotInitialized()

        /**
         * The method gets called when the verification is pending for manual review for the user.
         * It indicates that the user has left the process midway or the verification has failed in the background
         * And has to manually correct the error.
         */
        fun onPendingReview()

        /**
         * The callback is triggered when the face verification flow is successful.
         * It indicates that the user has correctly gone through all the verification processes of face scan
         */
        fun onSuccess()

        /**
         * The method gets called when the user hasn't accepted the TOS screen.
         * It indicates that the user has to manually accept the TOS and only then the flow will move.
         */
        fun onTosIsNotAccepted()
    }

    /**
     * The callbacks that notify about the success or failure of a [faceVerificationStatus].
     * The callbacks can be registered to get notified based on the user’s response to the current face verification status.
     */
    interface FaceVerificationStatusCallback {
        /**
         * The method gets called when there is an error during the flow that can't be handled gracefully.
         *
         * @param exception The error.
         */
        fun onError(exception: Exception?)

        /**
         * The method gets called when the user reaches maximum attempts to perform the face verification.
         * It indicates that the user has failed all verification attempts and has no more attempts left and the face verification can't be done anymore.
         */
        fun onMaxAttemptsReached()

        /**
         * The method gets called when the SDK was not initialized before the face verification was called.
         * This callback is invoked if the face verification status check is attempted when the SDK was not successfully initialized before the API call.
         */
        fun onNotInitialized()

        /**
         * The method gets called when the user hasn't been verified yet face verification status returned as not verified.
         * It indicates that the user has to manually complete the face verification flow.
         */
        fun onNotVerified()

        /**
         * The method gets called when the verification is pending for manual review for the user.
         * It indicates that the user has left the process midway or the verification has failed in the background
         * And has to manually correct the error.
         */
        fun onPendingReview()

        /**
         * The method gets called when the user hasn't accepted the TOS screen.
         * It indicates that the user has to manually accept the TOS and only then the flow will move.
         */
        fun onTosIsNotAccepted()

        /**
         * The callback is triggered when the user is found verified during the face verification status check
         * It indicates that the user has correctly gone through all the verification processes of face scan
         */
        fun onVerified()
    }
}
