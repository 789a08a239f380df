/*
 * Java handle onto a native object for wallet balances. canAfford returns a boolean for a
 * CurrencyCost, changeRelativeAmount passes a CurrencyCost, getCurrencyAmount returns one
 * currency's amount as a long, and setEventWallet passes in an EventWallet. Every method is
 * native, so this class only carries the handle.
 */
package com.valritix.android.gluecodium.inventory;

import com.valritix.android.gluecodium.event.EventWallet;
import com.valritix.android.gluecodium.internal.NativeBase;

/** WalletService is used to modify the user's wallet balance including checking if a user can afford an item */
public final class WalletService extends NativeBase {
    public WalletService() {
        // The handle from create must be in place before cacheThisInstance, an instance native
        // call, can run.
        this(create(), null);
        cacheThisInstance();
    }

    protected WalletService(final long handle, final Object lock) {
        // The disposer forwards the handle to disposeNativeHandle when the base class releases it.
        super(handle, new Disposer() {
            @Override public void disposeNative(final long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    private native void cacheThisInstance();

    public native boolean canAfford(@androidx.annotation.NonNull final CurrencyCost amount);

    public native void changeRelativeAmount(@androidx.annotation.NonNull final CurrencyCost amount);

    public native long getCurrencyAmount(@androidx.annotation.NonNull final CurrencyKey currencyKey);

    public native void setEventWallet(@androidx.annotation.NonNull final EventWallet eventWallet);

    private static native long create();

    private static native void disposeNativeHandle(final long handle);
}
