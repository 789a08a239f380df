/*
 * Connects quick chat progress between native code and Java. notifyProgressUpdate takes a
 * QuickChatProgress, and observeProgress takes a QuickChatProgressChange and returns an
 * ObservationToken. Callers obtain an instance through getCurrent, since the only constructor is
 * protected and wraps an existing handle.
 */
package com.valritix.android.gluecodium.quickchat;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.shared.ObservationToken;

/**
 * Notifies presenters about quick chat progress updates.
 */
public final class QuickChatNotifier extends NativeBase {
  protected QuickChatNotifier(long handle, Object marker) {
    // The disposer is created inside the super(...) arguments, which are a static context, so it
    // holds no reference to this wrapper and only receives the handle.
    super(handle,
        new Disposer() {
          @Override
          public void disposeNative(long handle) {
            QuickChatNotifier.disposeNativeHandle(handle);
          }
        });
  }
  public static native QuickChatNotifier getCurrent();
  public native void notifyProgressUpdate(QuickChatProgress progress);
  public native ObservationToken observeProgress(QuickChatProgressChange onChange);
  private static native void disposeNativeHandle(long handle);
  /**
   * Because this is a functional interface, a lambda can be passed to observeProgress.
   */
  @FunctionalInterface
  public interface QuickChatProgressChange {
    public void apply(QuickChatProgress progress);
  }
  static class QuickChatProgressChangeImpl extends NativeBase implements QuickChatProgressChange {
    protected QuickChatProgressChangeImpl(long handle, Object marker) {
      super(handle,
          new Disposer() {
            @Override
            public void disposeNative(long handle) {
              QuickChatProgressChangeImpl.disposeNativeHandle(handle);
            }
          });
    }
    @Override
    public native void apply(QuickChatProgress progress);
    private static native void disposeNativeHandle(long handle);
  }
}
