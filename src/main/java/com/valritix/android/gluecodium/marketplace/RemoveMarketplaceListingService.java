package com.valritix.android.gluecodium.marketplace;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.inventory.GameItem;

/**
 * Removes a listing from the marketplace and returns the game item back to the player's profile.
 * This operation could fail e.g. when the listing has already been sold.
 */
public final class RemoveMarketplaceListingService extends NativeBase {
    /**
     * Callback for listing removals
     */
    @FunctionalInterface
    public interface RemoveListingCompletion {
        /**
         * @param item The item returned to the player
         */
        void apply(GameItem item);
    }

    /**
     * Wraps a callback that lives on the native side, so calling apply from Java runs native code.
     */
    static class RemoveListingCompletionImpl extends NativeBase
            implements RemoveListingCompletion {
        private static native void disposeNativeHandle(long nativeHandle);

        /**
         * The completion's native handle is freed through its own disposeNativeHandle, not through
         * the one in the outer service.
         */
        protected RemoveListingCompletionImpl(long nativeHandle, Object unused) {
            super(
                    nativeHandle, new Disposer() {
                        @Override
                        public void disposeNative(long nativeHandle) {
                            disposeNativeHandle(nativeHandle);
                        }
                    });
        }

        /**
         * @param item The item returned to the player
         */
        @Override
        public native void apply(GameItem item);
    }

    private static native void disposeNativeHandle(long nativeHandle);

    private static native long create();

    private native void cacheThisInstance();

    /**
     * Creates the native service first, then registers this instance; the order must stay create,
     * super, cache.
     */
    public RemoveMarketplaceListingService() {
        this(create(), null);
        cacheThisInstance();
    }

    /**
     * Wraps an existing native service handle without creating a new one.
     */
    protected RemoveMarketplaceListingService(long nativeHandle, Object unused) {
        super(
                nativeHandle, new Disposer() {
                    @Override
                    public void disposeNative(long nativeHandle) {
                        disposeNativeHandle(nativeHandle);
                    }
                });
    }

    /**
     * @param id         The identifier of the listing
     * @param completion Completion callback
     */
    public native void removeListing(
            String id, RemoveListingCompletion completion);
}
