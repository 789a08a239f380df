/*
 * Reports through a native call which voice API variant is in use, using a native handle held in
 * NativeBase.
 */
package com.valritix.android.gluecodium.voice;

import com.valritix.android.gluecodium.internal.NativeBase;

public final class VoiceRepository extends NativeBase {
    protected VoiceRepository(long nativeRef, Object marker) {
        super(nativeRef, new Disposer() {
            @Override
            public void disposeNative(long nativeHandle) {
                VoiceRepository.disposeNativeHandle(nativeHandle);
            }
        });
    }

    /**
     * Builds the native object and binds its handle through the protected constructor before
     * calling cacheThisInstance, so that native call sees the handle already set.
     */
    public VoiceRepository() {
        this(create(), null);
        cacheThisInstance();
    }

    public native VoiceApiVariant getVoiceApiVersion();

    private static native void disposeNativeHandle(long handle);

    private static native long create();

    private native void cacheThisInstance();
}
