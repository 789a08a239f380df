/*
 * Native-backed web page helper. buildWebPageUrl returns a WebPageUrl directly for a relative
 * path, while loginToWeb takes a username and delivers its WebPageUrl through a LoginToWebCallback
 * instead of a return value.
 */
package com.valritix.android.gluecodium.webpage;

import com.valritix.android.gluecodium.internal.NativeBase;

/**
 * Manages website interactions from the Game
 */
public final class WebPageService extends NativeBase {
  protected WebPageService(long handle, Object marker) {
    super(handle,
        new Disposer() {
          @Override
          public void disposeNative(long handle) {
            WebPageService.disposeNativeHandle(handle);
          }
        });
  }
  /**
   * Gets a fresh handle from create(), then calls cacheThisInstance on the constructed wrapper;
   * the order is fixed because this(...) must come first.
   */
  public WebPageService() {
    this(create(), null);
    cacheThisInstance();
  }
  private static native long create();
  private native void cacheThisInstance();
  /**
   * Logs in to the webpage
   */
  public native void loginToWeb(String username, LoginToWebCallback loginToWebCallback);
  /**
   * Builds a URL to our webpage with the provided relative path.
   */
  public native WebPageUrl buildWebPageUrl(String relativePath);
  private static native void disposeNativeHandle(long handle);
  @FunctionalInterface
  public interface LoginToWebCallback {
    public void apply(WebPageUrl result);
  }
  /**
   * Package-private adapter whose apply is native, so a callback behind a handle can be used
   * wherever a LoginToWebCallback is expected.
   */
  static class LoginToWebCallbackImpl extends NativeBase implements LoginToWebCallback {
    protected LoginToWebCallbackImpl(long handle, Object marker) {
      super(handle,
          new Disposer() {
            @Override
            public void disposeNative(long handle) {
              LoginToWebCallbackImpl.disposeNativeHandle(handle);
            }
          });
    }
    @Override
    public native void apply(WebPageUrl result);
    private static native void disposeNativeHandle(long handle);
  }
}
