/*
 * Java side of a native object that pages through the listings for one game item.
 * fetchNextListings reports through a completion callback, while getFetchedListings,
 * isNextPageAvailable and clear are direct native calls. The class holds no Java fields, so
 * whatever state these calls share is kept natively. The nested Impl lets a callback backed by
 * native code act as the Java interface.
 */
package com.valritix.android.gluecodium.marketplace;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.inventory.GameItem;

import java.util.List;

public final class GetMarketplaceListingsService extends NativeBase {
    public GetMarketplaceListingsService() {
        // Native create supplies the handle before delegation; cacheThisInstance is called only
        // once the object is constructed.
        this(create(), null);
        cacheThisInstance();
    }

    protected GetMarketplaceListingsService(final long nativeHandle, final Object typeTag) {
        super(nativeHandle, new NativeBase.Disposer() {
            // Release of the handle is routed to this class's native disposeNativeHandle; the
            // nested Impl routes to its own method in the same way.
            @Override
            public void disposeNative(final long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    private static native long create();

    private static native void disposeNativeHandle(long handle);

    public native void fetchNextListings(GameItem item, GetMarketplaceListingsService.GetListingsCompletion completion);

    public native List<MarketplaceListing> getFetchedListings();

    public native boolean isNextPageAvailable();

    public native void clear();

    private native void cacheThisInstance();

    @FunctionalInterface
    public interface GetListingsCompletion {
        void apply(List<MarketplaceListing> response);
    }

    static class GetListingsCompletionImpl extends NativeBase implements GetListingsCompletion {
        protected GetListingsCompletionImpl(final long nativeHandle, final Object typeTag) {
            super(nativeHandle, new NativeBase.Disposer() {
                @Override
                public void disposeNative(final long handle) {
                    disposeNativeHandle(handle);
                }
            });
        }

        private static native void disposeNativeHandle(long handle);

        @Override
        public native void apply(List<MarketplaceListing> response);
    }
}
