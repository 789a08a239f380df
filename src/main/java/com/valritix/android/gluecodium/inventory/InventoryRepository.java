package com.valritix.android.gluecodium.inventory;

import com.valritix.android.gluecodium.internal.NativeBase;

/**
 * Repository of inventory items, backed by native code
 */
public final class InventoryRepository extends NativeBase {
    /**
     * Creates a new native object, then registers this Java wrapper with it; cacheThisInstance
     * must run after the handle exists, so the order is fixed.
     */
    public InventoryRepository() {
        this(create(), null);
        cacheThisInstance();
    }

    /**
     * Wraps an existing native handle; the disposer releases that handle when the wrapper is
     * disposed. The second argument only separates this constructor from others.
     */
    protected InventoryRepository(long handle, Object ignored) {
        super(handle, new Disposer() {
            @Override
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    private native void cacheThisInstance();

    private static native long create();

    private static native void disposeNativeHandle(long handle);

    /**
     * Changes an item amount relative to the previous value
     */
    public native void changeRelativeAmount(GameItem change, boolean triggered);

    /**
     * Adds star status to an inventory item or removes it
     */
    public native void star(GameItem change, boolean star);


    /**
     * Mark event items in inventory
     */
    public native void markEventItems();

    /**
     * Fetch clothing repository
     */
    public native ClothingRepository clothing();

    /**
     * Fetch emote repository
     */
    public native EmoteRepository emote();

    /**
     * Fetch furniture repository
     */
    public native FurnitureRepository furniture();

    /**
     * Fetch nft Outfit repository
     */
    public native NFTOutfitRepository nft();

    /**
     * Fetch Outfit repository
     */
    public native OutfitRepository outfit();

    /**
     * Fetch pet repository
     */
    public native PetRepository pet();
}
