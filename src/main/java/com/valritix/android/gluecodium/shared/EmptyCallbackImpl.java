/*
 * Wraps a native no-argument callback as a Java EmptyCallback. Construction takes an existing
 * native handle, apply calls straight into native code, and cleanup of that handle goes through
 * disposeNativeHandle.
 */
package com.valritix.android.gluecodium.shared;

/**
 * Callback that takes no parameters.
 */
class EmptyCallbackImpl extends com.valritix.android.gluecodium.internal.NativeBase
        implements EmptyCallback {
    protected EmptyCallbackImpl(long nativeHandle, Object obj) {
        super(nativeHandle, new com.valritix.android.gluecodium.internal.NativeBase.Disposer() {
            @Override
            public void disposeNative(long nativeHandle) {
                disposeNativeHandle(nativeHandle);
            }
        });
    }

    private static native void disposeNativeHandle(long nativeHandle);

    /**
     * Invoke callback.
     */
    @Override
    public native void apply();
}
