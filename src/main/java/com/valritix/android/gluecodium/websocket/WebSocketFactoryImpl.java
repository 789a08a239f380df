/*
 * Implements the factory interface entirely in native code. Its handle is held in NativeBase and
 * released through the static native dispose routine.
 */
package com.valritix.android.gluecodium.websocket;

import com.valritix.android.gluecodium.internal.NativeBase;

class WebSocketFactoryImpl extends NativeBase implements WebSocketFactory {
    protected WebSocketFactoryImpl(long nativeRef, Object marker) {
        // The disposer passes the handle it is given back to this class's native release routine.
        super(nativeRef, new Disposer() {
            @Override
            public void disposeNative(long nativeHandle) {
                WebSocketFactoryImpl.disposeNativeHandle(nativeHandle);
            }
        });
    }

    @Override
    public native WebSocket openSocket(String endpoint, WebSocketDelegate delegate);

    private static native void disposeNativeHandle(long handle);
}
