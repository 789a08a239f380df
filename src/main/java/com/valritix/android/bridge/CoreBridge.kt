/*
 * Connects the Android app to a native core through JNI. Static companion methods are kept so
 * native code can call them. They push session, alert and route events into shared
 * PublishSubjects, which UI code reads as Flowables that drop items under backpressure. Instance
 * methods drive the core: prepareCore sets up dependencies and injects the platform services, and
 * connectSocket triggers the native connection and waits for onSocketConnected. Most other calls
 * are posted to cocosTaskRunner, and their Completables finish from inside the posted task.
 */
package com.valritix.android.bridge

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.AssetManager
import android.os.Build
import android.util.Log

import androidx.annotation.Keep

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.mapper.toIapSaleSource
import com.valritix.android.commonui.route.RouteAction
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.foregroundmonitor.ForegroundMonitor
import com.valritix.android.gluecodium.analytics.AnalyticsReportingService
import com.valritix.android.gluecodium.deeplink.DeeplinkRoutingService
import com.valritix.android.gluecodium.log.LogService
import com.valritix.android.gluecodium.scheduling.SchedulerService
import com.valritix.android.gluecodium.shared.NativeEnvironment
import com.valritix.android.gluecodium.websocket.WebSocketFactory
import com.valritix.android.jmodel.callback.CompletionCallback
import com.valritix.android.jmodel.session.model.ResponseActionType
import com.valritix.android.jmodel.session.model.SessionInitFinishedEvent
import com.valritix.android.jmodel.session.model.SystemAlertModel
import com.hr.SocketState
import com.hr.models.GameItem
import com.hr.models.ServiceType
import com.hr.models.analytics.IapSalePopupSource
import com.hr.models.analytics.IapSaleSource
import com.hr.models.player.SoundEffect

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

