package com.valritix.android.gluecodium.inventory;

import com.valritix.android.gluecodium.internal.NativeBase;

/**
 * The public constructor creates and caches a native service.
 */
public final class GameItemService extends NativeBase {

  public GameItemService() {
    this(create(), null);
    // Registers this instance with the native side after the handle exists.
    cacheThisInstance();
  }

  protected GameItemService(long handle, Object marker) {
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

  /** Add currency. */
  public native void addCurrency(CurrencyCost cost);

  /** Adds item to player's inventory. */
  public native void addItem(GameItem item);

  /** Consumes an item from the player's inventory. */
  public native void removeItem(GameItem item);

  /** Returns a consumed item back to player's inventory. */
  public native void returnItem(GameItem item);

  /** Consume currency from player balance. */
  public native void subtractCurrency(CurrencyCost cost);
}
