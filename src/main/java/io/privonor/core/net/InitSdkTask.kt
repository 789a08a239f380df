/*
 * Runs one SDK initialization pass. It first picks the start event name and applies the wrapper,
 * reset check, user hash, params and extensions. If the SDK is already initialized, it reports
 * success at once. Otherwise it dispatches the start event, starts the device status service and
 * calls the API client's auto or regular init. Normal completion ends in onInitSuccess, and any
 * exception caught here ends in onInitError with the options' params.
 */
package io.privonor.core.net

import io.privonor.internal.InitType
import io.privonor.protection.PrivonorProtectionNativeException
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.internal.AppInfoUtils

internal class InitSdkTask(
    private val sdk: SdkInitializer,
    private val isAutoInit: Boolean,
    private val options: PlaytimeOptions?,
    private val userId: String?,
) : () -> Unit {

    override fun invoke() {
        try {
            // Whether a first init has already finished
            val isFirstInit = sdk.sharedPref.getBooleanValue("FirstInitFinished", false)

            // Prepare initial event
            val eventName = when {
                // FirstInitFinished defaults to false, so a fresh install reports
                // first_init_started even when auto-initializing. The auto and plain names apply
                // only after that.
                !isFirstInit -> "first_init_started"
                isAutoInit -> "auto_init_started"
                else -> "init_started"
            }
            AppInfoUtils.prepare(sdk.context)
            // The event is built here but is dispatched only on the full init path. The
            // already-initialized fast path drops it.
            val event = PlaytimeEvent2(
                eventname = eventName,
                origin = EventOrigin2.SYSTEM
            )

            // Configure SDK
            sdk.setWrapperName(options?.wrapper)
            WorkScheduler.pruneWorkManagerTasks(sdk.context)
            // sdk.resetRequired is read later and passed as the reset flag to whichever API init
            // call runs.
            sdk.resetIfOptionsChanged(options)

            // The hash is replaced only when userId is non-empty and differs from the stored "h"
            // value. A null or empty userId keeps the current hash.
            if (!userId.isNullOrEmpty() && userId != sdk.sharedPref.getStringValue(
                    "h", "")
            ) {
                // The live API client is updated as well as storage, so requests in this pass use
                // the new hash.
                ServiceLocator.apiClient.sdkHash = userId
                sdk.sharedPref.storeSdkHash(userId)
            }

            // Assigned even when options is null, which leaves ParamsStorage.params null.
            ParamsStorage.params = options?.params
            sdk.sharedPref.storeExtensions(options?.extensions)

            // Fast path if already initialized
            if (SdkState.initialized.get()) {
                LoggerHolder.logger.value.info("Already initialized.").withTag(LogTags.INIT).log()
                // The fast path passes false as the last argument and skips event dispatch,
                // services and API init. The full path passes true.
                sdk.onInitSuccess(sdk.context, options?.params, false)
                return
            }

            // Main initialization
            LoggerHolder.logger.value.info("Initializing SDK with PlaytimeOptions").withTag(LogTags.INIT)
                .withData("options", options).log()

            ServiceLocator.eventTracker.value.dispatch(sdk.context, event)
            // "bg" is written with the current time only when getBackgroundTime returns 0, so a
            // nonzero value is never overwritten here.
            if (sdk.sharedPref.getBackgroundTime() == 0L) {
                sdk.sharedPref.storeValue("bg", System.currentTimeMillis())
            }

            // Start services
            sdk.startDeviceStatusService(sdk.context)

            // Determine init path
            val isAutoInitMode = sdk.initType == InitType.AUTO &&
                    !(sdk.sharedPref.getValue("i", Boolean::class.java, false) ?: false)

            // Perform API init
            try {
                // Auto mode requires initType AUTO and an "i" flag that is false or absent. Once
                // "i" is true, even an AUTO init goes through the regular init with userId false.
                if (isAutoInitMode) {
                    ServiceLocator.apiClient.initAuto(options, sdk.resetRequired)
                } else {
                    ServiceLocator.apiClient.init(
                        context = sdk.context,
                        playtimeOptions = options,
                        userId = false,
                        reset = sdk.resetRequired,
                        initType = sdk.initType
                    )
                }
            } catch (e: BackendException) {
                // A 406 from either init call is reported as success and skips the post-init
                // steps. Any other code is rethrown and reaches the outer BackendException
                // handler.
                when (e.code) {
                    406 -> {
                        sdk.onInitSuccess(sdk.context, options?.params, true)
                        return
                    }
                    else -> throw e
                }
            }

            // Post-init processing
            AppInfoUtils.saveAutoInit(sdk.context, isAutoInitMode)

            // When "i" is set after init and either an auto-init marker exists or "bl" is true,
            // the marker is cleared and engage notifications are shown before success is reported.
            if (sdk.sharedPref.getBooleanValue("i", false)) {
                if (AppInfoUtils.hasAutoInit(sdk.context) ||
                    sdk.sharedPref.getBooleanValue("bl", false)
                ) {
                    AppInfoUtils.clearAutoInit(sdk.context)
                    NotificationHelper.showEngageNotifications(sdk.context)
                    sdk.onInitSuccess(sdk.context, options?.params, true)
                    return
                }
            }

            // Every other completed init reports success without clearing the marker or showing
            // notifications.
            sdk.onInitSuccess(sdk.context, options?.params, true)

        } catch (exception: PrivonorProtectionNativeException) {
            // A native protection failure is reported to the caller as INTERNAL_ERROR, wrapping
            // the original exception.
            LoggerHolder.logger.value.info("An internal service error related to this build occurred.")
                .withTag(LogTags.INIT).log()
            exception.printStackTrace()
            sdk.onInitError(
                sdk.context,
                PlaytimeException.Errors.INTERNAL_ERROR.getThrowable(exception),
                options?.params
            )
        } catch (e: BackendException) {
            val statusCode = e.code
            // Backend failures are converted by PlaytimeExceptionFactory, which receives the whole
            // exception, including its status code.
            val playtimeException = PlaytimeExceptionFactory.fromBackendException(e)
            LoggerHolder.logger.value.info("Initialization failed with backend exception. Status code: $statusCode")
                .withTag(LogTags.INIT)
                .log()
            e.printStackTrace()
            sdk.onInitError(sdk.context, playtimeException, options?.params)
        } catch (exception: Exception) {
            LoggerHolder.logger.value.info("Initialization failed with exception")
                .withTag(LogTags.INIT)
                .withData("reason", exception.message)
                .log()
            exception.printStackTrace()
            // Any other exception is wrapped unchanged in a PlaytimeException.
            val playtimeException = PlaytimeException(exception)
            sdk.onInitError(sdk.context, playtimeException, options?.params)
        }
    }
}
