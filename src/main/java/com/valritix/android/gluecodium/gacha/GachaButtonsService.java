/*
 * Computes in native code the list of GachaButton entries for a given Gacha and returns it
 * directly, unlike the callback-based fetch and spin services.
 */
package com.valritix.android.gluecodium.gacha;

import com.valritix.android.gluecodium.internal.NativeBase;

import java.util.List;

public final class GachaButtonsService extends NativeBase {


    /**
     * Creates the native object via create, then calls cacheThisInstance once the wrapper holds
     * its pointer.
     */
    public GachaButtonsService() {

        this(create(), null);
        cacheThisInstance();
    }

    protected GachaButtonsService(long cppPointer, Object nonNativeDataObject) {
        super(cppPointer, new NativeBase.Disposer() {
            public void disposeNative(long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    public native List<GachaButton> gachaButtons(Gacha gacha);
    private static native void disposeNativeHandle(long _handle);

    private native void cacheThisInstance();
    private static native long create();
}
