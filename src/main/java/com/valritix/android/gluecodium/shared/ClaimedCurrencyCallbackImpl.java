/*
 * Wraps a native currency-claim callback as a Java ClaimedCurrencyCallback. Instances are built
 * only from an existing native handle, apply forwards the CurrencyCost to native code, and the
 * Disposer routes cleanup of that handle to the static disposeNativeHandle.
 */
package com.valritix.android.gluecodium.shared;

/**
 * Received after successfully claiming a currency
 */
class ClaimedCurrencyCallbackImpl extends com.valritix.android.gluecodium.internal.NativeBase
        implements ClaimedCurrencyCallback {
    protected ClaimedCurrencyCallbackImpl(long nativeHandle, Object obj) {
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
    public native void apply(com.valritix.android.gluecodium.inventory.CurrencyCost param1);
}
