package com.valritix.android.gluecodium.tipping;

import androidx.annotation.NonNull;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.shared.BooleanCallback;

/**
 * Java handle to the native service that deletes recent tips and checks whether deletion is
 * allowed.
 */
@SuppressWarnings("ALL")
public final  class TipJarDeleteRecentService extends NativeBase {
    public TipJarDeleteRecentService() {
        // Native creation comes before cacheThisInstance, which needs the handle.
        this(create(), null);

        cacheThisInstance();
    }

    /** @exclude */
    protected TipJarDeleteRecentService(long nativeHandle, java.lang.Object context) {
        // The disposer frees the native service via disposeNativeHandle.
        super(nativeHandle, new Disposer() {
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    /**
     * Check if the user has permission to delete tips.
     * @return Boolean value to tell if the user has permission to delete tips
     */
    public native boolean isDeleteTipAllowed();

    /**
     * Delete a selected tip
     * @param tipId Tip identifier to be deleted
     * @param callback The callback used to determine if the operation was successful
     */
    public native void deleteRecentTip(@NonNull String tipId, @NonNull BooleanCallback callback);

    private static native long create();

    private native void cacheThisInstance();

    private static native void disposeNativeHandle(long handle);
}
