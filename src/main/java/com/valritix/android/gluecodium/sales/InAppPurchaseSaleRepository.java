/*
 * JNI binding that keeps sale records on the native side. The no-argument constructor creates a
 * native handle and then calls cacheThisInstance. getCurrentSales, getSale by sale id and
 * setCurrentSales are each native calls on that one handle.
 */
package com.valritix.android.gluecodium.sales;

import com.valritix.android.gluecodium.internal.NativeBase;

import java.util.List;

public final class InAppPurchaseSaleRepository extends NativeBase {

    public InAppPurchaseSaleRepository() {
        this(create(), null);
        // The handle must already be stored by the delegated constructor before this instance
        // native call runs.
        cacheThisInstance();
    }

    protected InAppPurchaseSaleRepository(long handle, Object stub) {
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
    public native List<InAppPurchaseSale> getCurrentSales();
    public native InAppPurchaseSale getSale(String saleId);
    public native void setCurrentSales(List<InAppPurchaseSale> sales);

}
