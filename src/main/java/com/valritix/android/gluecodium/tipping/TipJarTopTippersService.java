package com.valritix.android.gluecodium.tipping;

import androidx.annotation.NonNull;

import com.valritix.android.gluecodium.internal.NativeBase;

/**
 * Stateful pager: each instance keeps the top tippers fetched so far and the next-page flag, until
 * clear resets it.
 */
@SuppressWarnings("ALL")
public final  class TipJarTopTippersService extends NativeBase {
    public TipJarTopTippersService() {
        // Native creation comes before cacheThisInstance, which needs the handle.
        this(create(), null);

        cacheThisInstance();
    }

    /** @exclude */
    protected TipJarTopTippersService(long nativeHandle, java.lang.Object context) {
        // The disposer frees the native pager via disposeNativeHandle.
        super(nativeHandle, new Disposer() {
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    /**
     * Fetches top tippers for this tip jar service
     * @param callback Completion callback that will be executed when the request returns
     */
    public native void fetchTopTippersPage(@NonNull GetTopTippersCompletion callback);

    /**
     * Get the top tippers fetched by this instance.
     * @return Collection of top tippers fetched by this tip jar service
     */
    public native java.util.List<TipJarTopTipper> getFetchedTopTippers();

    /**
     * Determines if there are additional pages of data to request when calling fetchTopTippersPage. (ie:false if there are no more pages).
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
    public interface GetTopTippersCompletion {
        public abstract void apply(java.util.List<TipJarTopTipper> tipJarTopTippers);
    }

    /**
     * Lets a native completion be passed to Java as a GetTopTippersCompletion.
     */
    static class GetTopTippersCompletionImpl extends NativeBase implements GetTopTippersCompletion {
        /** @exclude */
        protected GetTopTippersCompletionImpl(long nativeHandle, java.lang.Object context) {
            super(nativeHandle, new Disposer() {
                public void disposeNative(long handle) {
                    disposeNativeHandle(handle);
                }
            });
        }

        public native void apply(java.util.List<TipJarTopTipper> tipJarTopTippers);

        private static native void disposeNativeHandle(long handle);
    }

}
