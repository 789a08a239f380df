/*
 * Bootstraps the process: attachBaseContext sets the Shank app context and builds the feature
 * components up front, then onCreate injects fields, prepares the core bridge, and starts SDKs,
 * notifications, analytics, billing and background services. The injected fields are lateinit, so
 * nothing in onCreate may read them before the inject call. The application also listens to
 * ForegroundMonitor and ends the analytics session whenever the app moves to the background.
 * OneSignal notifications that arrive while the app is in the foreground are held back, while taps
 * open MainActivity with the notification's extra data as a deep link.
 */
package com.valritix.android

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.gms.games.PlayGamesSdk
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.helpshift.Helpshift
import com.valritix.android.bridge.AnalyticsBridge
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.CoreBridge
import com.valritix.android.bridge.SecurityBridge
import com.valritix.android.commonui.click.GlobalThrottler
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.di.ApplicationComponent
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.Presenter
import com.valritix.android.featurecommon.notification.NotificationCenter
import com.valritix.android.foregroundmonitor.ForegroundMonitor
import com.valritix.android.main.MainActivity
import com.valritix.android.performance.AppPerformanceModule
import com.valritix.android.platformutils.PlatformUtils
import com.hr.AppModule
import com.hr.analytics.RegistrationTracking.FirstLaunch
import com.hr.analytics.SessionTracker
import com.hr.deeplink.DeeplinkServiceImpl
import com.hr.iap.BillingManager
import com.hr.models.analytics.Event
import com.hr.player.PlayerModule
import com.hr.ui.deeplink.DeepLinkModule
import com.hr.ui.event.EventModule
import com.hr.ui.room.RoomModule
import com.onesignal.OneSignal
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import com.onesignal.notifications.INotificationLifecycleListener
import com.onesignal.notifications.INotificationWillDisplayEvent
import com.pz.life.android.R
import com.minolin.tapsdk.MinoLin
import io.reactivex.schedulers.Schedulers
import java.io.Closeable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx2.rxCompletable
import life.shank.Shank
import life.shank.android.AppContextModule

class HRApplication : Application(), ForegroundMonitor.Listener {
    companion object {
        /**
         * Preference key read by reportAppLaunch; once it is stored as true, the first-launch
         * event is not sent again.
         */
        private const val KEY_FIRST_LAUNCH = "launched_before"
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Set before any AppInjector call so that the Shank modules built below can resolve the
        // application context.
        AppContextModule.context = this
        AppInjector.initBaseDependencies(base)
        AppInjector.getMainFeature()
        AppInjector.getInboxFeature()
        AppInjector.getAvatarInventoryFeatureComponent()
        AppInjector.getFeedFeature()
        AppInjector.getProfileFeature()
        AppInjector.getRoomFeature()
        AppInjector.getDirectoryFeature()
        AppInjector.getSettingsFeature()
        AppInjector.getShopFeature()
        AppInjector.getFeedFeature()
        AppInjector.getCrewFeature()
        AppInjector.getReportFeature()
    }

    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // Release scoped instances when their scope is cleared
        Shank.addScopedInstanceClearAction {
            // A value matching several types is handled only by the first matching branch, so a
            // Closeable presenter is closed but not cleared; values of any other type are left
            // untouched.
            when (it) {
                is Closeable -> it.close()
                is BasePresenter<*> -> it.clearDisposables()
                is Presenter<*, *> -> it.dispose()
                is CoroutineScope -> it.cancel()
            }
        }

        NavigationKeys.init(resources)
        // Fills the @Inject lateinit fields; reading foregroundMonitor, coreBridge or the others
        // before this line throws UninitializedPropertyAccessException.
        ApplicationComponent.get().inject(this)

        foregroundMonitor.addListener(this)
        // Must run before initOneSignal and initAnalytics, because both decrypt their keys through
        // the security bridge.
        initBridges()
        (DeepLinkModule.deepLinkService() as DeeplinkServiceImpl).startDelayedLinksHandling()

        initHelpshift()

        initOneSignal()
        notificationCenter.start()

        initAnalytics()
        billingManager.connectService()

        // platformUtils.init is a suspend call wrapped as an Rx Completable and run on the IO
        // scheduler, so onCreate does not wait for it and any failure only reaches the error log.
        rxCompletable { platformUtils.init() }
                .observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribeWithErrorLog {
                    Log.i("Info", "Platform utils initialized")
                }

        AppPerformanceModule.dataBridgePerformanceTracker().start()
        initializeBackgroundMusicPlayback()
        initBackgroundServices()
        reportAppLaunch()

