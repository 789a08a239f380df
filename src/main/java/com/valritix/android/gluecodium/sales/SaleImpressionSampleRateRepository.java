/*
 * JNI binding holding one int sample rate for sale impressions, read with getSampleRate and
 * written with setSampleRate. Construction follows the same pattern as the other services:
 * create() supplies the handle, a disposer frees it, and cacheThisInstance runs last.
 */
package com.valritix.android.gluecodium.sales;

import com.valritix.android.gluecodium.internal.NativeBase;

public final class SaleImpressionSampleRateRepository extends NativeBase {

    public SaleImpressionSampleRateRepository() {
        this(create(), null);
        cacheThisInstance();
    }

    protected SaleImpressionSampleRateRepository(long handle, Object stub) {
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
     * This returns a primitive int, so callers never see null here.
     */
    public native int getSampleRate();
    public native void setSampleRate(int newSampleRate);

}
