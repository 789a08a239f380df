package com.valritix.android.gluecodium.internal;

import java.lang.ref.Cleaner;

/**
 * Base of every Java wrapper of a native object: holds the native handle and releases it through
 * the wrapper's disposer once the wrapper is no longer reachable.
 */
public abstract class NativeBase {
    private static final Cleaner CLEANER = Cleaner.create();

    private final long nativeHandle;

    /**
     * Releases the native object behind a handle.
     */
    public interface Disposer {
        void disposeNative(long nativeHandle);
    }

    protected NativeBase(final long nativeHandle, final Disposer disposer) {
        this.nativeHandle = nativeHandle;
        // The disposer must not reach this wrapper, or the wrapper would never be cleaned.
        CLEANER.register(this, () -> disposer.disposeNative(nativeHandle));
    }

    public long getNativeHandle() {
        return nativeHandle;
    }
}
