/*
 * Package-private, native-backed implementation of SchedulerService. It has no public constructor
 * and is built only around an existing handle, which its disposer frees through
 * disposeNativeHandle. scheduleRepeating is a native call that returns a SchedulerToken.
 */
package com.valritix.android.gluecodium.scheduling;

import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.shared.EmptyCallback;

class SchedulerServiceImpl extends NativeBase implements SchedulerService {

    protected SchedulerServiceImpl(long handle, Object stub) {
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
    public native SchedulerToken scheduleRepeating(double interval, EmptyCallback callback);

}
