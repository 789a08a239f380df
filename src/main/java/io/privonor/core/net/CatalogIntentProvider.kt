/*
 * Builds the Intent that opens PrivonorActivity for the catalog, after a chain of guard checks
 * that each log and throw a PlaytimeException. The checks run in a fixed order: SDK initialized, a
 * resolvable context, the main process, valid params, three non-blank stored preference values,
 * and then either a local index.html or one of two preference flags. Once those pass, it sends the
 * first impression, starts activity tracking and tracks a publisher event. Failures in tracking or
 * intent creation are logged and rethrown wrapped in PlaytimeException.
 */
package io.privonor.core.net

import android.content.Context
import android.content.Intent
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.PlaytimeNotInitializedException
import io.privonor.sdk.PlaytimeParams
import io.privonor.sdk.internal.PrivonorActivity
import io.privonor.sdk.internal.AppInfoUtils
import java.io.File

internal class CatalogIntentProvider(
    private val catalogOptions: CatalogOpener,
    private val context: Context,
    private val params: PlaytimeParams
) : () -> Intent {

    override fun invoke(): Intent {
        val catalogContext = AppInfoUtils.resolveContext(context)

        // Initialization is checked before the context null check, so an uninitialized SDK reports
        // SDK_NOT_INITIALIZED even when the context is also null.
        if (!InitState.initialized.get()) {
            LoggerHolder.joeLogger.value.info("Cannot show catalog because the SDK is not initialized.")
                .withTag(CatalogLogTag.TAG)
                .log()
            throw PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED.throwable
        }

        if (catalogContext == null) {
            LoggerHolder.joeLogger.value.info("Cannot retrieve the catalog intent because the context is null.")
                .withTag(CatalogLogTag.TAG)
                .log()
            throw PlaytimeException.Errors.CONTEXT_IS_NULL.throwable
        }

        if (!ProcessUtils.isMainProcess()) {
            LoggerHolder.joeLogger.value.info("Cannot request catalog intent on the non-main process.")
                .withTag(CatalogLogTag.TAG)
                .log()
            throw PlaytimeException.Errors.GET_CATALOG_INTENT_NOT_RUN_IN_MAIN.throwable
        }

        ParamsValidator.validate(params)

        val configStore = ServiceLocator.configStoreLazy.value

        val requiredKeys = listOf(
            "c",
            "f",
            "h"
        )

        // A blank value for any of the three keys is treated as DEVICE_ERROR, including the empty
        // default returned when a key is absent.
        if (StringChecks.anyBlank(*requiredKeys.map { configStore.getPrefValue(it, "") }.toTypedArray())) {
            throw PlaytimeException.Errors.DEVICE_ERROR.throwable
        }

        val isBa = configStore.getPrefValue("ba", false)
        val useHostedBundle = configStore.getPrefValue("config_UseHostedBundle", false)

        // The first impression is sent before the catalog-availability check, so it goes out even
        // when that check then throws.
        CatalogOpener.sendFirstImpression(catalogContext, params)

        val offerwallPath = "${catalogContext.filesDir.absolutePath}/privonor/ow"
        val indexFilePath = "$offerwallPath/index.html"

        // A missing local bundle is fatal only when both flags are false; if either flag is set,
        // the intent is built without the file.
        if (!File(indexFilePath).exists() && !isBa && !useHostedBundle) {
            LoggerHolder.joeLogger.value.info("Cannot show the catalog because it is not available.")
                .withTag(CatalogLogTag.TAG)
                .log()
            throw PlaytimeException.Errors.CATALOG_NOT_AVAILABLE.throwable
        }

        try {
            AppActivityTracking.startAppActivityTracking(catalogContext)

            val event = TrackingEvent("offerwall_show_successful", EventType.PUBLISHER, params = params)
            ServiceLocator.eventTrackerLazy.value.track(catalogContext, event)

            return Intent(catalogContext, PrivonorActivity::class.java).apply {
                putExtra("suppress-campaign-cutoff", catalogOptions.suppressCampaignCutoff)
            }

        } catch (e: Exception) {
            LoggerHolder.joeLogger.value.warn("Error creating catalog intent")
                .withTag(CatalogLogTag.TAG)
                .withError(e)
                .log()
            LoggerHolder.joeLogger.value.info("Could not create catalog Intent.")
                .withTag(CatalogLogTag.TAG)
                .log()
            throw PlaytimeException(e)
        }
    }
}
