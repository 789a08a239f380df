/*
 * Wraps a native store that records whether the net promoter score prompt is scheduled.
 * isPromptScheduled reads it and setPromptScheduled writes it.
 */
package com.valritix.android.gluecodium.review;

import com.valritix.android.gluecodium.internal.NativeBase;

public final class NetPromoterScoreRepository extends NativeBase {
    protected NetPromoterScoreRepository(long nativeHandle, Object context) {
        super(nativeHandle, new NativeBase.Disposer() {
            @Override
            public void disposeNative(long nativeHandle) {
                disposeNativeHandle(nativeHandle);
            }
        });
    }

    private static native void disposeNativeHandle(long nativeHandle);


    /**
     * create runs before the wrapper exists and cacheThisInstance runs after it, since only
     * cacheThisInstance needs this.
     */
    public NetPromoterScoreRepository() {
        this(create(), null);
        cacheThisInstance();
    }

    private static native long create();

    private native void cacheThisInstance();


    public native boolean isPromptScheduled();

    public native void setPromptScheduled(boolean scheduled);

}
