/*
 * Native-backed store of daily video rewards: getRewards and setRewards read and replace the list,
 * hasReward answers a yes-or-no query, and updateNextRewardAt records a next-reward time. Each
 * call goes straight to native code, and the public constructor wraps the handle from create()
 * before registering the instance.
 */
package com.valritix.android.gluecodium.dailyvideos;

import com.valritix.android.gluecodium.internal.NativeBase;

import java.util.Date;
import java.util.List;

public final class DailyVideoRewardsRepository extends NativeBase {
    public DailyVideoRewardsRepository() {
        this(create(), null);
        cacheThisInstance();
    }

    protected DailyVideoRewardsRepository(long nativeHandle, Object object) {
        super(nativeHandle, new Disposer() {
            @Override
            public void disposeNative(long nativeHandle) {
                disposeNativeHandle(nativeHandle);
            }
        });
    }

    public native boolean hasReward();

    public native List<DailyVideoReward> getRewards();

    public native void setRewards(List<DailyVideoReward> rewards);

    public native void updateNextRewardAt(Date date);

    private static native long create();

    private native void cacheThisInstance();

    private static native void disposeNativeHandle(long nativeHandle);
}
