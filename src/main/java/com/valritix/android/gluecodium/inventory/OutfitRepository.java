package com.valritix.android.gluecodium.inventory;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.user.ClothingEntityList;

import java.util.List;

/**
 * Repository of the current outfit, backed by native code
 */
public final class OutfitRepository extends NativeBase {
    /**
     * Wraps a native handle passed in by native code; there is no public constructor.
     */
    protected OutfitRepository(long handle, Object ignored) {
        super(handle, new Disposer() {
            @Override
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    private static native void disposeNativeHandle(long handle);

    /**
     * The clothing items of the current outfit
     */
    public native List<ClothingItem> getCurrentOutfit();

    /**
     * Sets the current outfit
     */
    public native void setOutfit(ClothingEntityList outfit);
}
