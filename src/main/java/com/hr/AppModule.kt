package com.hr

import android.app.Application
import android.content.Context
import com.hr.analytics.AdjustAnalytics
import com.hr.analytics.AmplitudeAnalytics
import com.hr.analytics.Analytics
import com.hr.analytics.CombinedAnalytics
import com.hr.analytics.EventTracker
import com.hr.analytics.FacebookAnalytics
import com.hr.analytics.FirebaseAnalytics
import com.hr.analytics.RoomVisitTracker
import com.hr.analytics.SessionTracker
import com.hr.analytics.ShopTracker
import com.hr.analytics.SingularAnalytics
import com.hr.event.EventService
import com.hr.logging.LoggingService
import com.hr.logging.LoggingServiceImpl
import com.hr.logging.SharedLoggingService
import com.hr.navigation.NavigationModule
import com.hr.navigation.RouterAssistant
import com.hr.navigation.RouterAssistantImpl
import com.hr.player.PlayerModule
import com.hr.res.ColorsProvider
import com.hr.res.ColorsProviderImpl
import com.hr.res.StringsLoader
import com.hr.res.StringsLoaderImpl
import com.hr.socket.WebSocketFactoryImpl
import com.hr.voice.VoiceController
import com.hr.voice.VoiceControllerImpl
import com.hr.work.SchedulingServiceImpl
import com.valritix.android.CommonModule
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.EventServiceImpl
import com.valritix.android.commonui.NotificationDeepLinker
import com.valritix.android.commonui.utils.ValidationUtils
import com.valritix.android.gluecodium.session.SessionContext
import life.shank.NewProvider0
import life.shank.NewProvider1
import life.shank.SingleProvider0
import life.shank.android.AppContextModule
import life.shank.new
import life.shank.single

/** The app-wide services of com.hr: time, logging, analytics and trackers, voice, routing help. */
object AppModule {
    val clock: SingleProvider0<Clock> = single { SystemClock() }

    val logger: SingleProvider0<Logger> = single { Logger() }

    val dispatchers: SingleProvider0<Dispatchers> = single { Dispatchers() }

    val appStateViewModel: SingleProvider0<AppStateViewModel> = single { LifecycleAppStateViewModel() }

    val loggingService: SingleProvider0<LoggingService> = single { LoggingServiceImpl() }

    val sharedLoggingService: SingleProvider0<SharedLoggingService> = single { SharedLoggingService(loggingService()) }

    val singularAnalytics: SingleProvider0<SingularAnalytics> =
        single { SingularAnalytics(AppContextModule.appContext(), clock()) }

    /** Every event goes to each analytics service. */
    val analytics: SingleProvider0<CombinedAnalytics> = single {
        val context = AppContextModule.appContext()
        CombinedAnalytics(
            clock(),
            FirebaseAnalytics(context, clock()),
            AmplitudeAnalytics(context, clock()),
            AdjustAnalytics(context as Application, clock()),
            FacebookAnalytics(context, clock()),
            singularAnalytics(),
        )
    }

    /** Reads the current session's events, so it is built anew for each use. */
    val eventService: NewProvider0<EventService> =
        new { -> EventServiceImpl(SessionContext.getCurrent().eventRepository, BridgeModule.eventBridge()) }

    val roomVisitTracker: SingleProvider0<RoomVisitTracker> = single {
        RoomVisitTracker(analytics(), BridgeModule.localUserBridge(), BridgeModule.currentRoomSource(), logger())
    }

    /** Built anew for each use, like its event service, so it reads the current session's events. */
    val eventTracker: NewProvider0<EventTracker> =
        new { -> EventTracker(eventService(), BridgeModule.localUserBridge(), analytics(), logger()) }

    /** Built anew for each use, like its event service, so it reads the current session's events. */
    val shopTracker: NewProvider0<ShopTracker> = new { ->
        ShopTracker(
            eventService(),
            BridgeModule.localUserBridge(),
            analytics(),
            singularAnalytics(),
            logger(),
            CommonModule.billingManager(),
        )
    }

    internal val sessionTracker: SingleProvider0<SessionTracker> =
        single { SessionTracker(analytics(), BridgeModule.analyticsBridge()) }

    val voiceController: SingleProvider0<VoiceController> = single {
        VoiceControllerImpl(
            AppContextModule.appContext(),
            PlayerModule.soundsPlayer(),
            roomVisitTracker(),
            { SessionContext.getCurrent().voiceRepository },
            BridgeModule.roomBridge(),
        )
    }

    val shopBannersRepository = new { -> SessionContext.getCurrent().shopBannerRepository }

    val routerAssistant: SingleProvider0<RouterAssistant> = single {
        RouterAssistantImpl(NavigationModule.router(), BridgeModule.shopBridge(), BridgeModule.socketConnectionState())
    }

    val notificationDeepLinker: SingleProvider0<NotificationDeepLinker> =
        single { NotificationDeepLinker(NavigationModule.router(), routerAssistant()) }

    val webSocketFactory: SingleProvider0<WebSocketFactoryImpl> =
        single { WebSocketFactoryImpl(BridgeModule.cocosTaskRunner()) }

    val schedulingService: SingleProvider0<SchedulingServiceImpl> = single { SchedulingServiceImpl() }

    val validationUtils: SingleProvider0<ValidationUtils> = single { ValidationUtils() }

    val stringsLoader: NewProvider1<Context, StringsLoader> = new { context: Context -> StringsLoaderImpl(context) }

    val colorsProvider: NewProvider1<Context, ColorsProvider> = new { context: Context -> ColorsProviderImpl(context) }
}
