/*
 * Checks SDK state and stored config, then launches PrivonorActivity to show the catalog. Unlike
 * the campaign calls, every failure here is thrown as a PlaytimeException rather than passed to a
 * listener. Before launching, openCatalog updates the shared params, sends a first_impression
 * event and puts the options in the catalog session. The intent itself carries only the cutoff
 * flag.
 */
package io.privonor.core.net

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.safedk.android.utils.Logger
import io.privonor.sdk.PlaytimeCatalogListener
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.PlaytimeNotInitializedException
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.PlaytimeParams
import io.privonor.sdk.internal.PrivonorActivity
import io.privonor.sdk.internal.AppInfoUtils
import java.io.File

class CatalogOpener() : CatalogService {
    /**
     * Copied into the launch intent as "suppress-campaign-cutoff" when openCatalog builds it, so
     * set this before calling openCatalog.
     */
    var suppressCampaignCutoff = false
    val mStatusState = lazy(PlaytimeStatusState)
    val mCallbackState = lazy(CallbackState)
    var catalogListener: PlaytimeCatalogListener? = null

    @Throws(PlaytimeException::class)
    fun openCatalog(
        activity: Activity,
        playtimeOptions: PlaytimeOptions
    ) {
        val context = AppInfoUtils.toAppContext(activity)

        if (SdkState.isInitialized.get().not()) {
            LoggerHolder.logger.value.info("Cannot show catalog because the SDK is not initialized.")
                .withTag(LogTags.sdk).log()
            throw PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED.throwable
        }

        if (context == null) {
            LoggerHolder.logger.value.info("Cannot retrieve the catalog intent because the context is null.")
                .withTag(LogTags.sdk).log()
            throw PlaytimeException.Errors.CONTEXT_IS_NULL.throwable
        }

        ParamsHelper.update(playtimeOptions.params)

        val config = ServiceLocator.configStore.value
        val configValues: Array<String> = arrayOf(
            config.preferences.get("c", ""),
            config.preferences.get("h", "")
        )
        // The "c" and "h" values, each defaulting to an empty string, go through StringChecks. If
        // it rejects them, the call ends with DEVICE_ERROR before any event is sent.
        if (StringChecks.containsInvalid(configValues)) {
            throw PlaytimeException.Errors.DEVICE_ERROR.throwable
        }

        val isBundleAvailable = config.preferences.get("ba", false)
        val useHostedBundle = config.preferences.get("config_UseHostedBundle", false)

        // The impression is sent before the availability check, so a call that then fails with
        // CATALOG_NOT_AVAILABLE has already dispatched it.
        sendFirstImpression(context, playtimeOptions.params)

        val filesDir = context.filesDir.absolutePath + "/privonor/ow"
        // The catalog counts as available if any one of three sources holds: a local index.html
        // under privonor/ow, the "ba" flag, or the hosted-bundle flag. The call is refused only
        // when all three are absent.
        if (!File("$filesDir/index.html").exists() && !isBundleAvailable && !useHostedBundle) {
            LoggerHolder.logger.value.info("Cannot show the catalog because it is not available.")
                .withTag(LogTags.sdk).log()
            throw PlaytimeException.Errors.CATALOG_NOT_AVAILABLE.throwable
        }

        try {
            UsageStatsHelper.prepare(context)
            // The options go into the shared catalog session before the activity starts, so
            // PrivonorActivity can read them.
            ServiceLocator.catalogSession().options = playtimeOptions
            val intent = Intent(context, PrivonorActivity::class.java).apply {
                putExtra(
                    "suppress-campaign-cutoff",
                    suppressCampaignCutoff
                )
            }
            startActivityLogged(activity, intent)
        } catch (e: Exception) {
            // Any exception while preparing or launching, including from UsageStatsHelper, is
            // logged and rethrown wrapped in PlaytimeException.
            LoggerHolder.logger.value.warn("Error launching catalog").withTag(LogTags.sdk).withError(e).log()
            LoggerHolder.logger.value.info("Could not create catalog Intent.").withTag(LogTags.sdk).log()
            throw PlaytimeException(e)
        }
    }

    companion object {
        @JvmStatic
        fun sendFirstImpression(context: Context, params: PlaytimeParams?) {
            // Exceptions from building or dispatching the event are swallowed, so they do not stop
            // openCatalog.
            try {
                val eventTracker = PlaytimeEvent2(
                    name = "first_impression",
                    params = params
                )

                ServiceLocator.eventDispatcher.value.dispatch(
                    context,
                    eventTracker,
                    ExtraPayload(ProductType.BASIC)
                )
            } catch (_: Exception) {
                // safe to ignore
            }
        }

        /**
         * Logs a fixed debug line on every call, even when intent is null and nothing is started.
         */
        @JvmStatic
        fun startActivityLogged(activity: Activity, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }
    }
}
