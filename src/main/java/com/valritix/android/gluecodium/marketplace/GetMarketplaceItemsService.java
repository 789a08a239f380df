/*
 * Java side of a native object that pages through marketplace items. fetchNextItemsPage takes a
 * FetchItemsRequest filter and reports through a completion callback. getFetchedItems,
 * isNextPageAvailable and clear are direct native calls on the same object. The class holds no
 * Java fields, so whatever paging state these calls share is kept behind the handle. The nested
 * Impl lets a callback backed by native code serve as the Java interface.
 */
package com.valritix.android.gluecodium.marketplace;

import com.valritix.android.gluecodium.internal.NativeBase;

import java.util.List;

public final class GetMarketplaceItemsService extends NativeBase {
    public GetMarketplaceItemsService() {
        // The native create runs before delegation so the handle exists; cacheThisInstance is
        // called only after construction.
        this(create(), null);
        cacheThisInstance();
    }

    protected GetMarketplaceItemsService(final long nativeHandle, final Object typeTag) {
        super(nativeHandle, new NativeBase.Disposer() {
            @Override
            public void disposeNative(final long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    private static native long create();

    private static native void disposeNativeHandle(long handle);

    public native void fetchNextItemsPage(FetchItemsRequest request, GetMarketplaceItemsService.GetMarketplaceItemsCompletion completion);

    public native List<MarketplaceItem> getFetchedItems();

    public native boolean isNextPageAvailable();

    public native void clear();

    private native void cacheThisInstance();

    @FunctionalInterface
    public interface GetMarketplaceItemsCompletion {
        void apply(List<MarketplaceItem> response);
    }

    static class GetMarketplaceItemsCompletionImpl extends NativeBase implements GetMarketplaceItemsCompletion {
        protected GetMarketplaceItemsCompletionImpl(final long nativeHandle, final Object typeTag) {
            super(nativeHandle, new NativeBase.Disposer() {
                @Override
                public void disposeNative(final long handle) {
                    disposeNativeHandle(handle);
                }
            });
        }

        private static native void disposeNativeHandle(long handle);

        @Override
        public native void apply(List<MarketplaceItem> response);
    }
}
