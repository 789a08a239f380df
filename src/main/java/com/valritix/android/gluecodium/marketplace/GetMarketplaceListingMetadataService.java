/*
 * Java side of a native object that looks up listing metadata for a game item. getMetadata returns
 * nothing; the ListingMetadata arrives through the completion callback. The nested Impl wraps a
 * native handle, so a callback backed by native code can be passed where the Java interface is
 * expected, with apply forwarding to native code.
 */
package com.valritix.android.gluecodium.marketplace;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.inventory.GameItem;

public final class GetMarketplaceListingMetadataService extends NativeBase {
    public GetMarketplaceListingMetadataService() {
        // The handle comes first from native create. The protected constructor then registers the
        // disposer, and cacheThisInstance runs last.
        this(create(), null);
        cacheThisInstance();
    }

    protected GetMarketplaceListingMetadataService(final long nativeHandle, final Object typeTag) {
        super(nativeHandle, new NativeBase.Disposer() {
            @Override
            public void disposeNative(final long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    private static native long create();

    private static native void disposeNativeHandle(long handle);

    public native void getMetadata(GameItem item, GetMarketplaceListingMetadataService.GetListingMetadataCompletion completion);

    private native void cacheThisInstance();

    @FunctionalInterface
    public interface GetListingMetadataCompletion {
        void apply(ListingMetadata response);
    }

    static class GetListingMetadataCompletionImpl extends NativeBase implements GetListingMetadataCompletion {
        protected GetListingMetadataCompletionImpl(final long nativeHandle, final Object typeTag) {
            super(nativeHandle, new NativeBase.Disposer() {
                @Override
                public void disposeNative(final long handle) {
                    disposeNativeHandle(handle);
                }
            });
        }

        private static native void disposeNativeHandle(long handle);

        @Override
        public native void apply(ListingMetadata response);
    }
}
