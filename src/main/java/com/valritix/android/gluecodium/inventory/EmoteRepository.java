/*
 * Exposes a native emote inventory: it accepts EmoteItemDTO lists and inventory changes, and
 * returns EmoteItem and EmoteDescriptor values.
 */
package com.valritix.android.gluecodium.inventory;

import com.valritix.android.gluecodium.internal.NativeBase;

import java.util.List;

public final class EmoteRepository extends NativeBase {

  /**
   * Only this handle-taking constructor exists, so the class wraps handles obtained elsewhere
   * rather than creating its own.
   */
  protected EmoteRepository(long handle, Object marker) {
    super(handle, new Disposer() {
      @Override
      public void disposeNative(long handle) {
        disposeNativeHandle(handle);
      }
    });
  }

  private static native void disposeNativeHandle(long handle);

  public native void addEmotes(List<EmoteItemDTO> emotes);

  public native void changeEmote(InventoryChange change);

  public native EmoteItem getEmote(GameItemKey key);

  public native EmoteDescriptor getEmoteDescriptor(String id);

  public native List<EmoteItem> getOwnedEmotes();

  /**
   * Takes the flag first, then the key.
   */
  public native void markAsStarred(boolean starred, GameItemKey key);

  public native void overrideInventory(List<EmoteItemDTO> emotes);
}
