/*
 * Prices and buys sky pass tiers through native code. purchasePrice takes an int and
 * finalTierPurchasePrice takes nothing, and both return a TierPurchasePrice. purchaseTier sends a
 * request and reports a PurchaseSkyPassTierError to a PurchaseSkyPassTierCallback.
 */
package com.valritix.android.gluecodium.skypass;

import com.valritix.android.gluecodium.internal.NativeBase;

public final class PurchaseSkyPassTierService extends NativeBase {
    public PurchaseSkyPassTierService() {
        this(create(), null);
        cacheThisInstance();
    }

    protected PurchaseSkyPassTierService(long nativeRef, Object marker) {
        super(nativeRef, new Disposer() {
            public void disposeNative(long nativeRef) {
                disposeNativeHandle(nativeRef);
            }
        });
    }

    private native void cacheThisInstance();

    private static native long create();

    private static native void disposeNativeHandle(long j);

    public native TierPurchasePrice finalTierPurchasePrice();

    public native TierPurchasePrice purchasePrice(int i);

    public native void purchaseTier(PurchaseSkyPassTierRequest purchaseSkyPassTierRequest, PurchaseSkyPassTierCallback purchaseSkyPassTierCallback);

    @FunctionalInterface
    public interface PurchaseSkyPassTierCallback {
        void apply(PurchaseSkyPassTierError purchaseSkyPassTierError);
    }

    /**
     * Lets a callback owned by native code be held and called through the
     * PurchaseSkyPassTierCallback interface, with its handle released through its own
     * disposeNativeHandle.
     */
    static class PurchaseSkyPassTierCallbackImpl extends NativeBase implements PurchaseSkyPassTierCallback {
        protected PurchaseSkyPassTierCallbackImpl(long nativeRef, Object marker) {
            super(nativeRef, new Disposer() {
                public void disposeNative(long nativeRef) {
                    disposeNativeHandle(nativeRef);
                }
            });
        }

        private static native void disposeNativeHandle(long j);

        public native void apply(PurchaseSkyPassTierError purchaseSkyPassTierError);
    }
}