@Keep
class CoreBridge(
    private val cocosTaskRunner: CocosTaskRunner
) : Bridge(), ForegroundMonitor.Listener {

    companion object {

        /**
         * Used only by preprocessCdnPath. replaceFirst matches the first "https" anywhere in the
         * string, not only the scheme.
         */
        private const val HTTP = "http"
        private const val HTTPS = "https"

        /**
         * Static flag shared by all instances. It starts false and changes only through
         * setShouldAutoConnectSocket.
         */
        private var shouldAutoConnectSocket = false

        /**
         * A PublishSubject does not replay, so only subscribers attached when onSocketConnected
         * fires receive the event. connectSocket relies on this stream.
         */
        private val sessionInitSubject = PublishSubject.create<SessionInitFinishedEvent>()

        @Keep
        @JvmStatic
        fun onSocketConnected() {
            // The session-init event is emitted before the connection state becomes CONNECTED.
            // Subscribers of connectSocket therefore hear about it first.
            clLog("# onSocketConnected")
            sessionInitSubject.onNext(SessionInitFinishedEvent())
            BridgeModule.socketConnectionState().setState(SocketState.CONNECTED)
        }

        @Keep
        @JvmStatic
        fun onSocketDisconnected() {
            clLog("# onSocketDisconnected")
            // Disconnect only updates the connection state; no session event or alert is emitted.
            BridgeModule.socketConnectionState().setState(SocketState.NOT_CONNECTED)
        }

        private val systemAlertSubject = PublishSubject.create<SystemAlertModel>()

        @Keep
        @JvmStatic
        fun onSystemAlert(title: String, message: String, action: ResponseActionType) {
            // Bundles the three native arguments into one model for subscribers of
            // systemAlertObservable.
            systemAlertSubject.onNext(SystemAlertModel(title, message, action))
        }

        /**
         * Each access wraps the same subject in a new Flowable. DROP discards alerts that arrive
         * while a subscriber has no outstanding demand.
         */
        val systemAlertObservable: Flowable<SystemAlertModel>
            get() = systemAlertSubject.toFlowable(BackpressureStrategy.DROP)

        private val routeForCurrentSessionSubject = PublishSubject.create<Boolean>()

        @Keep
        @JvmStatic
        fun routeForCurrentSession() {
            // The emitted value is always true; subscribers react to the emission itself.
            routeForCurrentSessionSubject.onNext(true)
        }

        val routeForCurrentSessionObservable: Flowable<Boolean>
            get() = routeForCurrentSessionSubject.toFlowable(BackpressureStrategy.DROP)

        private val routeActionSubject = PublishSubject.create<RouteAction>()

        @Keep
        @JvmStatic
        fun sendRouteAction(action: String) {
            // The raw action id from native code is converted by RouteAction.fromActionId before
            // it reaches subscribers.
            routeActionSubject.onNext(RouteAction.fromActionId(action))
        }

        @Keep
        @JvmStatic
        fun routeToProfileWithUserId(userId: String) {
            val profile = RouteAction.UserIdProfile(userId)
            routeActionSubject.onNext(profile)
        }

        @Keep
        @JvmStatic
        fun routeToProfileWithUsername(username: String) {
            val profile = RouteAction.UsernameProfile(username)
            routeActionSubject.onNext(profile)
        }

        @Keep
        @JvmStatic
        fun routeToPostWithId(postId: String) {
            val post = RouteAction.Post(postId)
            routeActionSubject.onNext(post)
        }

        /**
         * Every routeTo* method in this companion feeds this one stream. Subscribers must tell
         * actions apart by their RouteAction subtype.
         */
        val routeActionObservable: Flowable<RouteAction>
            get() = routeActionSubject.toFlowable(BackpressureStrategy.DROP)

        @Keep
        @JvmStatic
        fun clLog(message: String) {
            // Writes to the Crashlytics breadcrumb log, prefixed with the simple class name, and
            // also to logcat at debug level.
            FirebaseCrashlytics.getInstance().log(CoreBridge::class.java.simpleName + " " + message)
            Log.d(CoreBridge::class.java.simpleName, message)
        }

        @Keep
        @JvmStatic
        fun clLogFatal(exception: Throwable) {
            // recordException files a non-fatal Crashlytics report with the throwable wrapped in
            // CoreNonFatalException. The original is also logged at error level.
            FirebaseCrashlytics.getInstance().recordException(CoreNonFatalException(exception))
            Log.e(CoreBridge::class.java.simpleName, "Core Exception", exception)
        }

        @Keep
        @JvmStatic
        fun routeToShop(type: String, shopId: String) {
            val shop = RouteAction.Shop(type, shopId)
            routeActionSubject.onNext(shop)
        }

        @Keep
        @JvmStatic
        fun routeToCrew(crewId: String) {
            val crew = RouteAction.Crew(crewId)
            routeActionSubject.onNext(crew)
        }

        @Keep
        @JvmStatic
        fun routeToSetBirthDate() {
            val setBirthDate = RouteAction.SetBirthDate
            routeActionSubject.onNext(setBirthDate)
        }

        @Keep
        @JvmStatic
        fun routeToUserAgeLock() {
            val usersUnderAged = RouteAction.UserUnderAged
            routeActionSubject.onNext(usersUnderAged)
        }

        @Keep
        @JvmStatic
        fun routeToLeaveRoom() {
            // Leaving a room emits the same Directory action as routeToDirectory, so subscribers
            // cannot tell the two apart.
            val directory = RouteAction.Directory
            routeActionSubject.onNext(directory)
        }

        @Keep
        @JvmStatic
        fun routeToDirectory() {
            val directory = RouteAction.Directory
            routeActionSubject.onNext(directory)
        }

        @Keep
        @JvmStatic
        fun routeToCloset() {
            val closet = RouteAction.Closet
            routeActionSubject.onNext(closet)
        }

        @Keep
        @JvmStatic
        fun routeToUserGrab(
            grabId: String,
            entityId: String,
            furnitureDescriptorId: String,
            usernameEnabled: Boolean,
            acceptTipsEnabled: Boolean,
            headEnabled: Boolean
        ) {
            val grab = RouteAction.UserGrab(
                grabId, entityId, furnitureDescriptorId, usernameEnabled, acceptTipsEnabled, headEnabled
            )
            routeActionSubject.onNext(grab)
        }

        @Keep
        @JvmStatic
        fun routeToTipJar(tipJarId: String) {
            val tipJar = RouteAction.TipJar(tipJarId)
            routeActionSubject.onNext(tipJar)
        }

        @Keep
        @JvmStatic
        fun routeToFeaturedGrabs() {
            val grabs = RouteAction.Grabs
            routeActionSubject.onNext(grabs)
        }

        @Keep
        @JvmStatic
        fun shouldAutoConnectSocket(): Boolean {
            // Read by native code through JNI; the Kotlin side only stores the value.
            return shouldAutoConnectSocket
        }

        @Keep
        @JvmStatic
        fun setShouldAutoConnectSocket(shouldConnect: Boolean) {
            clLog("# Setting auto connect socket: $shouldConnect #")
            shouldAutoConnectSocket = shouldConnect
        }

        @Keep
        @JvmStatic
        fun routeToUserWarning(warningMessage: String, offenseType: String) {
            val warning = RouteAction.UserWarning(warningMessage, offenseType)
            routeActionSubject.onNext(warning)
        }

        @Keep
        @JvmStatic
        fun routeToUserSuspension(reason: String, endTimeSeconds: Int, suspensionId: Int) {
            // The numeric suspension id from native code is mapped to a SuspensionType before the
            // modal is built.
            val suspensionType = RouteAction.UserSuspensionError.SuspensionType.fromType(suspensionId)

            val modal = RouteAction.UserSuspensionError(reason, endTimeSeconds, suspensionType)
            routeActionSubject.onNext(modal)
        }

        @Keep
        @JvmStatic
        fun routeToMaintenanceAlert() {
            val alert = RouteAction.MaintenanceAlert
            routeActionSubject.onNext(alert)
        }

        @Keep
        @JvmStatic
        fun routeToIapSale(iapSaleId: String, saleSourceOrdinal: Int) {
            // The popup source arrives as an enum ordinal. An out-of-range value, such as -1 or
            // one equal to the number of values, throws inside runCatching and falls back to
            // IapSaleSource.Other. A failing toIapSaleSource mapping falls back the same way.
            val saleSource = runCatching { IapSalePopupSource.values()[saleSourceOrdinal].toIapSaleSource() }
                .getOrNull() ?: IapSaleSource.Other

            val iapSale = RouteAction.IapSale(iapSaleId, saleSource)
            routeActionSubject.onNext(iapSale)
        }

        @Keep
        @JvmStatic
        fun routeToHighriseWebPage(page: String, shouldResume: Boolean) {
            val webPage = RouteAction.HighriseWebPage(page, shouldResume)
            routeActionSubject.onNext(webPage)
        }

        @Keep
        @JvmStatic
        fun routeToHomeRoom(deepLinkUrl: String?) {
            // A null deep link is passed through unchanged into the HomeRoom action.
            val homeRoom = RouteAction.HomeRoom(deepLinkUrl)
            routeActionSubject.onNext(homeRoom)
        }

        @Keep
        @JvmStatic
        fun routeToSkyPass() {
            val skyPass = RouteAction.SkyPass
            routeActionSubject.onNext(skyPass)
        }

        @Keep
        @JvmStatic
        fun routeToAnnouncements() {
            val announcements = RouteAction.Announcements
            routeActionSubject.onNext(announcements)
        }

        @Keep
        @JvmStatic
        fun routeToEvent(eventId: String) {
            val event = RouteAction.Event(eventId)
            routeActionSubject.onNext(event)
        }

        @Keep
        @JvmStatic
        fun routeToInbox(inboxTab: String) {
            val inbox = RouteAction.Inbox(inboxTab)
            routeActionSubject.onNext(inbox)
        }

        @Keep
        @JvmStatic
        fun routeToGacha(gachaId: String) {
            val gacha = RouteAction.Gacha(gachaId)
            routeActionSubject.onNext(gacha)
        }

        @Keep
        @JvmStatic
        fun routeToRewards(rewardItems: List<GameItem>) {
            val rewards = RouteAction.Rewards(rewardItems)
            routeActionSubject.onNext(rewards)
        }

        // On API 23 and below the first "https" in the path is replaced with "http"
        @SuppressLint("ObsoleteSdkInt")
        @Keep
        @JvmStatic
        fun preprocessCdnPath(path: String): String {
            return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) path.replaceFirst(HTTPS, HTTP) else path
        }
    }

    /**
     * Must run before the other instance methods. Native dependencies are set up first, then each
     * service is injected into the NativeEnvironment singleton, and only then is the core
     * initialized.
     */
    fun prepareCore(
        applicationContext: Context,
        analyticsReportingService: AnalyticsReportingService,
        schedulerService: SchedulerService,
        webSocketFactory: WebSocketFactory,
        deepLinkRoutingService: DeeplinkRoutingService,
        logService: LogService,
    ) {
        nativeSetUpDependencies()

        NativeEnvironment.getInstance().inject(analyticsReportingService)
        NativeEnvironment.getInstance().inject(schedulerService)
        NativeEnvironment.getInstance().inject(webSocketFactory)
        NativeEnvironment.getInstance().inject(deepLinkRoutingService)
        NativeEnvironment.getInstance().inject(logService)

        // The files directory path is given a trailing slash before it is handed to native code.
        val savePath = applicationContext.filesDir.absolutePath + "/"
        val assetManager = applicationContext.assets
        // A fixed key string handed to the native core together with the context and assets.
        val highriseKey = "highrise_url"

        nativeInitializeCore(savePath, assetManager, applicationContext, highriseKey)
    }

    /**
     * defer delays the native connect until subscription, and repeats it for every new subscriber.
     * The returned stream emits on each onSocketConnected and does not complete on its own.
     */
    fun connectSocket() = Flowable.defer {
        nativeConnectSocket()
        sessionInitSubject.toFlowable(BackpressureStrategy.DROP)
    }

    /**
     * The native logout runs on the task runner. The Completable finishes only after that task has
     * run.
     */
    fun logout() = Completable.create { emitter ->
        clLog("# logout")
        cocosTaskRunner.postTask {
            nativeLogout()
            emitter.onComplete()
        }
    }

    /**
     * Unlike logout, this calls the native logout directly on the subscribing thread without going
     * through cocosTaskRunner.
     */
    fun forceLogout() = Completable.create { emitter ->
        clLog("# force logout")
        nativeLogout()
        emitter.onComplete()
    }

    /**
     * Completes whether the native callback reports success or failure. This Completable has no
     * error path.
     */
    fun publishPushToken(pushToken: String) = Completable.create { emitter ->
        cocosTaskRunner.postTask {
            nativePublishPushToken(pushToken, object : CompletionCallback {
                override fun onComplete(success: Boolean) {
                    emitter.onComplete()
                }
            })
        }
    }

    /**
     * Lifecycle changes from ForegroundMonitor are forwarded to native code on the task runner
     * rather than on the caller's thread.
     */
    override fun onBecameForeground() {
        cocosTaskRunner.postTask {
            nativeApplicationWillEnterForeground()
        }
    }

    override fun onBecameBackground() {
        cocosTaskRunner.postTask {
            nativeApplicationDidEnterBackground()
        }
    }

    fun resetApp() = Completable.create { emitter ->
        cocosTaskRunner.postTask {
            // The reset runs on the task runner, and completion is signalled from inside the
            // posted task after the native call returns.
            nativeResetApp()
            emitter.onComplete()
        }
    }

    /**
     * Suspends until the runner returns the native integer. stopSFX takes that integer as its
     * handle.
     */
    suspend fun playSFX(sound: SoundEffect): Int {
        return cocosTaskRunner.get {
            nativePlaySFX(sound.fileName)
        }
    }

    suspend fun stopSFX(handle: Int) {
        cocosTaskRunner.call {
            nativeStopSFX(handle)
        }
    }

    /**
     * playBGM, stopBGM and setBGMVolume all suspend until the runner has executed the native call.
     */
    suspend fun playBGM() {
        cocosTaskRunner.call {
            nativePlayBGM()
        }
    }

    suspend fun stopBGM() {
        cocosTaskRunner.call {
            nativeStopBGM()
        }
    }

    suspend fun setBGMVolume(volume: Float) {
        cocosTaskRunner.call {
            nativeSetBGMVolume(volume)
        }
    }

    /**
     * Posted to the runner so the native side records the runner's thread, not the caller's.
     */
    fun recordCurrentThread() {
        cocosTaskRunner.postTask {
            nativeRecordCurrentThread()
        }
    }

    fun preloadSounds() = Completable.create { emitter ->
        cocosTaskRunner.postTask {
            nativePreloadSounds()
            emitter.onComplete()
        }
    }

    /**
     * The native lookup runs on the calling thread. The returned string is mapped by
     * getServiceByType, and the result is nullable.
     */
    fun getServiceTypeFromUrl(deeplink: String): ServiceType? {
        val serviceType = nativeGetServiceTypeFromUrl(deeplink)
        return ServiceType.getServiceByType(serviceType)
    }

    /**
     * External functions are implemented in the loaded native library and bound by JNI naming.
     * Only some are public to other Kotlin code.
     */
    private external fun nativeSetUpDependencies()
    private external fun nativeApplicationWillEnterForeground()
    private external fun nativeApplicationDidEnterBackground()
    private external fun nativeInitializeCore(path: String, assets: AssetManager, context: Context, highriseKey: String)
    private external fun nativeConnectSocket()
    external fun nativeLogout()
    external fun nativePublishPushToken(pushToken: String, callback: CompletionCallback)
    external fun nativeResetApp()
    private external fun nativePlaySFX(file: String): Int
    private external fun nativeStopSFX(handle: Int)
    private external fun nativePlayBGM()
    private external fun nativeStopBGM()
    private external fun nativeSetBGMVolume(volume: Float)
    private external fun nativeSetShouldAutoConnectSocket(shouldConnect: Boolean)
    private external fun nativeRecordCurrentThread()
    external fun nativePreloadSounds()
    private external fun nativeGetServiceTypeFromUrl(deeplink: String): String
}
