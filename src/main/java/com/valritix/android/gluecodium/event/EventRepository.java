/*
 * Exposes a native event store to Java: the current event, its item ids and relative changes to a
 * collectible's owned amount.
 */
package com.valritix.android.gluecodium.event;

import com.valritix.android.gluecodium.internal.NativeBase;

import java.util.List;

/**
 * Includes the event list for the current user and associated metadata
 */
public final class EventRepository extends NativeBase {
    
    /**
     * Java runs this(...) first, so the native handle from create() is already in place when
     * cacheThisInstance registers this wrapper.
     */
    public EventRepository() {
        this(create(), null);
        cacheThisInstance();
    }
    
    protected EventRepository(long handle, Object internalMarker) {
        super(handle, new Disposer() {
            @Override
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }
    
    private static native long create();
    private native void cacheThisInstance();
    /**
     * Current event
     */
    public native Event getCurrentEvent();
    public native List<String> getEventItemIds();
    public native void changeRelativeCollectibleAmount(String collectibleId, int ownedAmountRelativeChange);
    private static native void disposeNativeHandle(long handle);
}
