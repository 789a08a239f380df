/*
 * Fetches one shop page by string id through native code and returns it through a
 * FetchShopPageCallback. The public constructor gets a handle from create before the object exists
 * and then calls cacheThisInstance. The protected constructor and the nested Impl wrap handles
 * that already exist on the native side.
 */
package com.valritix.android.gluecodium.shop;

/**
 * Shop Page Service
 */
public final class FetchShopPageService extends com.valritix.android.gluecodium.internal.NativeBase {
    /**
     * Callback for receiving a Shop
     */
    @FunctionalInterface
    public interface FetchShopPageCallback {
        void apply(ShopPage param1);
    }

    /**
     * Wraps a native callback handle so that native code can be called back as a
     * FetchShopPageCallback; apply sends the page into native code.
     */
    static class FetchShopPageCallbackImpl extends com.valritix.android.gluecodium.internal.NativeBase
            implements FetchShopPageCallback {
        protected FetchShopPageCallbackImpl(long nativeHandle, Object obj) {
            super(nativeHandle, new com.valritix.android.gluecodium.internal.NativeBase.Disposer() {
                @Override
                public void disposeNative(long nativeHandle) {
                    disposeNativeHandle(nativeHandle);
                }
            });
        }

        private static native void disposeNativeHandle(long nativeHandle);

        /**
         * Invoke callback.
         */
        @Override
        public native void apply(ShopPage param1);
    }

    public FetchShopPageService() {
        this(create(), null);
        cacheThisInstance();
    }

    protected FetchShopPageService(long nativeHandle, Object obj) {
        super(nativeHandle, new com.valritix.android.gluecodium.internal.NativeBase.Disposer() {
            @Override
            public void disposeNative(long nativeHandle) {
                disposeNativeHandle(nativeHandle);
            }
        });
    }

    private static native long create();

    private static native void disposeNativeHandle(long nativeHandle);

    /**
     * Fetch shop data
     */
    public native void fetchShopPage(String id, FetchShopPageCallback callback);

    private native void cacheThisInstance();
}
