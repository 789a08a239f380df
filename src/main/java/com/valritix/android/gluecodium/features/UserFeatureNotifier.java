/*
 * Connects user feature configuration updates between Java and native code.
 * notifyUserFeatureUpdate passes a UserFeatureConfiguration to the native side, and
 * observeUserFeatureUpdates registers a UserFeatureChange callback and returns an ObservationToken
 * for that registration. Instances come only from a native pointer through the protected
 * constructor, and getCurrent is the public static way to get one. UserFeatureChangeImpl puts a
 * natively implemented callback behind the UserFeatureChange interface, with apply forwarding to
 * native code.
 */
package com.valritix.android.gluecodium.features;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.shared.ObservationToken;

public final class UserFeatureNotifier extends NativeBase {

    /**
     * Single-method interface, so Java callers can pass a lambda to observeUserFeatureUpdates.
     */
    @FunctionalInterface
    public interface UserFeatureChange {

        void apply(UserFeatureConfiguration configuration);
    }


    protected UserFeatureNotifier(long cppPointer, Object nonNativeDataObject) {
        // Registers a disposer that frees the native handle through this class's own
        // disposeNativeHandle.
        super(cppPointer, new NativeBase.Disposer() {
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    public native void notifyUserFeatureUpdate(UserFeatureConfiguration configuration);

    public native ObservationToken observeUserFeatureUpdates(UserFeatureChange callback);
    public static native UserFeatureNotifier getCurrent();
    private static native void disposeNativeHandle(long _handle);

    /**
     * Lets a callback that lives in native code be passed around as a UserFeatureChange; its apply
     * is itself a native method.
     */
    static class UserFeatureChangeImpl extends NativeBase implements UserFeatureChange {


        protected UserFeatureChangeImpl(long cppPointer, Object nonNativeDataObject) {
            // The call inside resolves to UserFeatureChangeImpl's own disposeNativeHandle, the
            // nearer enclosing declaration, not the outer class's.
            super(cppPointer, new NativeBase.Disposer() {
                public void disposeNative(long handle) {
                    disposeNativeHandle(handle);
                }
            });
        }

        public native void apply(UserFeatureConfiguration configuration);
        private static native void disposeNativeHandle(long _handle);

    }
}
