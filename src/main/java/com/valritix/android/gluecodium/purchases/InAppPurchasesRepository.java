package com.valritix.android.gluecodium.purchases;

import com.valritix.android.gluecodium.internal.NativeBase;

/**
 * Use this repository to get information about the In-App Purchases feature
 */
public final class InAppPurchasesRepository extends NativeBase {

    private static native void disposeNativeHandle(long nativeHandle);

    private static native long create();

    private native void cacheThisInstance();

    /**
     * Creates the native repository, then registers this instance; the steps must stay in this
     * order.
     */
    public InAppPurchasesRepository() {
        this(create(), null);
        cacheThisInstance();
    }

    /**
     * Wraps an existing native handle, and disposal goes through the Disposer below.
     */
    protected InAppPurchasesRepository(long nativeHandle, Object unused) {
        super(
                nativeHandle, new Disposer() {
                    @Override
                    public void disposeNative(long nativeHandle) {
                        disposeNativeHandle(nativeHandle);
                    }
                });
    }

    /**
     * Returns true if In-app purchase feature is enabled
     *
     * @return Returns true if In-app purchase feature is enabled
     */
    public native boolean isEnabled();
}
