/*
 * Java side of a native object that buys a marketplace listing by its string id. The purchase call
 * returns nothing. Its response object is handed to the completion callback instead. The nested
 * Impl wraps a native handle, so a callback backed by native code can be used as the Java
 * interface, with apply forwarding to native code.
 */
package com.valritix.android.gluecodium.marketplace;

import com.valritix.android.gluecodium.internal.NativeBase;

public final class BuyMarketplaceListingService extends NativeBase {
    public BuyMarketplaceListingService() {
        // create must run before the delegating constructor so the handle exists;
        // cacheThisInstance follows once the object is fully built.
        this(create(), null);
        cacheThisInstance();
    }

    protected BuyMarketplaceListingService(final long nativeHandle, final Object typeTag) {
        super(nativeHandle, new NativeBase.Disposer() {
            @Override
            public void disposeNative(final long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    private static native long create();

    private static native void disposeNativeHandle(long handle);

    public native void buy(String listingId, BuyMarketplaceListingService.BuyListingCompletion completion);

    private native void cacheThisInstance();

    @FunctionalInterface
    public interface BuyListingCompletion {
        void apply(BuyMarketplaceListingResponse response);
    }

    static class BuyListingCompletionImpl extends NativeBase implements BuyListingCompletion {
        protected BuyListingCompletionImpl(final long nativeHandle, final Object typeTag) {
            super(nativeHandle, new NativeBase.Disposer() {
                @Override
                public void disposeNative(final long handle) {
                    disposeNativeHandle(handle);
                }
            });
        }

        private static native void disposeNativeHandle(long handle);

        @Override
        public native void apply(BuyMarketplaceListingResponse response);
    }
}