        GlobalThrottler.init()
        PlayGamesSdk.initialize(this)

    }

    private fun reportAppLaunch() {
        // When the stored flag is false, FirstLaunch is sent once and true is stored, so later
        // launches skip this branch.
        if (PlatformUtils.getUserDefaultBool(KEY_FIRST_LAUNCH).not()) {
            AppModule.analytics().send(FirstLaunch())
            PlatformUtils.setUserDefault(KEY_FIRST_LAUNCH, true)
        }
    }

    private fun initializeBackgroundMusicPlayback() {
        // Called only so the module creates the sounds player at startup; the returned instance is
        // not kept.
        PlayerModule.soundsPlayer()
    }

    private fun initAnalytics() {
        AppModule.analytics()

        AppModule.roomVisitTracker()
        RoomModule.roomLifecycleMvi()
        // Forwards each core event to the analytics service as an anonymous Event whose name and
        // attributes are read from the bridge data when accessed; stream errors are only logged.
        AnalyticsBridge.coreEventsFlowable()
                .observeOn(Schedulers.io())
                .subscribeWithErrorLog { data ->
                    AppModule.analytics().send(object : Event {
                        override val name get() = data.eventName
                        override val attributes get() = data.properties
                    })
                }

        // The value passed to MinoLin.configure comes from a decrypted string resource, so the
        // security bridge must already be prepared.
        val reaction = (BridgeModule.securityBridge() as SecurityBridge).decrypt(getString(R.string.enc_c))
        MinoLin.configure(reaction, this);
    }

    private fun initBridges() {
        // runBlocking holds the main thread until prepareCore returns, so every bridge call made
        // after initBridges sees a prepared core.
        runBlocking {
            coreBridge.prepareCore(
                this@HRApplication,
                AppModule.analytics(),
                AppModule.schedulingService(),
                AppModule.webSocketFactory(),
                DeepLinkModule.deepLinkRoutingService(),
                AppModule.sharedLoggingService()
            )
        }
        // The core bridge and the room bridge both receive foreground and background changes,
        // alongside the application itself.
        foregroundMonitor.addListener(coreBridge)
        foregroundMonitor.addListener(BridgeModule.roomBridge() as ForegroundMonitor.Listener)
    }

    private fun initHelpshift() {
        try {
            // Any Throwable from install is printed and swallowed, so a Helpshift failure does not
            // stop the rest of startup.
            Helpshift.install(this, getString(R.string.helpshift_app_id), getString(R.string.helpshift_domain_name), emptyMap())
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun initOneSignal() {
        // Same as MinoLin: the OneSignal id is decrypted through the security bridge, so
        // initBridges must run first.
        val id = (BridgeModule.securityBridge() as SecurityBridge).decrypt(getString(R.string.enc_d))
        OneSignal.initWithContext(this, id)
        // The permission request runs in a new IO coroutine scope that is not kept, so onCreate
        // continues without waiting for the user's answer.
        CoroutineScope(Dispatchers.IO).launch {
            OneSignal.Notifications.requestPermission(true)
        }

        OneSignal.Notifications.addClickListener(OpenHandler(applicationContext))
        OneSignal.Notifications.addForegroundLifecycleListener(object : INotificationLifecycleListener {
            override fun onWillDisplay(event: INotificationWillDisplayEvent) {
                // Prevent OneSignal from displaying the notification immediately.
                event.preventDefault()
                // A notification is displayed only while the app is in the background; in the
                // foreground it is suppressed and never shown.
                if (foregroundMonitor.isInForeground.not()) {
                    // Display (alert) the notification to the user.
                    event.notification.display()
                }
            }
        })
    }

    private fun initBackgroundServices() {
        // Only creates the energy notifications view model through its module, so that its setup
        // runs at startup.
        EventModule.energyNotificationsViewModel()
    }

    /**
     * Each move to the background ends the current analytics session.
     */
    override fun onBecameBackground() {
        (AppModule.sessionTracker() as SessionTracker).sessionFinished()
    }

    override fun onBecameForeground() {}

    override fun onTrimMemory(level: Int) {
        // Records the trim level in the Crashlytics log so that later crash reports include it.
        FirebaseCrashlytics.getInstance().log("Memory trim level: $level")
        super.onTrimMemory(level)
    }

    class OpenHandler(private val appContext: Context) : INotificationClickListener {
        override fun onClick(event : INotificationClickEvent) {
            val data = event.notification.additionalData
            // The notification's additionalData is passed in its string form, or as null when it
            // is absent, to build the deep-link intent.
            appContext.startActivity(MainActivity.createDeepLinkIntent(appContext, data?.toString()))
        }
    }

    /**
     * Set by ApplicationComponent.inject in onCreate; foregroundMonitor gets this application, the
     * core bridge and the room bridge as listeners.
     */
    @Inject
    lateinit var foregroundMonitor: ForegroundMonitor

    @Inject
    lateinit var coreBridge: CoreBridge

    @Inject
    lateinit var platformUtils: PlatformUtils

    @Inject
    lateinit var billingManager: BillingManager

    @Inject
    lateinit var notificationCenter: NotificationCenter
}
