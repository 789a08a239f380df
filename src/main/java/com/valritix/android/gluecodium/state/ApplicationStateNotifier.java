package com.valritix.android.gluecodium.state;

import androidx.annotation.NonNull;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.shared.ObservationToken;

/**
 * Java handle to the native application-state notifier, obtained through getCurrent.
 */
@SuppressWarnings("ALL")
public final  class ApplicationStateNotifier extends NativeBase {
    /** @exclude */
    protected ApplicationStateNotifier(long nativeHandle, java.lang.Object context) {
        // The disposer releases the native notifier via this class's own disposeNativeHandle.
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
    public native void notifyStateChange(@NonNull ApplicationState update);

    /**
     * Add the given lambda to the list of observers that will be notified when the value changes.
     * @param lambda Lambda to add
     */
    public native ObservationToken observeStateChanges(@NonNull ApplicationStateChange lambda);

    /**
     * Returns the shared notifier from native code; there is no public constructor.
     */
    public static native ApplicationStateNotifier getCurrent();

    private static native void disposeNativeHandle(long handle);
    /**
     * Implemented by observers of observeStateChanges; all observers get the same state value in
     * the order they were added.
     */
    @FunctionalInterface
    public interface ApplicationStateChange {
        public abstract void apply(@NonNull ApplicationState state);
    }

    /**
     * Lets a native callback be passed to Java as an ApplicationStateChange.
     */
    static class ApplicationStateChangeImpl extends NativeBase implements ApplicationStateChange {
        /** @exclude */
        protected ApplicationStateChangeImpl(long nativeHandle, java.lang.Object context) {
            super(nativeHandle, new Disposer() {
                public void disposeNative(long handle) {
                    disposeNativeHandle(handle);
                }
            });
        }

        public native void apply(@NonNull ApplicationState state);

        private static native void disposeNativeHandle(long handle);
    }

}
