/*
 * Wraps a native boolean callback as a Java BooleanCallback. The object holds only a native
 * handle, apply passes the flag straight to native code, and the handle is released through
 * disposeNativeHandle.
 */
package com.valritix.android.gluecodium.shared;

/**
 * Callback that takes a boolean parameter.
 */
class BooleanCallbackImpl extends com.valritix.android.gluecodium.internal.NativeBase
        implements BooleanCallback {
    protected BooleanCallbackImpl(long nativeHandle, Object obj) {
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
    public native void apply(boolean param1);
}
