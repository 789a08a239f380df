/*
 * Wraps a native notifier for equipped-pet changes: callers report a new pet through
 * notifyEquippedPetChange and register EquippedPetChange listeners through
 * observeEquippedPetChanges, which returns an ObservationToken. getCurrent is a static native
 * lookup, and EquippedPetChangeImpl lets a natively held listener be invoked through the Java
 * interface.
 */
package com.valritix.android.gluecodium.inventory;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.shared.ObservationToken;

public final class EquippedPetNotifier extends NativeBase {

  /** Listener for changes to the equipped pet. */
  @FunctionalInterface
  public interface EquippedPetChange {
    /** Called whenever the equipped pet changes. */
    void apply(PetItem equipped);
  }

  static class EquippedPetChangeImpl extends NativeBase implements EquippedPetChange {
    protected EquippedPetChangeImpl(long handle, Object marker) {
      super(handle, new Disposer() {
        @Override
        public void disposeNative(long handle) {
          disposeNativeHandle(handle);
        }
      });
    }

    private static native void disposeNativeHandle(long handle);

    public native void apply(PetItem equipped);
  }

  public static native EquippedPetNotifier getCurrent();

  protected EquippedPetNotifier(long handle, Object marker) {
    // Built inside the super call, so the anonymous Disposer has no enclosing instance and keeps
    // no reference to this notifier.
    super(handle, new Disposer() {
      @Override
      public void disposeNative(long handle) {
        disposeNativeHandle(handle);
      }
    });
  }

  private static native void disposeNativeHandle(long handle);

  public native void notifyEquippedPetChange(PetItem equipped);

  public native ObservationToken observeEquippedPetChanges(EquippedPetChange listener);
}
