/*
 * Exposes a native banner store. The public constructor creates and registers a native handle,
 * getBanners returns ShopBannerFeature records, and markAsSeen passes a String to native code.
 */
package com.valritix.android.gluecodium.shop;

import com.valritix.android.gluecodium.internal.NativeBase;

import java.util.List;

public final class ShopBannerRepository extends NativeBase {
    public ShopBannerRepository() {
        this(create(), null);
        cacheThisInstance();
    }

    /**
     * Wraps an existing native handle without calling cacheThisInstance. The Disposer forwards the
     * handle to disposeNativeHandle.
     */
    protected ShopBannerRepository(long nativeRef, Object marker) {
        super(nativeRef, new Disposer() {
            public void disposeNative(long nativeRef) {
                disposeNativeHandle(nativeRef);
            }
        });
    }

    private native void cacheThisInstance();

    private static native long create();

    private static native void disposeNativeHandle(long j);

    public native List<ShopBannerFeature> getBanners();

    public native void markAsSeen(String str);
}
