package com.valritix.android.gluecodium.offerwalls;

import com.valritix.android.gluecodium.internal.NativeBase;

import java.util.List;

/**
 * Used to retrieve settings and data for the offer walls feature
 */
public final class OfferWallsRepository extends NativeBase {

    private static native void disposeNativeHandle(long nativeHandle);

    private static native long create();

    private native void cacheThisInstance();

    /**
     * Each new instance creates its own native object; it is released only through the Disposer.
     */
    public OfferWallsRepository() {
        this(create(), null);
        cacheThisInstance();
    }

    /**
     * Used when the native side already owns an object and hands its handle to Java.
     */
    protected OfferWallsRepository(long nativeHandle, Object unused) {
        super(
                nativeHandle, new Disposer() {
                    @Override
                    public void disposeNative(long nativeHandle) {
                        // Must free only this class's handle type; it is reached only through
                        // NativeBase.
                        disposeNativeHandle(nativeHandle);
                    }
                });
    }

    /**
     * List of offer walls
     *
     * @return List of offer walls
     */
    public native List<OfferWallType> getOfferWalls();
}
