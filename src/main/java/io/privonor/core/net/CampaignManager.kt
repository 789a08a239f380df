/*
 * Puts the two campaign fetches and the usage-permission screen behind a fixed series of checks.
 * Each failed check is reported through the caller's listener or callback, and the method then
 * returns early. A fetch that passes updates the shared params. It then either answers at once
 * with an empty response, when the stored status resolves to 2, or hands a request task to the io
 * executor scope. The checks run in order, so a caller that fails several of them sees only the
 * first error.
 */
package io.privonor.core.net

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.PlaytimeNotInitializedException
import io.privonor.sdk.PlaytimeParams
import io.privonor.sdk.custom.PlaytimeCampaignListener
import io.privonor.sdk.custom.PlaytimeCampaignResponse
import io.privonor.sdk.custom.PlaytimeCampaignResponseError
import io.privonor.sdk.custom.PlaytimeCustomException
import io.privonor.sdk.internal.AppInfoUtils

/**
 * When customIntegrationAllowed is true, all three methods skip
 * AppInfoUtils.isCustomIntegrationEnabled. When it is false, that per-app setting decides.
 */
class CampaignManager(
    val customIntegrationAllowed: Boolean
) {

    /**
     * Does not throw for the checked conditions. Each failure calls onCampaignsReceivedError once
     * and returns, and the request itself is left to PartnerAppsRequestTask.
     */
    fun fetchCampaigns(
        ctx: Context?,
        container: FrameLayout?,
        extra: ExtraPayload?,
        params: PlaytimeParams?,
        listener: PlaytimeCampaignListener,
        hideCampaigns: Boolean
    ) {
        val context = AppInfoUtils.toAppContext(ctx)

        if (SdkState.isInitialized.get().not()) {
            LoggerHolder.logger.value.info("Cannot get campaigns, because the SDK is not initialized.")
                .withTag(LogTags.sdk).log()
            listener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(
                    PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED.throwable
                )
            )
            return
        }

        if (context == null) {
            LoggerHolder.logger.value.info("Cannot get campaigns because the context is null")
                .withTag(LogTags.sdk).log()
            listener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(
                    PlaytimeException.Errors.CONTEXT_IS_NULL.throwable
                )
            )
            return
        }

        // A null container is refused only when hideCampaigns is true. With a null container and
        // hideCampaigns false, the call goes on and the task receives a null container.
        if (container == null && hideCampaigns) {
            LoggerHolder.logger.value.info("Cannot get campaigns, because the container is null.")
                .withTag(LogTags.sdk).log()
            listener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(
                    PlaytimeException.Errors.CONTAINER_IS_NULL.throwable
                )
            )
            return
        }

        if (!ProcessHelper.isMainProcess()) {
            LoggerHolder.logger.value.info("Cannot get campaigns on the non-main process.")
                .withTag(LogTags.sdk).log()
            listener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(
                    PlaytimeCustomException.Errors.REQUEST_PARTNER_APPS_NOT_IN_MAIN.throwable
                )
            )
            return
        }

        if (!customIntegrationAllowed && !AppInfoUtils.isCustomIntegrationEnabled(context)) {
            LoggerHolder.logger.value
                .info("Cannot get campaigns. Please check with Acme team about custom integration.")
                .withTag(LogTags.sdk).log()
            listener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(
                    PlaytimeCustomException.Errors.CUSTOM_INTEGRATION_NOT_ALLOWED.throwable
                )
            )
            return
        }

        // Params are stored before the status check, so even a call answered with EMPTY updates
        // them.
        ParamsHelper.update(params)

        // A missing "m" value reads as 0. Only a resolved status of 2 short-circuits, and it
        // reports success with an empty response rather than an error.
        if (UserStatus.resolve(ServiceLocator.configStore.value.preferences.get("m", 0)) == 2) {
            listener.onCampaignsReceived(PlaytimeCampaignResponse.EMPTY)
            return
        }

        val requestTask = PartnerAppsRequestTask(
            context,
            container,
            extra,
            params,
            listener,
            hideCampaigns
        )

        // This method makes no further listener call after this point. The task is handed to the
        // io scope of the shared executor.
        JoExecutorHolder.executorScope.value.io(requestTask)
    }

    /**
     * Runs the same checks as fetchCampaigns but without the container and main-process checks.
     * context is non-null in the signature, yet the toAppContext result is still checked and a
     * null is reported as CONTEXT_IS_NULL.
     */
    fun fetchInstalledCampaigns(
        context: Context,
        extra: ExtraPayload?,
        params: PlaytimeParams?,
        listener: PlaytimeCampaignListener
    ) {
        val ctx = AppInfoUtils.toAppContext(context)
        if (SdkState.isInitialized.get().not()) {
            LoggerHolder.logger.value.info("Cannot get installed campaigns because the SDK is not initialized.")
                .withTag(LogTags.sdk).log()
            listener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(
                    PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED.throwable
                )
            )
            return
        }

        if (ctx == null) {
            LoggerHolder.logger.value.info("Cannot get installed campaigns because the context is null")
                .withTag(LogTags.sdk).log()
            listener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(
                    PlaytimeException.Errors.CONTEXT_IS_NULL.throwable
                )
            )
            return
        }

        if (!customIntegrationAllowed && !AppInfoUtils.isCustomIntegrationEnabled(ctx)) {
            LoggerHolder.logger.value.info(
                "Cannot get installed campaigns. " +
                    "Please check with Acme team about custom integration."
            ).withTag(LogTags.sdk).log()
            listener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(
                    PlaytimeCustomException.Errors.CUSTOM_INTEGRATION_NOT_ALLOWED.throwable
                )
            )
            return
        }

        ParamsHelper.update(params)

        if (UserStatus.resolve(ServiceLocator.configStore.value.preferences.get("m", 0)) == 2) {
            listener.onCampaignsReceived(PlaytimeCampaignResponse.EMPTY)
            return
        }

        val requestTask = InstalledAppsRequestAction(
            ctx,
            extra,
            params,
            listener
        )
        JoExecutorHolder.executorScope.value.io(requestTask)
    }

    /**
     * Checks the context before initialization, the reverse of the fetch methods. Failures go to
     * errorCallback, which may be null; in that case a failure is only logged, and only when the
     * error has a message.
     */
    fun showUsagePermission(
        activity: Activity,
        callback: UsagePermissionCallback?,
        errorCallback: PermissionsErrorCallback?
    ) {
        val ctx = AppInfoUtils.toAppContext(activity)

        if (ctx == null) {
            val errors = PlaytimeException.Errors.CONTEXT_IS_NULL
            val message = errors.message
            if (message != null) {
                LoggerHolder.logger.value.info(message).withTag(LogTags.sdk).log()
            }
            errorCallback?.invoke(errors.throwable)
            return
        }

        if (SdkState.isInitialized.get().not()) {
            val errors = PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED
            val message = errors.message
            if (message != null) {
                LoggerHolder.logger.value.info(message).withTag(LogTags.sdk).log()
            }
            errorCallback?.invoke(errors.throwable)
            // This is the only failure in this class that also throws. errorCallback is invoked
            // first, then the same throwable propagates to the caller.
            throw errors.throwable
        }

        if (!customIntegrationAllowed && !AppInfoUtils.isCustomIntegrationEnabled(ctx)) {
            val errors = PlaytimeCustomException.Errors.CUSTOM_INTEGRATION_NOT_ALLOWED
            val message = errors.message
            if (message != null) {
                LoggerHolder.logger.value.info(message).withTag(LogTags.sdk).log()
            }
            errorCallback?.invoke(errors.throwable)
            return
        }

        // The screen is shown only while permission is missing, and callback runs through
        // runAction once requestUsageAccess invokes its lambda. An already granted permission is
        // reported to errorCallback as USAGE_PERMISSION_ALREADY_GIVEN, and callback is not called.
        if (!AppInfoUtils.hasUsagePermission(ctx)) {
            LoggerHolder.logger.value.info("Showing the usage permission screen.").withTag(LogTags.sdk).log()
            UsagePermissionHelper().requestUsageAccess(activity) {
                CampaignManager.runAction(callback)
            }
        } else {
            val errors = PlaytimeException.Errors.USAGE_PERMISSION_ALREADY_GIVEN
            val message = errors.message
            if (message != null) {
                LoggerHolder.logger.value.info(message).withTag(LogTags.sdk).log()
            }
            errorCallback?.invoke(errors.throwable)
        }
    }

    companion object {
        /**
         * Invokes the callback if one is given; a null action does nothing.
         */
        @JvmStatic
        fun runAction(action: UsagePermissionCallback?) {
            action?.invoke()
        }
    }
}
