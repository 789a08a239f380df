/*
 * Runs SDK initialisation one request at a time and manages the device status service. init
 * resolves the SDK hash and wrapper name and calls startInit, which claims SdkState.isInitializing
 * or else queues the request in pendingInits; the winner sets up ServiceLocator and package info
 * and dispatches the work to executor tasks. drainPendingInit replays one queued request through
 * startInit, so it competes for the same flag.
 */
package io.privonor.core.net

import android.content.Context
import android.content.Intent
import io.privonor.internal.InitType
import io.privonor.monitoring.AsyncTimer
import io.privonor.monitoring.MetricName
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.PlaytimeInitialisationListener
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.internal.DeviceStatusService
import java.util.UUID

internal object PlaytimeInitializer {
    private val logTag = LogTags.INIT
    /**
     * Volatile so a write on one thread is seen by others; stopDeviceStatusService unbinds
     * whatever it holds and then clears it.
     */
    @Volatile
    internal var deviceStatusConnection: DeviceStatusConnection? = null

    /**
     * Guarded by its own monitor. It is appended to while another init holds the initializing
     * flag, so concurrent callers share this list.
     */
    private val pendingInits = ArrayList<PendingInitRequest>()

    internal fun stopDeviceStatusService(applicationContext: Context) {
        try {
            deviceStatusConnection?.let {
                applicationContext.applicationContext.unbindService(
                    it
                )
            }
        } catch (e: Exception) {
            Logging.logger.warn("Failed to unbind DeviceStatusService").withTag(LogTags.DEVICE_STATUS).withError(e)
                .log()
        } finally {
            // Cleared in finally so a failed unbind is not retried with the same connection on a
            // later call.
            deviceStatusConnection = null
        }
        try {
            // Runs even when unbinding failed or no connection was stored; its own failure is only
            // reported.
            applicationContext.stopService(
                Intent(
                    applicationContext,
                    DeviceStatusService::class.java
                )
            )
        } catch (e: Exception) {
            LogHelper.report(
                Logging.logger.warn("Failed to stop DeviceStatusService"),
                arrayOf(LogTags.DEVICE_STATUS),
                e
            )
        }
    }

    /**
     * Replays only the first queued request. The entry is removed from the list before it is started.
     */
    internal fun drainPendingInit() {
        synchronized(pendingInits) { pendingInits.removeFirstOrNull() }?.let { request ->
            startInit(
                ServiceLocator.appContext,
                request.sdkHash,
                request.playtimeOptions,
                request.initType,
                request.listener,
                request.initMetric
            )
        }
    }

    internal fun init(
        options: PlaytimeOptions?,
        initType: InitType,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        val context = ServiceLocator.appContext
        // A null options object or a null hash inside it falls back to the value stored under "h",
        // which itself defaults to null.
        val sdkHash = options?.sdkHash ?: ServiceLocator.configStore.get("h", String::class.java, null)
        val wrapperName = ServiceLocator.manifestHolder.manifestParser.readWrapperName()
        options?.wrapper = wrapperName
        startInit(
            context,
            sdkHash,
            options,
            initType,
            InitCallbackListener(onSuccess, onFailure)
        )
    }

    internal fun startInit(
        applicationContext: Context,
        sdkHash: String?,
        playtimeOptions: PlaytimeOptions? = PlaytimeOptions(),
        initType: InitType,
        listener: PlaytimeInitialisationListener? = null,
        initMetric: AsyncTimer? = null
    ) {
        (ServiceLocator.appStateNotifier as? AppStateTracker)?.register()
        // A replayed request brings the timer it was queued with, so one metric spans the wait;
        // otherwise AUTO inits start a PLAYTIME_AUTO_INIT timer and every other type
        // PLAYTIME_INIT.
        val initMetricTimer = initMetric ?: if (initType == InitType.AUTO)
            ServiceLocator.sdkMonitor.startAsyncTimer(MetricName.PLAYTIME_AUTO_INIT)
        else
            ServiceLocator.sdkMonitor.startAsyncTimer(MetricName.PLAYTIME_INIT)

        // Only the caller that flips the flag from false to true proceeds; a concurrent call is
        // queued with its listener and returns at once without notifying it.
        if (!SdkState.isInitializing.compareAndSet(false, true)) {
            Logging.logger.debug("Already initializing. Queueing init request.").withTag(logTag).log()
            synchronized(pendingInits) { pendingInits.add(
                PendingInitRequest(
                    sdkHash = sdkHash,
                    playtimeOptions = playtimeOptions,
                    listener = listener,
                    initType = initType,
                    initMetric = initMetricTimer
                )
            ) }
            return
        }

        ServiceLocator.init(applicationContext)

        PackageInfoHolder.setup(applicationContext)
        if (!PackageInfoHolder.isMainProcess) {
            Logging.logger.info("Init() Method should only run on the main process")
                .withTag(LogTags.INIT).log()
            listener?.onInitialisationError(PlaytimeException.Errors.INIT_NOT_RUN_IN_MAIN.throwable)

            // Reset the initializing flag
            SdkState.isInitializing.set(false)
            // The flag is cleared before draining so the replayed request can claim it; the timer
            // is cancelled rather than finished.
            initMetricTimer.cancel()
            drainPendingInit()
            return
        }
        val initializationListener = InitialisationListener(listener)
        SdkState.setupInitListener(initializationListener)

        val initDependencies = SdkInitializer(
            context = applicationContext,
            sharedPref = ServiceLocator.configStore,
            initType = initType,
            initMetric = initMetricTimer
        )

        val isAutoInit = initType == InitType.AUTO

        // A fresh random UUID is stored under "aj" only while isSdkInitOnce is false, so each init
        // before that flag is set replaces it.
        if (!SdkState.isSdkInitOnce.get()) {
            ServiceLocator.configStore.setString(
                "aj", UUID.randomUUID().toString()
            )
        }

        CrashReporter.setup()

        // These tasks are dispatched without waiting, so startInit returns with isInitializing
        // still true; nothing on this path clears it.
        JoExecutorHolder.executorScope.cpu(PurgeExpiredClicksAction)
        JoExecutorHolder.executorScope.io(AppSetIdFetcher(initDependencies))
        JoExecutorHolder.executorScope.io(InitSdkTask(initDependencies, isAutoInit, playtimeOptions, sdkHash))
    }
}
