/*
 * Wraps native quick chat join operations. requestJoinQuickChat and cancelQuickChatJoinRequest
 * both report their outcome through a BooleanCallback rather than a return value.
 */
package com.valritix.android.gluecodium.quickchat;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.shared.BooleanCallback;

/**
 * Performs quick chat infrastructure operations.
 */
public final class QuickChatService extends NativeBase {
  protected QuickChatService(long handle, Object marker) {
    super(handle,
        new Disposer() {
          @Override
          public void disposeNative(long handle) {
            QuickChatService.disposeNativeHandle(handle);
          }
        });
  }
  public QuickChatService() {
    // create() runs inside this(...) to obtain the handle, and cacheThisInstance can only follow
    // it, because Java requires the delegating constructor call to come first.
    this(create(), null);
    cacheThisInstance();
  }
  private static native long create();
  private native void cacheThisInstance();
  /**
   * Joins user to the quick chat room.
   */
  public native void requestJoinQuickChat(BooleanCallback onResult);
  /**
   * Cancels quick chat join request.
   */
  public native void cancelQuickChatJoinRequest(BooleanCallback onResult);
  private static native void disposeNativeHandle(long handle);
}
