/*
 * Implements the logging contract on top of a native handle. The constructor gives the handle to
 * the base class together with a disposer that calls this class's own native disposeNativeHandle,
 * and log itself runs in native code.
 */
package com.valritix.android.gluecodium.log;

import com.valritix.android.gluecodium.internal.NativeBase;

class LogServiceImpl extends NativeBase implements LogService {
    protected LogServiceImpl(final long nativeHandle, final Object typeTag) {
        super(nativeHandle, new NativeBase.Disposer() {
            @Override
            public void disposeNative(final long handle) {
                disposeNativeHandle(handle);
            }
        });
    }

    private static native void disposeNativeHandle(long handle);

    @Override
    public native void log(LogModule module, LogLevel level, String text);
}
