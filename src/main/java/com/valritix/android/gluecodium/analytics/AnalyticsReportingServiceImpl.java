/*
 * Java side of an AnalyticsReportingService whose event reporting is a native method; an instance
 * wraps a native handle and gives NativeBase a disposer that passes that handle to the native
 * disposeNativeHandle.
 */
package com.valritix.android.gluecodium.analytics;

import com.valritix.android.gluecodium.internal.NativeBase;

/** @hide */
class AnalyticsReportingServiceImpl extends NativeBase implements AnalyticsReportingService {
    protected AnalyticsReportingServiceImpl(long nativeHandle, Object object) {
        super(nativeHandle, new Disposer() {
            @Override
            public void disposeNative(long nativeHandle) {
                disposeNativeHandle(nativeHandle);
            }
        });
    }

    @Override
    public native void reportEvent(String eventName, String jsonEventData);

    private static native void disposeNativeHandle(long nativeHandle);
}
