package com.valritix.android.gluecodium.tipping;

import androidx.annotation.NonNull;

import com.valritix.android.gluecodium.internal.NativeBase;

/**
 * Stateful pager: each instance keeps the tips fetched so far and whether another page exists,
 * until clear resets it.
 */
@SuppressWarnings("ALL")
public final  class TipJarRecentService extends NativeBase {
    public TipJarRecentService() {
        // Native creation comes before cacheThisInstance, which needs the handle.
        this(create(), null);

        cacheThisInstance();
    }

    /** @exclude */
    protected TipJarRecentService(long nativeHandle, java.lang.Object context) {
        // The disposer frees the native pager via disposeNativeHandle.
        super(nativeHandle, new Disposer() {
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    /**
     * Fetches recent tips for this tip jar service
     * @param callback Completion callback that will be executed when the request returns
     */
    public native void fetchNextTipsPage(@NonNull GetRecentTipsCompletion callback);

    /**
     * Get the tips fetched by this instance.
     * @return Collection of tips fetched by this tip jar service
     */
    public native java.util.List<TipJarRecentTip> getFetchedTips();

    /**
     * Determines if there are additional pages of data to request when calling fetchNextTipsPage. (ie:false if there are no more pages).
     * @return True if there is another page to request from service.
     */
    public native boolean isNextPageAvailable();

    /**
     * Clear and reset service to initial conditions.
     */
    public native void clear();

    private static native long create();

    private native void cacheThisInstance();

    private static native void disposeNativeHandle(long handle);
    @FunctionalInterface
    public interface GetRecentTipsCompletion {
        public abstract void apply(java.util.List<TipJarRecentTip> tips);
    }

    /**
     * Lets a native completion be passed to Java as a GetRecentTipsCompletion.
     */
    static class GetRecentTipsCompletionImpl extends NativeBase implements GetRecentTipsCompletion {
        /** @exclude */
        protected GetRecentTipsCompletionImpl(long nativeHandle, java.lang.Object context) {
            super(nativeHandle, new Disposer() {
                public void disposeNative(long handle) {
                    disposeNativeHandle(handle);
                }
            });
        }

        public native void apply(java.util.List<TipJarRecentTip> tips);

        private static native void disposeNativeHandle(long handle);
    }

}
