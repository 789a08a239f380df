/*
 * Native-backed notifier for the local user's outfit. notifyOutfitChange passes a list of
 * ClothingItem, and observeOutfitChanges registers an OutfitChange callback and returns an
 * ObservationToken. With no public constructor, the shared instance comes from the static
 * getCurrent.
 */
package com.valritix.android.gluecodium.inventory;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.shared.ObservationToken;

import java.util.List;

/**
 * Class to notify observers when outfits updates
 */
public final class LocalUserOutfitNotifier extends NativeBase {
    /**
     * Adopts a native handle, and its Disposer hands that handle to disposeNativeHandle; the
     * second argument is not read.
     */
    protected LocalUserOutfitNotifier(long handle, Object ignored) {
        super(handle, new Disposer() {
            @Override
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    private static native void disposeNativeHandle(long handle);

    public static native LocalUserOutfitNotifier getCurrent();

    /**
     * Notifies observers of a new outfit
     */
    public native void notifyOutfitChange(List<ClothingItem> outfit);

    /**
     * Observes outfit changes
     */
    public native ObservationToken observeOutfitChanges(OutfitChange callback);

    @FunctionalInterface
    public interface OutfitChange {
        void apply(List<ClothingItem> newOutfit);
    }

    /**
     * Lets an OutfitChange whose apply runs in native code be used from Java, and it is disposed
     * through its own static disposeNativeHandle.
     */
    static class OutfitChangeImpl extends NativeBase implements OutfitChange {
        protected OutfitChangeImpl(long handle, Object ignored) {
            super(handle, new Disposer() {
                @Override
                public void disposeNative(long handle) {
                    disposeNativeHandle(handle);
                }
            });
        }

        private static native void disposeNativeHandle(long handle);

        @Override
        public native void apply(List<ClothingItem> newOutfit);
    }
}
