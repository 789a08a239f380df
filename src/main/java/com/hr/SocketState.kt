/*
 * The two socket states are connected and not connected.
 */
package com.hr

enum class SocketState {
    CONNECTED,
    NOT_CONNECTED
}
