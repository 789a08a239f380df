/*
 * Wraps a native object that answers whether a given Campaign is finished.
 */
package com.valritix.android.gluecodium.quest;

import com.valritix.android.gluecodium.internal.NativeBase;

public final class CampaignFinishedRepository extends NativeBase {
    protected CampaignFinishedRepository(long nativeHandle, Object context) {
        super(nativeHandle, new NativeBase.Disposer() {
            @Override
            public void disposeNative(long nativeHandle) {
                disposeNativeHandle(nativeHandle);
            }
        });
    }

    private static native void disposeNativeHandle(long nativeHandle);


    /**
     * create() has to run inside this(...), because a constructor's first statement can only call
     * static code. cacheThisInstance is an instance method, so it can run only after the wrapper
     * exists.
     */
    public CampaignFinishedRepository() {
        this(create(), null);
        cacheThisInstance();
    }

    private static native long create();

    private native void cacheThisInstance();


    public native boolean isCampaignFinished(Campaign campaign);

}
