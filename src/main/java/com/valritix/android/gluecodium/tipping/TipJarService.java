/*
 * Fetches one TipJar by id from a native service and returns it through a TipJarCompletion
 * callback. The public constructor makes the native object and then calls cacheThisInstance.
 * TipJarCompletionImpl wraps a native completion handle, so a callback created on the native side
 * can be called from Java through apply.
 */
package com.valritix.android.gluecodium.tipping;

import androidx.annotation.NonNull;

import com.valritix.android.gluecodium.internal.NativeBase;

@SuppressWarnings("ALL")
public final  class TipJarService extends NativeBase {
    public TipJarService() {
        this(create(), null);

        cacheThisInstance();
    }

    /** @exclude */
    protected TipJarService(long nativeHandle, java.lang.Object context) {
        super(nativeHandle, new Disposer() {
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    /**
     * fetch tip jar
     * @param tipJarId tip jar id to fetch
     * @param callback callback to be executed when the operation is complete
     */
    public native void fetchTipJar(@NonNull String tipJarId, @NonNull TipJarCompletion callback);

    private static native long create();

    private native void cacheThisInstance();

    private static native void disposeNativeHandle(long handle);
    @FunctionalInterface
    public interface TipJarCompletion {
        public abstract void apply(TipJar tipJar);
    }

    static class TipJarCompletionImpl extends NativeBase implements TipJarCompletion {
        /** @exclude */
        protected TipJarCompletionImpl(long nativeHandle, java.lang.Object context) {
            // The wrapper, like the outer service, passes a Disposer that sends its handle to its
            // own static disposeNativeHandle.
            super(nativeHandle, new Disposer() {
                public void disposeNative(long handle) {
                    disposeNativeHandle(handle);
                }
            });
        }

        public native void apply(TipJar tipJar);

        private static native void disposeNativeHandle(long handle);
    }

}
