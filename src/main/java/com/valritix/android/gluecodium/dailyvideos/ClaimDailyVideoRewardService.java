/*
 * Claims a daily video reward, chosen by index, through native code and reports the outcome to a
 * BooleanCallback rather than returning it. The public constructor gets a native handle from
 * create(), wraps it with a disposer, and only afterwards registers the instance through
 * cacheThisInstance(), which needs the finished object.
 */
package com.valritix.android.gluecodium.dailyvideos;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.shared.BooleanCallback;

public final class ClaimDailyVideoRewardService extends NativeBase {
    public ClaimDailyVideoRewardService() {
        this(create(), null);
        cacheThisInstance();
    }

    protected ClaimDailyVideoRewardService(long nativeHandle, Object object) {
        super(nativeHandle, new Disposer() {
            @Override
            public void disposeNative(long nativeHandle) {
                disposeNativeHandle(nativeHandle);
            }
        });
    }

    public native void claimReward(int rewardIndex, BooleanCallback handler);

    private static native long create();

    private native void cacheThisInstance();

    private static native void disposeNativeHandle(long nativeHandle);
}
