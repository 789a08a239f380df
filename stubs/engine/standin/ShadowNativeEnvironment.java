// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.analytics.AnalyticsReportingService;
import com.valritix.android.gluecodium.deeplink.DeeplinkRoutingService;
import com.valritix.android.gluecodium.log.LogService;
import com.valritix.android.gluecodium.scheduling.SchedulerService;
import com.valritix.android.gluecodium.shared.NativeEnvironment;
import com.valritix.android.gluecodium.websocket.WebSocketFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The one environment: each getter answers the service last injected of its kind, or null.
 */
@Implements(NativeEnvironment.class)
public class ShadowNativeEnvironment {
    private static NativeEnvironment instance;

    private AnalyticsReportingService analytics;
    private DeeplinkRoutingService deeplinks;
    private LogService log;
    private SchedulerService scheduler;
    private WebSocketFactory webSockets;

    @Implementation
    protected static synchronized NativeEnvironment getInstance() {
        if (instance == null) {
            instance = NativeObjects.create(NativeEnvironment.class);
        }
        return instance;
    }

    @Resetter
    public static synchronized void reset() {
        instance = null;
    }

    @Implementation
    protected void inject(AnalyticsReportingService service) {
        analytics = service;
    }

    @Implementation
    protected void inject(DeeplinkRoutingService service) {
        deeplinks = service;
    }

    @Implementation
    protected void inject(LogService service) {
        log = service;
    }

    @Implementation
    protected void inject(SchedulerService service) {
        scheduler = service;
    }

    @Implementation
    protected void inject(WebSocketFactory factory) {
        webSockets = factory;
    }

    @Implementation
    protected AnalyticsReportingService getAnalyticsService() {
        return analytics;
    }

    @Implementation
    protected DeeplinkRoutingService getDeeplinkRoutingService() {
        return deeplinks;
    }

    @Implementation
    protected LogService getLogService() {
        return log;
    }

    @Implementation
    protected SchedulerService getSchedulerService() {
        return scheduler;
    }

    @Implementation
    protected WebSocketFactory getWebSocketFactory() {
        return webSockets;
    }
}
