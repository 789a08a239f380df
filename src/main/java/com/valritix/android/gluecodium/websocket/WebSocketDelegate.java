/*
 * Passes socket lifecycle events to native code: open, message, close and failure. Each call names
 * the socket it concerns, so one delegate can tell several sockets apart.
 */
package com.valritix.android.gluecodium.websocket;

import com.valritix.android.gluecodium.internal.NativeBase;

public final class WebSocketDelegate extends NativeBase {
    /**
     * The only constructor takes an existing native reference, so every instance comes with a
     * handle already attached.
     */
    protected WebSocketDelegate(long nativeRef, Object marker) {
        super(nativeRef, new Disposer() {
            @Override
            public void disposeNative(long nativeHandle) {
                WebSocketDelegate.disposeNativeHandle(nativeHandle);
            }
        });
    }

    public native void onOpened(WebSocket socket);

    public native void onMessageReceived(WebSocket socket, byte[] bytes);

    public native void onClosed(WebSocket socket);

    public native void onFailed(WebSocket socket, WebSocketError error);

    private static native void disposeNativeHandle(long handle);
}
