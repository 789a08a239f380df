/*
 * Wraps a native reward service with two calls, both reporting through a BooleanCallback.
 * collectReward takes a request naming pass, tier and premium flag, while collectFinalReward takes
 * only a String.
 */
package com.valritix.android.gluecodium.skypass;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.shared.BooleanCallback;

public final class CollectSkyPassRewardService extends NativeBase {
    public CollectSkyPassRewardService() {
        this(create(), null);
        cacheThisInstance();
    }

    /**
     * Wraps an existing handle without registering it; only the public constructor calls
     * cacheThisInstance.
     */
    protected CollectSkyPassRewardService(long nativeRef, Object marker) {
        super(nativeRef, new Disposer() {
            public void disposeNative(long nativeRef) {
                disposeNativeHandle(nativeRef);
            }
        });
    }

    private native void cacheThisInstance();

    private static native long create();

    private static native void disposeNativeHandle(long j);

    public native void collectFinalReward(String str, BooleanCallback booleanCallback);

    public native void collectReward(CollectSkyPassRewardRequest collectSkyPassRewardRequest, BooleanCallback booleanCallback);
}
