package com.valritix.android.gluecodium.inventory;

import com.valritix.android.gluecodium.internal.NativeBase;

/**
 * Repository of clothing items, backed by native code
 */
public final class ClothingRepository extends NativeBase {
    protected ClothingRepository(long handle, Object ignored) {
        super(handle, new Disposer() {
            @Override
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    private static native void disposeNativeHandle(long handle);
}
