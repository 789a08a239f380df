/*
 * JNI binding for sale popup notifications. It has no public constructor; callers get an instance
 * from the static getCurrent. notifyShowPurchasePopup sends a sale to native code, and
 * observeShowPurchasePopup registers a ShowInAppPurchasePopup listener and returns an
 * ObservationToken. ShowInAppPurchasePopupImpl wraps a native handle behind the same listener
 * interface.
 */
package com.valritix.android.gluecodium.sales;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.shared.ObservationToken;

public final class InAppPurchaseSaleNotifier extends NativeBase {

    /**
     * It is a functional interface, so a lambda taking an InAppPurchaseSale can be passed to
     * observeShowPurchasePopup.
     */
    @FunctionalInterface
    public static interface ShowInAppPurchasePopup {
        public void apply(InAppPurchaseSale sale);
    }

    /**
     * Its disposer calls the nested class's own disposeNativeHandle, which is separate from the
     * notifier's.
     */
    static class ShowInAppPurchasePopupImpl extends NativeBase implements ShowInAppPurchasePopup {
        protected ShowInAppPurchasePopupImpl(long handle, Object stub) {
            super(
                handle,
                new Disposer() {
                    @Override
                    public void disposeNative(long handle) {
                        disposeNativeHandle(handle);
                    }
                }
            );
        }
        private static native void disposeNativeHandle(long nativeHandle);
        public native void apply(InAppPurchaseSale sale);
    }

    /**
     * This is the only constructor and it is protected, so it takes a handle that already exists;
     * Java callers use getCurrent.
     */
    protected InAppPurchaseSaleNotifier(long handle, Object stub) {
        super(
            handle,
            new Disposer() {
                @Override
                public void disposeNative(long handle) {
                    disposeNativeHandle(handle);
                }
            }
        );
    }
    
    public static native InAppPurchaseSaleNotifier getCurrent();
    private static native void disposeNativeHandle(long nativeHandle);
    public native void notifyShowPurchasePopup(InAppPurchaseSale inAppPurchaseSale);
    public native ObservationToken observeShowPurchasePopup(ShowInAppPurchasePopup listener);

}
