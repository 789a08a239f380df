/*
 * Exposes a native furniture inventory behind a handle: lookups by GameItemKey, descriptor id or
 * FurnitureType, star marking, inventory changes, and bulk updates from FurnitureItemDTO lists.
 */
package com.valritix.android.gluecodium.inventory;

import com.valritix.android.gluecodium.internal.NativeBase;

import java.util.List;

public final class FurnitureRepository extends NativeBase {

  /**
   * The only constructor; it wraps an existing handle and hands NativeBase a Disposer that calls
   * disposeNativeHandle.
   */
  protected FurnitureRepository(long handle, Object marker) {
    super(handle, new Disposer() {
      @Override
      public void disposeNative(long handle) {
        disposeNativeHandle(handle);
      }
    });
  }

  private static native void disposeNativeHandle(long handle);

  public native void changeFurniture(InventoryChange change);

  public native FurnitureItem getFurniture(GameItemKey key);

  public native FurnitureDescriptor getFurnitureDescriptor(String id);

  public native List<FurnitureItem> getOwnedFurniture();

  public native List<FurnitureItem> getOwnedFurnitureByType(FurnitureType type);

  public native void handleHomeInventoryUpdateEvent(List<FurnitureItemDTO> items);

  /**
   * Takes the flag first, then the key, matching EmoteRepository.markAsStarred.
   */
  public native void markAsStarred(boolean starred, GameItemKey key);

  public native void overrideInventory(List<FurnitureItemDTO> items);
}
