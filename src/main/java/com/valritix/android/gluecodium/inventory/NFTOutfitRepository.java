package com.valritix.android.gluecodium.inventory;

import com.valritix.android.gluecodium.internal.NativeBase;

import java.util.List;

/**
 * Repository of nft outfits, backed by native code
 */
public final class NFTOutfitRepository extends NativeBase {
    protected NFTOutfitRepository(long handle, Object ignored) {
        super(handle, new Disposer() {
            @Override
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    private static native void disposeNativeHandle(long handle);

    /**
     * Grab a specific outfit from the repository
     */
    public native NFTOutfit getOutfit(String outfitId);

    /**
     * Grab outfits owned from the repository
     */
    public native List<NFTOutfit> getOwnedOutfits();

    /**
     * Replaces the stored outfits with the given list instead of merging.
     */
    public native void overrideInventory(List<NFTOutfitDTO> outfits);
}
