/*
 * Wraps a native closet view built once from item and emote id lists passed to the constructor. It
 * exposes visible closet and creator tabs, closet items under a filter and sort order, pets under
 * a filter, and a random starting set of clothes. insertTemporaryItems and removeTemporaryItems
 * change native state and return nothing.
 */
package com.valritix.android.gluecodium.quest;

import com.valritix.android.gluecodium.closet.ClosetItem;
import com.valritix.android.gluecodium.closet.ClosetTab;
import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.inventory.ClothingFilter;
import com.valritix.android.gluecodium.inventory.ClothingItem;
import com.valritix.android.gluecodium.inventory.ClothingSortOrder;
import com.valritix.android.gluecodium.inventory.PetFilter;
import com.valritix.android.gluecodium.inventory.PetItem;

import java.util.List;

public final class OutfitOfTheDayClosetService extends NativeBase {
    protected OutfitOfTheDayClosetService(long nativeHandle, Object context) {
        super(nativeHandle, new NativeBase.Disposer() {
            @Override
            public void disposeNative(long nativeHandle) {
                disposeNativeHandle(nativeHandle);
            }
        });
    }

    private static native void disposeNativeHandle(long nativeHandle);


    /**
     * The id lists go into the static create call before the Java object exists. cacheThisInstance
     * follows because it needs this.
     */
    public OutfitOfTheDayClosetService(List<String> itemIds, List<String> emoteIds) {
        this(create(itemIds, emoteIds), null);
        cacheThisInstance();
    }

    private static native long create(List<String> itemIds, List<String> emoteIds);

    private native void cacheThisInstance();


    public native List<ClosetTab> getVisibleClosetTabs();

    public native List<ClosetTab> getVisibleCreatorTabs();

    /**
     * Both the filter and the sort order are handed to the native call; no filtering or sorting
     * happens in Java.
     */
    public native List<ClosetItem> getClosetItems(ClothingFilter filter, ClothingSortOrder sortOrder);

    public native List<PetItem> getClosetPets(PetFilter filter);

    /**
     * Returns nothing, so its effect shows only through later calls on this same service.
     */
    public native void insertTemporaryItems();

    public native void removeTemporaryItems();

    public native List<ClothingItem> randomInitialClothes();

}
