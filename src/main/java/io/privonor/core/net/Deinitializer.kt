/*
 * Groups the SDK shutdown steps as separate public calls: abort a running init, stop the device
 * status service and background work, reset init, registration and studio state, restore the crash
 * handler, unregister lifecycle tracking and clear listeners. The object enforces no order among
 * them, so the caller sets the sequence, and each call is wrapped by runStep.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.studio.PlaytimeStudio

/**
 * Teardown steps run on deinitialisation.
 * Each step catches and logs its own exception so one failing step does not
 * block the remaining teardown.
 */
internal object Deinitializer {

    @Volatile
    var initInFlight: Boolean = false

    fun abortInFlightInit() = runStep("abortInFlightInit") {
        if (SdkState.initRunning.get()) {
            SdkState.initRunning.set(false)
        }
        // Queued init requests are discarded even when no init was running.
        PlaytimeInitializer.pendingInits.clear()
    }

    fun stopServices(appContext: Context) = runStep("stopServices") {
        PlaytimeInitializer.stopDeviceStatusService(appContext)
    }

    fun resetInitializationState() = runStep("resetInitializationState") {
        SdkState.initRunning.set(false)
        SdkState.initStarted.set(false)
        SdkState.initCompleted.set(false)
        SdkState.initListener = null
        SdkState.initialised = false
    }

    fun resetRegistrationFlow() = runStep("resetRegistrationFlow") {
        PrivonorCore.registrationController.failAllListeners()
    }

    fun resetStudioState() = runStep("resetStudioState") {
        PlaytimeStudio.resetInternal()
    }

    fun restoreUncaughtExceptionHandler() = runStep("restoreUncaughtExceptionHandler") {
        // With no installed reporter there is nothing to restore; the early return also skips the
        // null-out below.
        val privonorHandler = CrashReporter.installedReporter ?: return@runStep
        // The previous handler is handed back only if ours is still the default, so a handler set
        // later by other code stays in place; the stored reporter is dropped either way.
        if (Thread.getDefaultUncaughtExceptionHandler() === privonorHandler) {
            Thread.setDefaultUncaughtExceptionHandler(privonorHandler.previousHandler)
        }
        CrashReporter.installedReporter = null
    }

    fun unregisterLifecycleCallbacks() = runStep("unregisterLifecycleCallbacks") {
        (PrivonorCore.appStateNotifier as? AppStateTracker)?.unregister()
    }

    /**
     * Split into four steps so that a failure while clearing the event tracker still lets the
     * catalog listener and click notifier be cleared.
     */
    fun clearListeners() {
        runStep("clearEventManager") {
            PrivonorCore.eventTracker.setListener(null)
            PrivonorCore.eventTracker.clearEventNameMap()
            PlaytimeEventDispatcher.clearPendingEvents()
        }
        runStep("clearCatalogListener") { PrivonorCore.catalogLauncher.setCatalogListener(null) }
        runStep("clearEventListener") { PrivonorCore.eventTracker.setListener(null) }
        runStep("clearClickNotifier") { ClickNotifier.clearAutoOpenList() }
    }

    fun cancelBackgroundWork(appContext: Context) = runStep("cancelBackgroundWork") {
        WorkScheduler.cancelWorkTasks(appContext)
    }

    private inline fun runStep(name: String, block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            logger.value
                .trace("deinit step '$name' failed: ${e.message}")
                .withTag(LogTags.CORE)
                .log()
        }
    }
}
