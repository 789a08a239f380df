/*
 * Carries a failure's integer code and message text as public fields.
 */
package com.valritix.android.gluecodium.websocket;

public final class WebSocketError {
    public int code;
    public String message;

    public WebSocketError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
