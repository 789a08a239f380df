/*
 * Sends shop banner lists through a native notifier. It has no public constructor, so instances
 * come from getCurrent(). Listeners register through observeShopBannerUpdated and get back an
 * ObservationToken, while notifyShopBannerUpdated hands a list to native code.
 */
package com.valritix.android.gluecodium.shop;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.shared.ObservationToken;

import java.util.List;

public final class ShopBannerUpdateNotifier extends NativeBase {
    protected ShopBannerUpdateNotifier(long nativeRef, Object marker) {
        super(nativeRef, new Disposer() {
            public void disposeNative(long nativeRef) {
                disposeNativeHandle(nativeRef);
            }
        });
    }

    private static native void disposeNativeHandle(long j);

    public static native ShopBannerUpdateNotifier getCurrent();

    public native void notifyShopBannerUpdated(List<ShopBannerFeature> list);

    public native ObservationToken observeShopBannerUpdated(ShopBannerUpdateObserver shopBannerUpdateObserver);

    @FunctionalInterface
    public interface ShopBannerUpdateObserver {
        void apply(List<ShopBannerFeature> list);
    }

    /**
     * Implements the observer interface over a native handle, so a callback object owned by native
     * code can be held and called from Java through apply.
     */
    static class ShopBannerUpdateObserverImpl extends NativeBase implements ShopBannerUpdateObserver {
        protected ShopBannerUpdateObserverImpl(long nativeRef, Object marker) {
            super(nativeRef, new Disposer() {
                public void disposeNative(long nativeRef) {
                    disposeNativeHandle(nativeRef);
                }
            });
        }

        private static native void disposeNativeHandle(long j);

        public native void apply(List<ShopBannerFeature> list);
    }
}
