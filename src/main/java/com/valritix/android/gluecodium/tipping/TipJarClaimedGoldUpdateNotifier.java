package com.valritix.android.gluecodium.tipping;

import androidx.annotation.NonNull;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.shared.ObservationToken;

/**
 * Java handle to the native claimed-gold notifier, obtained only through getCurrent.
 */
@SuppressWarnings("ALL")
public final  class TipJarClaimedGoldUpdateNotifier extends NativeBase {
    /** @exclude */
    protected TipJarClaimedGoldUpdateNotifier(long nativeHandle, java.lang.Object context) {
        // The disposer frees the native notifier via disposeNativeHandle.
        super(nativeHandle, new Disposer() {
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    /**
     * This method notifies all observers about the update. Specifically, All bound lambdas will be called with the (same) given parameter of this function in the order they were added.
     * @param update observers will be notified with this value
     */
    public native void notifyClaimedGoldUpdate(@NonNull TipJarClaimedGoldUpdate update);

    /**
     * Add the given lambda to the list of observers that will be notified when the value changes.
     * @param lambda Lambda to add
     */
    public native ObservationToken observeClaimedGold(@NonNull TipJarClaimedGoldChange lambda);

    /**
     * Returns the shared native notifier; no public constructor exists.
     */
    public static native TipJarClaimedGoldUpdateNotifier getCurrent();

    private static native void disposeNativeHandle(long handle);
    /**
     * Implemented by observers of observeClaimedGold; every observer gets the same update in the
     * order they were added.
     */
    @FunctionalInterface
    public interface TipJarClaimedGoldChange {
        public abstract void apply(@NonNull TipJarClaimedGoldUpdate update);
    }

    /**
     * Lets a native callback be passed to Java as a TipJarClaimedGoldChange.
     */
    static class TipJarClaimedGoldChangeImpl extends NativeBase implements TipJarClaimedGoldChange {
        /** @exclude */
        protected TipJarClaimedGoldChangeImpl(long nativeHandle, java.lang.Object context) {
            super(nativeHandle, new Disposer() {
                public void disposeNative(long handle) {
                    disposeNativeHandle(handle);
                }
            });
        }

        public native void apply(@NonNull TipJarClaimedGoldUpdate update);

        private static native void disposeNativeHandle(long handle);
    }

}
