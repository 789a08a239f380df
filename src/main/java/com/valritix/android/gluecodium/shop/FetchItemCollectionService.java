/*
 * Fetches one item collection by its string id through native code and delivers it to a
 * FetchItemCollectionCallback. The public constructor obtains a native handle from create and then
 * calls cacheThisInstance. The protected constructor wraps a handle that already exists, and the
 * nested Impl wraps callbacks that native code supplies.
 */
package com.valritix.android.gluecodium.shop;

/**
 * Service for fetching item collections
 */
public final class FetchItemCollectionService extends com.valritix.android.gluecodium.internal.NativeBase {
    /**
     * Callback for receiving an ItemCollection
     */
    @FunctionalInterface
    public interface FetchItemCollectionCallback {
        void apply(ItemCollection param1);
    }

    static class FetchItemCollectionCallbackImpl extends com.valritix.android.gluecodium.internal.NativeBase
            implements FetchItemCollectionCallback {
        protected FetchItemCollectionCallbackImpl(long nativeHandle, Object obj) {
            // Passed to NativeBase together with the handle. Because it is built inside the super
            // call it cannot reach this object, so cleanup goes through the static native method.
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
        public native void apply(ItemCollection param1);
    }

    public FetchItemCollectionService() {
        this(create(), null);
        // Runs only after this(create(), null) returns, so the object already holds its handle.
        cacheThisInstance();
    }

    protected FetchItemCollectionService(long nativeHandle, Object obj) {
        super(nativeHandle, new com.valritix.android.gluecodium.internal.NativeBase.Disposer() {
            @Override
            public void disposeNative(long nativeHandle) {
                disposeNativeHandle(nativeHandle);
            }
        });
    }

    private static native long create();

    private static native void disposeNativeHandle(long nativeHandle);

    /**
     * Fetch item collection with id
     */
    public native void fetchItemCollection(String id, FetchItemCollectionCallback callback);

    private native void cacheThisInstance();
}
