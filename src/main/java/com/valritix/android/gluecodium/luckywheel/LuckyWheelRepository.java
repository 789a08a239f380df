/*
 * Java side of a native object that holds the next lucky wheel spin. setNextSpin passes a spin
 * description into native code, and getNextSpin reads one back; the class itself has no Java
 * fields.
 */
package com.valritix.android.gluecodium.luckywheel;

import com.valritix.android.gluecodium.internal.NativeBase;

public final class LuckyWheelRepository extends NativeBase {
    public LuckyWheelRepository() {
        // The native create runs first, so the handle exists before the base class receives it;
        // cacheThisInstance is called only after construction finishes.
        this(create(), null);
        cacheThisInstance();
    }

    protected LuckyWheelRepository(final long nativeHandle, final Object typeTag) {
        super(nativeHandle, new NativeBase.Disposer() {
            @Override
            public void disposeNative(final long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    private static native long create();

    private static native void disposeNativeHandle(long handle);

    public native void setNextSpin(LuckyWheelHUDFeature spin);

    public native LuckyWheelHUDFeature getNextSpin();

    private native void cacheThisInstance();
}
