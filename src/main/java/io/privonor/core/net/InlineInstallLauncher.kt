package io.privonor.core.net

import android.content.Context
import io.privonor.utils.ActivityTracker

/**
 * A component responsible for launching inline install flows using a custom URL if available,
 * or falling back to a default behavior.
 * The launcher checks:
 * Whether a valid [installUrl] is provided.
 * Whether inline install is enabled via experiment configuration or a config flag.
 * If inline installs are enabled, the method attempts to open the provided [installUrl] using an [Intent] with
 * the generic `ACTION_VIEW` intent.
 * If the intent resolves to a valid activity, it is launched, and the result is communicated via [onResult].
 * If the intent cannot be resolved or an error occurs, a fallback result is created and delivered via [onResult].
 */
internal class InlineInstallLauncher(
    val context: Context,
    val activityTracker: ActivityTracker,
    val experimentService: ExperimentConfigHolder,
    val inlineInstallConfigProvider: InlineInstallConfigProvider,
) {
    /**
     * Attempts to open the inline install [installUrl]
     * Launches the install URL using a new [Intent] if the feature is enabled.
     * If the URL is missing or inline installs are disabled, the [onResult] callback is invoked
     * with a fallback result.
     * @param installUrl The URL to open for the install.
     * @param fallbackId The identifier used to create the fallback result.
     * @param onResult The callback to receive the launch result.
     */
    fun launchInlineInstall(installUrl: String?, fallbackId: String?, onResult: (Any?) -> Unit) {
        // A missing test group is null, so only the config flag can enable inline installs.
        val testGroup = experimentService.experimentConfigProvider.sharedPreferenceRepository
            .getTypedValue("tg", Int::class.java, null)

        // A stored test group of -1 counts as no test group.
        val canStartInlineInstalls =
            testGroup != null && testGroup != -1 &&
                    experimentService.experimentConfigProvider.sharedPreferenceRepository.storage.get("config_ExperimentTestGroup")
                        ?.toIntOrNull()?.let { it == 0 || it == testGroup } == true &&
                    experimentService.experimentConfigProvider.sharedPreferenceRepository.storage.get("config_ExperimentID") == "useInlineInstalls" ||
                    inlineInstallConfigProvider.storage.get(
                        "config_UseInlineInstalls",
                        false
                    )

        if (!canStartInlineInstalls) {
            onResult(InlineInstallResults.create(context, fallbackId))
            return
        }

        // An empty or null URL gets the same fallback result as having the feature disabled.
        if (installUrl.isNullOrEmpty()) {
            onResult(InlineInstallResults.create(context, fallbackId))
            return
        } else {
            // The store is opened only once an activity is available, and the result is delivered
            // through onResult.
            activityTracker.runWithActivity(OpenStoreIntentAction(this, installUrl, onResult, fallbackId))
        }
    }
}
