/*
 * Package-private, native-backed SchedulerToken. It is built only from an existing handle, and its
 * disposer frees that handle through disposeNativeHandle. invalidate is a plain native call.
 */
package com.valritix.android.gluecodium.scheduling;

import com.valritix.android.gluecodium.internal.NativeBase;

class SchedulerTokenImpl extends NativeBase implements SchedulerToken {

    protected SchedulerTokenImpl(long handle, Object stub) {
        super(
            handle,
            new Disposer() {
                @Override
                public void disposeNative(long handle) {
                    disposeNativeHandle(handle);
                }
            }
        );
    }
    private static native void disposeNativeHandle(long nativeHandle);
    public native void invalidate();

}
