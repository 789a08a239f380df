package com.valritix.android.gluecodium.shared;

/**
 * Java view of the native shared environment; instances come from getInstance rather than a public
 * constructor.
 */
public final class NativeEnvironment extends com.valritix.android.gluecodium.internal.NativeBase {
    /**
     * Only reachable from subclasses and native code, so callers must go through getInstance.
     */
    protected NativeEnvironment(long nativeHandle, Object obj) {
        super(nativeHandle, new com.valritix.android.gluecodium.internal.NativeBase.Disposer() {
            @Override
            public void disposeNative(long nativeHandle) {
                // Frees the native reference held by this wrapper when NativeBase disposes it.
                disposeNativeHandle(nativeHandle);
            }
        });
    }

    private static native void disposeNativeHandle(long nativeHandle);

    /**
     * Returns the native shared environment; each inject overload sets one service, and the
     * matching getter returns null until it is set.
     */
    public static native NativeEnvironment getInstance();

    /**
     * Injects an analytics service into the environment
     */
    public native void inject(com.valritix.android.gluecodium.analytics.AnalyticsReportingService param1);

    /**
     * Injects a deeplink router into the environment
     */
    public native void inject(com.valritix.android.gluecodium.deeplink.DeeplinkRoutingService param1);

    /**
     * Injects a logger into the environment
     */
    public native void inject(com.valritix.android.gluecodium.log.LogService param1);

    /**
     * Injects a scheduler into the environment
     */
    public native void inject(com.valritix.android.gluecodium.scheduling.SchedulerService param1);

    /**
     * Injects a Websocket factory into the environment
     */
    public native void inject(com.valritix.android.gluecodium.websocket.WebSocketFactory param1);

    /**
     * Returns the native Analytics service, or null if not set
     */
    public native com.valritix.android.gluecodium.analytics.AnalyticsReportingService getAnalyticsService();

    /**
     * Returns the native Deeplink router, or null if not set
     */
    public native com.valritix.android.gluecodium.deeplink.DeeplinkRoutingService getDeeplinkRoutingService();

    /**
     * Returns the native logger, or null if not set
     */
    public native com.valritix.android.gluecodium.log.LogService getLogService();

    /**
     * Returns the native scheduler, or null if not set
     */
    public native com.valritix.android.gluecodium.scheduling.SchedulerService getSchedulerService();

    /**
     * Returns the native Websocket factory, or null if not set
     */
    public native com.valritix.android.gluecodium.websocket.WebSocketFactory getWebSocketFactory();
}
