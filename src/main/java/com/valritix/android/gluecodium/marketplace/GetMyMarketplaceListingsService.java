/*
 * Java side of a native object that pages through the caller's own listings, filtered by a
 * MyListingSearch. fetchNextMyListingsPage reports through a completion callback, while
 * getFetchedListings, isNextPageAvailable and clear are direct native calls. With no Java fields,
 * any state these calls share lives behind the handle. The nested Impl lets a callback backed by
 * native code act as the Java interface.
 */
package com.valritix.android.gluecodium.marketplace;

import com.valritix.android.gluecodium.internal.NativeBase;

import java.util.List;

public final class GetMyMarketplaceListingsService extends NativeBase {
    public GetMyMarketplaceListingsService() {
        // Native create supplies the handle before delegation; cacheThisInstance runs only after
        // construction.
        this(create(), null);
        cacheThisInstance();
    }

    protected GetMyMarketplaceListingsService(final long nativeHandle, final Object typeTag) {
        super(nativeHandle, new NativeBase.Disposer() {
            // Release of the handle goes to this class's native disposeNativeHandle.
            @Override
            public void disposeNative(final long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    private static native long create();

    private static native void disposeNativeHandle(long handle);

    public native void fetchNextMyListingsPage(MyListingSearch filter, GetMyMarketplaceListingsService.GetMyListingsCompletion completion);

    public native List<MyListing> getFetchedListings();

    public native boolean isNextPageAvailable();

    public native void clear();

    private native void cacheThisInstance();

    @FunctionalInterface
    public interface GetMyListingsCompletion {
        void apply(List<MyListing> response);
    }

    static class GetMyListingsCompletionImpl extends NativeBase implements GetMyListingsCompletion {
        protected GetMyListingsCompletionImpl(final long nativeHandle, final Object typeTag) {
            super(nativeHandle, new NativeBase.Disposer() {
                @Override
                public void disposeNative(final long handle) {
                    disposeNativeHandle(handle);
                }
            });
        }

        private static native void disposeNativeHandle(long handle);

        @Override
        public native void apply(List<MyListing> response);
    }
}
