/*
 * Implements WebSocket with native send, close and connection checks. A native handle held in
 * NativeBase is released by the static dispose routine.
 */
package com.valritix.android.gluecodium.websocket;

import com.valritix.android.gluecodium.internal.NativeBase;

class WebSocketImpl extends NativeBase implements WebSocket {
    protected WebSocketImpl(long nativeRef, Object marker) {
        super(nativeRef, new Disposer() {
            @Override
            public void disposeNative(long nativeHandle) {
                WebSocketImpl.disposeNativeHandle(nativeHandle);
            }
        });
    }

    /**
     * Reports success as a boolean instead of throwing, as the interface requires.
     */
    @Override
    public native boolean send(byte[] bytes);

    @Override
    public native void close();

    @Override
    public native boolean isConnected();

    private static native void disposeNativeHandle(long handle);
}
