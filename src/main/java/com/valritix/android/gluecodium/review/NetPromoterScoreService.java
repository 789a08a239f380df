/*
 * Wraps a native service that submits a NetPromoterScore and reports the outcome through a
 * BooleanCallback. The public constructor creates the native object and then calls
 * cacheThisInstance.
 */
package com.valritix.android.gluecodium.review;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.shared.BooleanCallback;

public final class NetPromoterScoreService extends NativeBase {
    protected NetPromoterScoreService(long nativeHandle, Object context) {
        super(nativeHandle, new NativeBase.Disposer() {
            @Override
            public void disposeNative(long nativeHandle) {
                disposeNativeHandle(nativeHandle);
            }
        });
    }

    private static native void disposeNativeHandle(long nativeHandle);


    public NetPromoterScoreService() {
        this(create(), null);
        cacheThisInstance();
    }

    private static native long create();

    private native void cacheThisInstance();


    /**
     * Nothing is returned; the caller learns the result only when the callback is invoked.
     */
    public native void submitScore(NetPromoterScore score, BooleanCallback callback);

}
