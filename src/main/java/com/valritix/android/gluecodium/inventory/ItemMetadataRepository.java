/*
 * Java wrapper around native item metadata storage: getNFIMetadata looks up one entry by id, and
 * addMetadata hands over a list of entries.
 */
package com.valritix.android.gluecodium.inventory;

import com.valritix.android.gluecodium.internal.NativeBase;

import java.util.List;

/**
 * Repository for item metadata.
 */
public final class ItemMetadataRepository extends NativeBase {
  /**
   * There is no public constructor, so an instance is only built from an existing handle.
   */
  protected ItemMetadataRepository(long handle, Object marker) {
    super(handle,
        new Disposer() {
          @Override
          public void disposeNative(long handle) {
            ItemMetadataRepository.disposeNativeHandle(handle);
          }
        });
  }
  public native ItemMetadata getNFIMetadata(String id);
  public native void addMetadata(List<ItemMetadata> thumbnails);
  private static native void disposeNativeHandle(long handle);
}
