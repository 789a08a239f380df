package com.valritix.android.gluecodium.quickchat;

import com.valritix.android.gluecodium.internal.NativeBase;

/**
 * Tracks loading state of the quick chat.
 */
public final class QuickChatLoadingTracker extends NativeBase {
  /**
   * Wraps an existing native handle; the disposer frees it when this wrapper is disposed.
   */
  protected QuickChatLoadingTracker(long handle, Object marker) {
    super(handle,
        new Disposer() {
          @Override
          public void disposeNative(long handle) {
            QuickChatLoadingTracker.disposeNativeHandle(handle);
          }
        });
  }
  /**
   * Creates a native tracker first, then registers this Java instance so native code can map back
   * to it.
   */
  public QuickChatLoadingTracker() {
    this(create(), null);
    cacheThisInstance();
  }
  private static native long create();
  private native void cacheThisInstance();
  /**
   * Reports about appeared loading overlay.
   */
  public native void loadingAppeared();
  /**
   * Reports about disappeared loading overlay.
   */
  public native void loadingDisappeared();
  private static native void disposeNativeHandle(long handle);
}
