/*
 * Adapts an OkHttp WebSocket to the WebSocket interface. Building the object starts the
 * connection. OkHttp listener callbacks update a connected flag and are forwarded to the delegate
 * as tasks on the CocosTaskRunner, while send and close go straight to the OkHttp socket.
 */
package com.hr.socket

import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.gluecodium.websocket.WebSocket
import com.valritix.android.gluecodium.websocket.WebSocketDelegate
import com.valritix.android.gluecodium.websocket.WebSocketError
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString

class WebSocketImpl(
    url: String,
    private val cocosTaskRunner: CocosTaskRunner,
    private val delegate: WebSocketDelegate?
) : WebSocketListener(), WebSocket {

    /**
     * Each instance creates its own OkHttpClient and registers itself as the listener, so the
     * connection starts during construction.
     */
    private val webSocket: okhttp3.WebSocket = OkHttpClient()
        .newWebSocket(Request.Builder().url(url).build(), this)

    /**
     * Written on OkHttp callback threads and read by isConnected from other threads, hence
     * volatile.
     */
    @Volatile
    private var connected = false

    override fun send(message: ByteArray) = webSocket.send(message.toByteString())

    override fun close() {
        // 1000 is the WebSocket normal-closure status code.
        webSocket.close(1000, null)
    }

    override fun isConnected() = connected

    override fun onOpen(webSocket: okhttp3.WebSocket, response: Response) {
        connected = true
        cocosTaskRunner.postTask {
            delegate?.onOpened(this)
        }
    }

    /**
     * Text frames are passed on as UTF-8 bytes, so the delegate always receives byte arrays.
     */
    override fun onMessage(webSocket: okhttp3.WebSocket, text: String) {
        cocosTaskRunner.postTask {
            delegate?.onMessageReceived(this, text.toByteArray())
        }
    }

    override fun onMessage(webSocket: okhttp3.WebSocket, bytes: ByteString) {
        cocosTaskRunner.postTask {
            delegate?.onMessageReceived(this, bytes.toByteArray())
        }
    }

    override fun onClosing(webSocket: okhttp3.WebSocket, code: Int, reason: String) {
        // Cleared as the closing handshake begins, before onClosed notifies the delegate.
        connected = false
    }

    override fun onClosed(webSocket: okhttp3.WebSocket, code: Int, reason: String) {
        cocosTaskRunner.postTask {
            delegate?.onClosed(this)
        }
    }

    override fun onFailure(webSocket: okhttp3.WebSocket, t: Throwable, response: Response?) {
        connected = false

        // Timeouts and unknown hosts each get their own code; every other failure shares one.
        val error = when (t) {
            is SocketTimeoutException -> 0
            is UnknownHostException -> 1
            else -> 3
        }
        // Uses the HTTP response message first, then the exception text, and falls back to an
        // empty string.
        val message = response?.message ?: t.localizedMessage ?: ""
        cocosTaskRunner.postTask {
            // OkHttp sends no close callback after a failure, so onClosed is raised here after
            // onFailed.
            delegate?.onFailed(this, WebSocketError(error, message))
            delegate?.onClosed(this)
        }
    }

    protected fun finalize() {
        // Cancels the connection if the object is garbage-collected without being closed.
        webSocket.cancel()
    }

}
