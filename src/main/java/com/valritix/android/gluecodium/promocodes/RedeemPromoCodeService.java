package com.valritix.android.gluecodium.promocodes;

import com.valritix.android.gluecodium.internal.NativeBase;

/**
 * Redeems promocodes and returns the result
 */
public final class RedeemPromoCodeService extends NativeBase {
    /**
     * Callback for promo code redeems
     */
    @FunctionalInterface
    public interface RedeemPromoCodeCallback {
        /**
         * @param response Response data to the request
         */
        void apply(RedeemPromoCodeResponse response);
    }

    /**
     * Adapter for a callback that is implemented natively, so apply dispatches into native code.
     */
    static class RedeemPromoCodeCallbackImpl extends NativeBase implements RedeemPromoCodeCallback {
        private static native void disposeNativeHandle(long nativeHandle);

        /**
         * Keeps the callback's native handle alive until NativeBase disposes of it.
         */
        protected RedeemPromoCodeCallbackImpl(long nativeHandle, Object unused) {
            super(
                    nativeHandle, new Disposer() {
                        @Override
                        public void disposeNative(long nativeHandle) {
                            disposeNativeHandle(nativeHandle);
                        }
                    });
        }

        /**
         * @param response Response data to the request
         */
        @Override
        public native void apply(RedeemPromoCodeResponse response);
    }

    private static native void disposeNativeHandle(long nativeHandle);

    private static native long create();

    private native void cacheThisInstance();

    /**
     * Creates the native service, then registers this instance with the native side.
     */
    public RedeemPromoCodeService() {
        this(create(), null);
        cacheThisInstance();
    }

    /**
     * Wraps a handle that already exists; create() is not called.
     */
    protected RedeemPromoCodeService(long nativeHandle, Object unused) {
        super(
                nativeHandle, new Disposer() {
                    @Override
                    public void disposeNative(long nativeHandle) {
                        disposeNativeHandle(nativeHandle);
                    }
                });
    }

    /**
     * @param promoCode The promo code to redeem in e.g. "ABCD-DCBA" format
     * @param callback  Callback for a redeem response
     */
    public native void redeemPromoCode(
            String promoCode, RedeemPromoCodeCallback callback);
}
