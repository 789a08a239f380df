/*
 * Java handle onto a native notifier for wallet changes. There is no public constructor, so
 * instances come from the static getCurrent. notifyWalletUpdate sends a Wallet to the native side,
 * and observeWalletChange registers a WalletChangeCallback and returns an ObservationToken.
 */
package com.valritix.android.gluecodium.inventory;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.shared.ObservationToken;

/** Notifies any observer of wallet state changes */
public final class WalletUpdateNotifier extends NativeBase {
    protected WalletUpdateNotifier(final long handle, final Object lock) {
        super(handle, new Disposer() {
            @Override public void disposeNative(final long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    public static native WalletUpdateNotifier getCurrent();

    public native void notifyWalletUpdate(@androidx.annotation.NonNull final Wallet wallet);

    public native ObservationToken observeWalletChange(@androidx.annotation.NonNull final WalletChangeCallback callback);

    private static native void disposeNativeHandle(final long handle);

    /**
     * A single abstract method lets callers pass a lambda or method reference to
     * observeWalletChange.
     */
    @FunctionalInterface
    public interface WalletChangeCallback {
        void apply(@androidx.annotation.NonNull Wallet wallet);
    }

    /**
     * Wraps a native handle as a WalletChangeCallback, so calling apply on it goes into native
     * code. Inside this class, disposeNativeHandle resolves to the nested class's own static
     * method, not the outer class's, so callback handles are released separately from notifier
     * handles.
     */
    static class WalletChangeCallbackImpl extends NativeBase implements WalletChangeCallback {
        protected WalletChangeCallbackImpl(final long handle, final Object lock) {
            super(handle, new Disposer() {
                @Override public void disposeNative(final long handle) {
                    disposeNativeHandle(handle);
                }
            });
        }

        @Override
        public native void apply(@androidx.annotation.NonNull final Wallet wallet);

        private static native void disposeNativeHandle(final long handle);
    }
}
