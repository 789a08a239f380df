/*
 * Native-backed notifier for daily video reward lists, reached from Java only through the static
 * getCurrent(), since its sole constructor is protected and there is no create(). Listeners
 * subscribe with observeRewards and receive an ObservationToken, while notifyRewards hands a
 * reward list to the same native object.
 */
package com.valritix.android.gluecodium.dailyvideos;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.shared.ObservationToken;

import java.util.List;

public final class DailyVideoRewardsNotifier extends NativeBase {
    protected DailyVideoRewardsNotifier(long nativeHandle, Object object) {
        super(nativeHandle, new Disposer() {
            @Override
            public void disposeNative(long nativeHandle) {
                disposeNativeHandle(nativeHandle);
            }
        });
    }

    @FunctionalInterface
    public interface DailyRewardsChange {
        void apply(List<DailyVideoReward> rewards);
    }

    /** @hide */
    static class DailyRewardsChangeImpl extends NativeBase implements DailyRewardsChange {
        /**
         * Java wrapper for a listener implemented in native code; calling apply forwards the
         * reward list across the native boundary, and its disposer releases only this wrapper's
         * handle.
         */
        protected DailyRewardsChangeImpl(long nativeHandle, Object object) {
            super(nativeHandle, new Disposer() {
                @Override
                public void disposeNative(long nativeHandle) {
                    disposeNativeHandle(nativeHandle);
                }
            });
        }

        @Override
        public native void apply(List<DailyVideoReward> rewards);

        private static native void disposeNativeHandle(long nativeHandle);
    }

    /**
     * The listener is invoked through the DailyRewardsChange interface with the full reward list
     * each time, not a difference from the previous list.
     */
    public native ObservationToken observeRewards(DailyRewardsChange listener);

    public native void notifyRewards(List<DailyVideoReward> rewards);

    /**
     * Static accessor, so callers obtain the notifier without constructing one.
     */
    public static native DailyVideoRewardsNotifier getCurrent();

    private static native void disposeNativeHandle(long nativeHandle);
}
