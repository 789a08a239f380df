package com.valritix.android.gluecodium.deeplink;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.shared.BooleanCallback;
import com.valritix.android.gluecodium.shared.ObservationToken;

/**
 * Creates platform specific <em>PlatformDeeplink</em> subclasses and starts delayed deeplink handing when ready
 */
public final class DeeplinkService extends NativeBase {
    
    /**
     * Creates the native object first and then calls cacheThisInstance. The order matters because
     * caching needs the handle that the delegating constructor has just set.
     */
    public DeeplinkService() {
        this(create(), null);
        cacheThisInstance();
    }
    
    /**
     * Wraps a handle that already exists, such as one returned by getMain, without caching it
     * again.
     */
    protected DeeplinkService(long handle, Object internalMarker) {
        super(handle, new Disposer() {
            @Override
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }
    
    private static native long create();
    /**
     * Main common instance
     */
    public static native DeeplinkService getMain();
    /**
     * Registers this Java instance with the native side, so the same wrapper can be handed back
     * for this handle.
     */
    private native void cacheThisInstance();
    /**
     * Returns if service can open supplied <em>url</em>
     */
    public native boolean supportsDeeplink(String url);
    /**
     * Converts <em>url</em> into platform specific <em>PlatformDeeplink</em> implementation and asks it to perform an action regarding to obtained <em>deeplink</em>
     */
    public native void openDeeplink(String url, BooleanCallback completion);
    /**
     * Mobile platforms can receive deeplinks to application even before application is ready. Delayed links handling helps to delay their handling until platform is ready
     */
    public native ObservationToken startDelayedLinksHandling();
    /**
     * Static, so the disposer does not keep the service reachable.
     */
    private static native void disposeNativeHandle(long handle);
}
