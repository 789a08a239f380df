/*
 * Java handle onto a native object that holds a Wallet, which is read through getWallet and
 * replaced through setWallet.
 */
package com.valritix.android.gluecodium.inventory;

import com.valritix.android.gluecodium.internal.NativeBase;

/** Wallet Repository class */
public final class WalletRepository extends NativeBase {
    public WalletRepository() {
        // cacheThisInstance is an instance native call, so it has to run after the delegated
        // constructor has attached the handle from create.
        this(create(), null);
        cacheThisInstance();
    }

    protected WalletRepository(final long handle, final Object lock) {
        super(handle, new Disposer() {
            @Override public void disposeNative(final long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    private native void cacheThisInstance();

    public native Wallet getWallet();

    public native void setWallet(@androidx.annotation.NonNull final Wallet value);

    private static native long create();

    private static native void disposeNativeHandle(final long handle);
}
