/*
 * Opens a socket for an endpoint and hands it the delegate that will receive its events.
 */
package com.valritix.android.gluecodium.websocket;

public interface WebSocketFactory {
    WebSocket openSocket(String endpoint, WebSocketDelegate delegate);
}
