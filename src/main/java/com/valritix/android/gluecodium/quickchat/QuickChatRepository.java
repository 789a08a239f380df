package com.valritix.android.gluecodium.quickchat;

import com.valritix.android.gluecodium.internal.NativeBase;

/**
 * Holds persistent state of quick chat.
 */
public final class QuickChatRepository extends NativeBase {
  /**
   * Wraps a native repository handle that is released by the disposer.
   */
  protected QuickChatRepository(long handle, Object marker) {
    super(handle,
        new Disposer() {
          @Override
          public void disposeNative(long handle) {
            QuickChatRepository.disposeNativeHandle(handle);
          }
        });
  }
  /**
   * The native object must exist before cacheThisInstance links it to this wrapper, so the order
   * of these two steps matters.
   */
  public QuickChatRepository() {
    this(create(), null);
    cacheThisInstance();
  }
  private static native long create();
  private native void cacheThisInstance();
  /**
   * Whether quick chat is enabled.
   */
  public native boolean isEnabled();
  /**
   * Sets whether quick chat is enabled.
   */
  public native void setEnabled(boolean value);
  /**
   * Current queue progress of the quick chat, if any.
   */
  public native QuickChatProgress getProgress();
  /**
   * Sets current progress of the quick chat.
   */
  public native void setProgress(QuickChatProgress value);
  private static native void disposeNativeHandle(long handle);
}
