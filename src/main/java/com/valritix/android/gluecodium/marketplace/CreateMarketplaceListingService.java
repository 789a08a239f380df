/*
 * Java side of a native object that puts a game item up for sale at a given price. createListing
 * returns nothing. The created listing reaches the caller as a MyListing passed to the completion.
 * The nested Impl wraps a native handle, so a callback that lives in native code can be used as
 * the Java interface.
 */
package com.valritix.android.gluecodium.marketplace;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.GameItem;

public final class CreateMarketplaceListingService extends NativeBase {
    public CreateMarketplaceListingService() {
        // Order matters here: native create yields the handle, and the protected constructor
        // registers it with a disposer. Then cacheThisInstance runs on the built object.
        this(create(), null);
        cacheThisInstance();
    }

    protected CreateMarketplaceListingService(final long nativeHandle, final Object typeTag) {
        super(nativeHandle, new NativeBase.Disposer() {
            @Override
            public void disposeNative(final long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    private static native long create();

    private static native void disposeNativeHandle(long handle);

    public native void createListing(GameItem item, CurrencyCost price, CreateMarketplaceListingService.CreateListingCompletion completion);

    private native void cacheThisInstance();

    @FunctionalInterface
    public interface CreateListingCompletion {
        void apply(MyListing response);
    }

    static class CreateListingCompletionImpl extends NativeBase implements CreateListingCompletion {
        protected CreateListingCompletionImpl(final long nativeHandle, final Object typeTag) {
            super(nativeHandle, new NativeBase.Disposer() {
                @Override
                public void disposeNative(final long handle) {
                    disposeNativeHandle(handle);
                }
            });
        }

        private static native void disposeNativeHandle(long handle);

        @Override
        public native void apply(MyListing response);
    }
}
