/*
 * Reads and writes the current sky pass configuration and progress held on the native side,
 * through paired get and set calls. The public constructor creates the native handle and then
 * registers it.
 */
package com.valritix.android.gluecodium.skypass;

import com.valritix.android.gluecodium.internal.NativeBase;

public final class SkyPassRepository extends NativeBase {
    public SkyPassRepository() {
        this(create(), null);
        cacheThisInstance();
    }

    protected SkyPassRepository(long nativeRef, Object marker) {
        super(nativeRef, new Disposer() {
            public void disposeNative(long nativeRef) {
                disposeNativeHandle(nativeRef);
            }
        });
    }

    private native void cacheThisInstance();

    private static native long create();

    private static native void disposeNativeHandle(long j);

    public native SkyPass getCurrentConfiguration();

    public native SkyPassProgress getCurrentProgress();

    public native void setCurrentConfiguration(SkyPass skyPass);

    public native void setCurrentProgress(SkyPassProgress skyPassProgress);
}
