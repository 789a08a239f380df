/*
 * Wraps a native service that marks item ids as seen and reports through a BooleanCallback.
 * Construction creates a native handle, stores it in the base class, and then registers the
 * instance.
 */
package com.valritix.android.gluecodium.shop;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.shared.BooleanCallback;

import java.util.List;

public final class UnseenItemsService extends NativeBase {
    public UnseenItemsService() {
        this(create(), null);
        // This runs after this(...) returns, so the handle is already stored when this native
        // instance method runs.
        cacheThisInstance();
    }

    protected UnseenItemsService(long nativeRef, Object marker) {
        super(nativeRef, new Disposer() {
            public void disposeNative(long nativeRef) {
                disposeNativeHandle(nativeRef);
            }
        });
    }

    private native void cacheThisInstance();

    private static native long create();

    private static native void disposeNativeHandle(long j);

    public native void markItemsAsSeen(List<String> list, BooleanCallback booleanCallback);
}
