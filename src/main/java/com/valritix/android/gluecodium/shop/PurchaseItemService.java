package com.valritix.android.gluecodium.shop;

/**
 * Service to perform in-app purchases to items and collections.
 */
public final class PurchaseItemService extends com.valritix.android.gluecodium.internal.NativeBase {
    /**
     * Callback for handling the response from purchasing a collection offer.
     */
    @FunctionalInterface
    public interface PurchaseItemCollectionCallback {
        /**
         * Receives the outcome; any value other than SUCCESS means nothing was bought.
         */
        void apply(PurchaseItemCollectionResult param1);
    }

    /**
     * Java view of a native purchase callback; apply is implemented in native code.
     */
    static class PurchaseItemCollectionCallbackImpl extends com.valritix.android.gluecodium.internal.NativeBase
            implements PurchaseItemCollectionCallback {
        /**
         * Wraps a native callback handle; released only by the disposer.
         */
        protected PurchaseItemCollectionCallbackImpl(long nativeHandle, Object obj) {
            super(nativeHandle, new com.valritix.android.gluecodium.internal.NativeBase.Disposer() {
                @Override
                public void disposeNative(long nativeHandle) {
                    disposeNativeHandle(nativeHandle);
                }
            });
        }

        private static native void disposeNativeHandle(long nativeHandle);

        /**
         * Invoke callback.
         */
        @Override
        public native void apply(PurchaseItemCollectionResult param1);
    }

    /**
     * Creates the native service, then caches this wrapper; the handle must exist first.
     */
    public PurchaseItemService() {
        this(create(), null);
        cacheThisInstance();
    }

    /**
     * Wraps an existing handle without caching it again.
     */
    protected PurchaseItemService(long nativeHandle, Object obj) {
        super(nativeHandle, new com.valritix.android.gluecodium.internal.NativeBase.Disposer() {
            @Override
            public void disposeNative(long nativeHandle) {
                disposeNativeHandle(nativeHandle);
            }
        });
    }

    /**
     * Allocates the native service and returns its handle.
     */
    private static native long create();

    private static native void disposeNativeHandle(long nativeHandle);

    /**
     * Purchase a Shop GameItem from Cash Shop or Item Collection using Emoji-Bubbles or Hype
     */
    public native void purchaseItem(com.valritix.android.gluecodium.inventory.GameItem item, com.valritix.android.gluecodium.shared.BooleanCallback callback);

    /**
     * Purchase an offer within a item collection
     */
    public native void purchaseCollectionItem(String collectionId, long section, long offer, long quantity, PurchaseItemCollectionCallback callback);

    /**
     * Binds this instance to its native handle after construction.
     */
    private native void cacheThisInstance();
}
