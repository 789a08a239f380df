package com.valritix.android.gluecodium.tipping;

import androidx.annotation.NonNull;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.shared.ClaimedCurrencyCallback;

/**
 * Java handle to the native service that claims a tip jar's contents.
 */
@SuppressWarnings("ALL")
public final  class ClaimTipJarService extends NativeBase {
    public ClaimTipJarService() {
        // Creates the native object, then registers this instance with cacheThisInstance, which
        // needs the handle.
        this(create(), null);

        cacheThisInstance();
    }

    /** @exclude */
    protected ClaimTipJarService(long nativeHandle, java.lang.Object context) {
        // The disposer frees the native service through disposeNativeHandle.
        super(nativeHandle, new Disposer() {
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    /**
     * Claims the tip jar's collected currency.
     * @param tipJarId The id of the tip jar.
     * @param callback The callback used to handle the response.
     */
    public native void claimTipJarContents(@NonNull String tipJarId, @NonNull ClaimedCurrencyCallback callback);

    private static native long create();

    private native void cacheThisInstance();

    private static native void disposeNativeHandle(long handle);
}
