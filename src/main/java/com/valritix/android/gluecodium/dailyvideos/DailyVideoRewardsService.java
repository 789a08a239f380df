/*
 * Requests the daily video rewards through native code and passes them, as one
 * GetDailyVideoRewardsResponse, to a caller-supplied callback rather than returning them.
 */
package com.valritix.android.gluecodium.dailyvideos;

import com.valritix.android.gluecodium.internal.NativeBase;

public final class DailyVideoRewardsService extends NativeBase {
    public DailyVideoRewardsService() {
        this(create(), null);
        // cacheThisInstance is an instance method, so it runs only after the delegated constructor
        // has wrapped the native handle and set the disposer.
        cacheThisInstance();
    }

    protected DailyVideoRewardsService(long nativeHandle, Object object) {
        super(nativeHandle, new Disposer() {
            @Override
            public void disposeNative(long nativeHandle) {
                disposeNativeHandle(nativeHandle);
            }
        });
    }

    @FunctionalInterface
    public interface DailyVideoRewardsCallback {
        void apply(GetDailyVideoRewardsResponse response);
    }

    /** @hide */
    static class DailyVideoRewardsCallbackImpl extends NativeBase implements DailyVideoRewardsCallback {
        /**
         * Wraps a callback whose body lives in native code; apply forwards the response across the
         * boundary, and this wrapper's disposer is separate from the service's own.
         */
        protected DailyVideoRewardsCallbackImpl(long nativeHandle, Object object) {
            super(nativeHandle, new Disposer() {
                @Override
                public void disposeNative(long nativeHandle) {
                    disposeNativeHandle(nativeHandle);
                }
            });
        }

        @Override
        public native void apply(GetDailyVideoRewardsResponse response);

        private static native void disposeNativeHandle(long nativeHandle);
    }

    /**
     * The response carries both the reward list and the reset time, so the caller gets both from a
     * single callback.
     */
    public native void getRewards(DailyVideoRewardsCallback handler);

    private static native long create();

    private native void cacheThisInstance();

    private static native void disposeNativeHandle(long nativeHandle);
}
