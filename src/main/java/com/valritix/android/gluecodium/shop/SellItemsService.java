/*
 * Wraps a native sell service. The public constructor gets a handle from create(), and the base
 * class keeps it. sellItems then passes a list of GameItem and a BooleanCallback to native code.
 */
package com.valritix.android.gluecodium.shop;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.inventory.GameItem;
import com.valritix.android.gluecodium.shared.BooleanCallback;

import java.util.List;

public final class SellItemsService extends NativeBase {
    public SellItemsService() {
        this(create(), null);
        // This runs after this(...) has returned, so the handle is already stored when this native
        // instance method runs. The protected constructor skips this step.
        cacheThisInstance();
    }

    protected SellItemsService(long nativeRef, Object marker) {
        super(nativeRef, new Disposer() {
            public void disposeNative(long nativeRef) {
                disposeNativeHandle(nativeRef);
            }
        });
    }

    private native void cacheThisInstance();

    private static native long create();

    private static native void disposeNativeHandle(long j);

    public native void sellItems(List<GameItem> list, BooleanCallback booleanCallback);
}
