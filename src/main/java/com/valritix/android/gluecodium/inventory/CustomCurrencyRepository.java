/*
 * Wraps a native repository handle and looks up custom currency descriptors by id through a native
 * call.
 */
package com.valritix.android.gluecodium.inventory;

import com.valritix.android.gluecodium.internal.NativeBase;

public final class CustomCurrencyRepository extends NativeBase {

  public CustomCurrencyRepository() {
    this(create(), null);
    // Runs only after this(...) has built the object, since it is an instance native method;
    // building from a handle alone skips it.
    cacheThisInstance();
  }

  protected CustomCurrencyRepository(long handle, Object marker) {
    super(handle, new Disposer() {
      @Override
      public void disposeNative(long handle) {
        disposeNativeHandle(handle);
      }
    });
  }

  private native void cacheThisInstance();

  private static native long create();

  private static native void disposeNativeHandle(long handle);

  public native CustomCurrencyDescriptor getDescriptor(String id);
}
