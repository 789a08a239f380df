package com.valritix.android.gluecodium.deeplink;

import com.valritix.android.gluecodium.internal.NativeBase;

/**
 * Deeplinking service for all conversions related to <code>WebLoginDeeplink</code>.
 */
public final class WebPageService extends NativeBase {
    
    /**
     * Creates the native service and then caches this wrapper. Caching must come after the
     * delegating constructor has set the handle.
     */
    public WebPageService() {
        this(create(), null);
        cacheThisInstance();
    }
    
    /**
     * Wraps an existing handle without caching it. NativeBase releases the handle through the
     * disposer.
     */
    protected WebPageService(long handle, Object internalMarker) {
        super(handle, new Disposer() {
            @Override
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }
    
    private static native long create();
    /**
     * Links the native object back to this Java wrapper.
     */
    private native void cacheThisInstance();
    /**
     * Will produce default <code>WebPageLoginConfiguration</code>.
     */
    public native WebPageLoginConfiguration getDefaultConfiguration(String redirectUrl);
    /**
     * Generates absolute web page url we use for redirecting from the mobile app to the web app with a user's Highrise login token.
     */
    public native WebPageUrl buildWebPageUrl(WebPageLoginConfiguration configuration);
    /**
     * Requires an existing deeplink loginConfiguration. Requests a login token and creates a WebPageUrl object.
     */
    public native void loginToWeb(WebPageLoginConfiguration configuration, LoginToWebCallback completion);
    /**
     * Static, so the disposer can free the handle without a reference to the service.
     */
    private static native void disposeNativeHandle(long handle);
    /**
     * A single abstract method, so callers may pass a lambda as the completion of loginToWeb.
     */
    @FunctionalInterface
    public interface LoginToWebCallback {
        void apply(WebPageUrl webPageUrl);
    }
    /**
     * Java proxy for a callback implemented natively. apply forwards the WebPageUrl into native
     * code.
     */
    static class LoginToWebCallbackImpl extends NativeBase implements LoginToWebCallback {
        /**
         * Each callback proxy owns its own handle and frees it through the disposer below.
         */
        protected LoginToWebCallbackImpl(long handle, Object internalMarker) {
            super(handle, new Disposer() {
                @Override
                public void disposeNative(long handle) {
                    disposeNativeHandle(handle);
                }
            });
        }
        public native void apply(WebPageUrl webPageUrl);
        private static native void disposeNativeHandle(long handle);
    }
}
