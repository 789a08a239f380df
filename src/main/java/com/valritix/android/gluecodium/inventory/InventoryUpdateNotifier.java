/*
 * Native-backed notifier for changes to inventory categories. notifyInventoryUpdate passes a
 * GameItemType, and observeInventoryChange registers an InventoryChangeCallback and returns an
 * ObservationToken. With no public constructor, instances come from the static getCurrent.
 */
package com.valritix.android.gluecodium.inventory;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.shared.ObservationToken;

/**
 * Class to notify observers when inventory updates
 */
public final class InventoryUpdateNotifier extends NativeBase {
    /**
     * Adopts an existing native handle and gives it a Disposer that forwards the handle to
     * disposeNativeHandle; the second argument is never read.
     */
    protected InventoryUpdateNotifier(long handle, Object ignored) {
        super(handle, new Disposer() {
            @Override
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    private static native void disposeNativeHandle(long handle);

    public static native InventoryUpdateNotifier getCurrent();

    /**
     * Notifies observers which category in the inventory has changed
     */
    public native void notifyInventoryUpdate(GameItemType inventoryItemType);

    /**
     * Observes various categories in the inventory
     */
    public native ObservationToken observeInventoryChange(InventoryChangeCallback callback);

    @FunctionalInterface
    public interface InventoryChangeCallback {
        void apply(GameItemType inventoryItemType);
    }

    /**
     * Lets a callback whose apply is implemented in native code be passed around as an
     * InventoryChangeCallback, with its handle disposed the same way as the notifier's.
     */
    static class InventoryChangeCallbackImpl extends NativeBase implements InventoryChangeCallback {
        protected InventoryChangeCallbackImpl(long handle, Object ignored) {
            super(handle, new Disposer() {
                @Override
                public void disposeNative(long handle) {
                    disposeNativeHandle(handle);
                }
            });
        }

        private static native void disposeNativeHandle(long handle);

        @Override
        public native void apply(GameItemType inventoryItemType);
    }
}
