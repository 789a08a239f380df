/*
 * JNI binding for logging sale impressions. logImpression hands a sale id and an
 * InAppPurchaseSource to native code. The no-argument constructor gets a handle from create(),
 * registers a disposer with NativeBase, and only then calls cacheThisInstance.
 */
package com.valritix.android.gluecodium.sales;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.purchases.InAppPurchaseSource;

public final class SaleImpressionService extends NativeBase {

    public SaleImpressionService() {
        this(create(), null);
        cacheThisInstance();
    }

    protected SaleImpressionService(long handle, Object stub) {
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
    
    private native void cacheThisInstance();
    private static native long create();
    private static native void disposeNativeHandle(long nativeHandle);
    /**
     * Both arguments go to native code unchanged; no Java-side checks are applied.
     */
    public native void logImpression(String saleId, InAppPurchaseSource source);

}
