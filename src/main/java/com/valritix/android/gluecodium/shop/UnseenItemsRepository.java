/*
 * Fronts a native store of unseen item ids: isUnseen asks about one id, and overrideUnseenItems
 * passes a whole id list. The public constructor creates and registers the handle, while the
 * protected one only wraps an existing handle.
 */
package com.valritix.android.gluecodium.shop;

import com.valritix.android.gluecodium.internal.NativeBase;

import java.util.List;

public final class UnseenItemsRepository extends NativeBase {
    public UnseenItemsRepository() {
        this(create(), null);
        cacheThisInstance();
    }

    protected UnseenItemsRepository(long nativeRef, Object marker) {
        super(nativeRef, new Disposer() {
            public void disposeNative(long nativeRef) {
                disposeNativeHandle(nativeRef);
            }
        });
    }

    private native void cacheThisInstance();

    private static native long create();

    private static native void disposeNativeHandle(long j);

    public native boolean isUnseen(String str);

    public native void overrideUnseenItems(List<String> list);
}
