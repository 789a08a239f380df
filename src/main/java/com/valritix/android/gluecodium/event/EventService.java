/*
 * Wraps a native service whose one public call, itemBoost, computes an ItemBoost for a given
 * GameItem.
 */
package com.valritix.android.gluecodium.event;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.inventory.GameItem;

/**
 * Provides calculations for event related entities
 */
public final class EventService extends NativeBase {
    
    /**
     * Because this(...) runs first, the handle from create() is set before the instance call to
     * cacheThisInstance.
     */
    public EventService() {
        this(create(), null);
        cacheThisInstance();
    }
    
    protected EventService(long handle, Object internalMarker) {
        super(handle, new Disposer() {
            @Override
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }
    
    private static native long create();
    private native void cacheThisInstance();
    public native ItemBoost itemBoost(GameItem item);
    private static native void disposeNativeHandle(long handle);
}
