/*
 * Fetches cash shop data through native code and hands it back as a CashShop via a callback. The
 * public constructor gets a fresh handle from create and then calls cacheThisInstance, while
 * fetchCashShop takes a FetchCashShopCallback. The nested Impl wraps callbacks that arrive from
 * native code as handles.
 */
package com.valritix.android.gluecodium.shop;

/**
 * Cash Shop Service
 */
public final class CashShopService extends com.valritix.android.gluecodium.internal.NativeBase {
    /**
     * Callback for receiving a CashShop
     */
    @FunctionalInterface
    public interface FetchCashShopCallback {
        void apply(CashShop param1);
    }

    /**
     * Package-private wrapper for a native-side callback; apply forwards the CashShop to native
     * code.
     */
    static class FetchCashShopCallbackImpl extends com.valritix.android.gluecodium.internal.NativeBase
            implements FetchCashShopCallback {
        protected FetchCashShopCallbackImpl(long nativeHandle, Object obj) {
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
        public native void apply(CashShop param1);
    }

    public CashShopService() {
        this(create(), null);
        cacheThisInstance();
    }

    protected CashShopService(long nativeHandle, Object obj) {
        // The anonymous Disposer is created inside a super(...) argument, so it has no enclosing
        // instance and can only call the static disposeNativeHandle.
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
     * Fetch shop data for store
     */
    public native void fetchCashShop(FetchCashShopCallback callback);

    private native void cacheThisInstance();
}
