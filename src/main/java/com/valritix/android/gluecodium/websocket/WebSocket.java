/*
 * Describes a byte-oriented socket that can send data, close, and report whether it is connected.
 */
package com.valritix.android.gluecodium.websocket;

public interface WebSocket {
    boolean send(byte[] data);

    void close();

    boolean isConnected();
}
