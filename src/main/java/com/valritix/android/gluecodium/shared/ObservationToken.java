/*
 * Java handle to a native observation token. A caller keeps it for as long as notifications are
 * wanted and calls invalidate to stop them.
 */
package com.valritix.android.gluecodium.shared;

public final class ObservationToken extends com.valritix.android.gluecodium.internal.NativeBase {
    public ObservationToken() {
        // create runs before the object exists, so the handle must come from a static call;
        // cacheThisInstance then runs on the fully built object.
        this(create(), null);
        cacheThisInstance();
    }

    protected ObservationToken(long nativeHandle, Object obj) {
        super(nativeHandle, new com.valritix.android.gluecodium.internal.NativeBase.Disposer() {
            @Override
            public void disposeNative(long nativeHandle) {
                disposeNativeHandle(nativeHandle);
            }
        });
    }

    private static native long create();

    private static native void disposeNativeHandle(long nativeHandle);

    /**
     * Stop receiving notifications from the associated observer
     */
    public native void invalidate();

    private native void cacheThisInstance();
}
