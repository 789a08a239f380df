/*
 * Java handle onto a native object that converts a GameItem into a UniversalItemView through
 * universalViewForItem. The public constructor gets a handle from the static create and passes it
 * to the protected constructor, then calls cacheThisInstance.
 */
package com.valritix.android.gluecodium.inventory;

import com.valritix.android.gluecodium.internal.NativeBase;

/**
 * UniversalItemService class, used for converting a GameItem to a UniversalItemView.
 */
public final class UniversalItemService extends NativeBase {
    public UniversalItemService() {
        this(create(), null);
        cacheThisInstance();
    }

    protected UniversalItemService(final long handle, final Object lock) {
        // The disposer is how the base class releases the native side: it forwards the handle to
        // this class's static disposeNativeHandle.
        super(handle, new Disposer() {
            @Override public void disposeNative(final long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    private native void cacheThisInstance();

    public native UniversalItemView universalViewForItem(@androidx.annotation.NonNull final GameItem item);

    private static native long create();

    private static native void disposeNativeHandle(final long handle);
}
