/*
 * Keeps the socket state in a flow that starts at NOT_CONNECTED; setState replaces it, and
 * waitForConnected suspends until the value is CONNECTED, returning at once if it already is.
 */
package com.valritix.android.bridge

import com.hr.SocketState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

class SocketConnectionState : com.hr.SocketConnectionState {

    private val _state = MutableStateFlow(SocketState.NOT_CONNECTED)
    val state: StateFlow<SocketState> = _state

    fun setState(socketState: SocketState) {
        _state.value = socketState
    }

    override suspend fun waitForConnected(): SocketState =
        state.filter { it == SocketState.CONNECTED }.first()
}
