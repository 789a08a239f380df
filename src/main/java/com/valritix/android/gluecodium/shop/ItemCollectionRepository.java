/*
 * Stores and returns item collections keyed by string id, with both operations done by native
 * methods. The public constructor gets a handle from create and then calls cacheThisInstance; the
 * protected one wraps an existing handle.
 */
package com.valritix.android.gluecodium.shop;

/**
 * Storage for purchasable item collections
 */
public final class ItemCollectionRepository extends com.valritix.android.gluecodium.internal.NativeBase {
    /**
     * create is static because no object exists yet when this(...) needs the handle.
     */
    public ItemCollectionRepository() {
        this(create(), null);
        cacheThisInstance();
    }

    protected ItemCollectionRepository(long nativeHandle, Object obj) {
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
     * Store item collection
     */
    public native void setItemCollection(String id, ItemCollection value, ItemCollectionOfferUpdate offerUpdate);

    /**
     * Retrieve item collection
     */
    public native ItemCollection getItemCollection(String id);

    private native void cacheThisInstance();
}
