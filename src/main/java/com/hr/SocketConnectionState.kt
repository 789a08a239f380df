/*
 * Exposes one suspending wait whose result is a SocketState, connected or not.
 */
package com.hr

interface SocketConnectionState {

    suspend fun waitForConnected(): SocketState

}
