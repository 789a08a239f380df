/*
 * Java side of a native object that collects payment for a listing id. Unlike the other
 * marketplace services shown, it reports through the shared ClaimedCurrencyCallback rather than a
 * nested completion type.
 */
package com.valritix.android.gluecodium.marketplace;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.shared.ClaimedCurrencyCallback;

public final class CollectMarketplaceListingPaymentService extends NativeBase {
    public CollectMarketplaceListingPaymentService() {
        // The handle comes from native create before the base constructor runs; cacheThisInstance
        // is called last.
        this(create(), null);
        cacheThisInstance();
    }

    protected CollectMarketplaceListingPaymentService(final long nativeHandle, final Object typeTag) {
        super(nativeHandle, new NativeBase.Disposer() {
            @Override
            public void disposeNative(final long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    private static native long create();

    private static native void disposeNativeHandle(long handle);

    public native void collectPayment(String listingId, ClaimedCurrencyCallback completion);

    private native void cacheThisInstance();
}
