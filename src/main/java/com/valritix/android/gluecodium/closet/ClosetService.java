/*
 * Java handle onto a native closet service that answers queries for clothing items, pets, visible
 * tabs and random starting clothes. Each query is a native call that returns its list directly,
 * and the Java side keeps no state of its own.
 */
package com.valritix.android.gluecodium.closet;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.inventory.ClothingFilter;
import com.valritix.android.gluecodium.inventory.ClothingItem;
import com.valritix.android.gluecodium.inventory.ClothingSortOrder;
import com.valritix.android.gluecodium.inventory.PetFilter;
import com.valritix.android.gluecodium.inventory.PetItem;

import java.util.List;

/**
 * Closet items service.
 */
public final class ClosetService extends NativeBase {
    public ClosetService(ClosetMode mode) {
        // The mode reaches native code only through create(), so it must be chosen at
        // construction; no method here changes it afterwards.
        this(create(mode), null);
        cacheThisInstance();
    }

    protected ClosetService(long nativeHandle, Object object) {
        super(nativeHandle, new Disposer() {
            @Override
            public void disposeNative(long nativeHandle) {
                disposeNativeHandle(nativeHandle);
            }
        });
    }

    /**
     * Results come back as ClosetItem wrappers, each pairing a clothing item with its locked flag,
     * whereas randomInitialClothes returns bare ClothingItem values.
     */
    public native List<ClosetItem> getClosetItems(ClothingFilter filter, ClothingSortOrder sortOrder);

    public native void insertTemporaryItems();

    public native void removeTemporaryItems();

    public native List<ClothingItem> randomInitialClothes();

    public native List<ClosetTab> getVisibleClosetTabs();

    public native List<ClosetTab> getVisibleCreatorTabs();

    public native List<PetItem> getClosetPets(PetFilter filter);

    private static native long create(ClosetMode mode);

    private native void cacheThisInstance();

    private static native void disposeNativeHandle(long nativeHandle);
}
