/*
 * Serves the WebSocketFactory interface: each openSocket call builds a new WebSocketImpl, which
 * starts connecting at once and posts delegate callbacks through the shared task runner.
 */
package com.hr.socket

import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.gluecodium.websocket.WebSocket
import com.valritix.android.gluecodium.websocket.WebSocketDelegate
import com.valritix.android.gluecodium.websocket.WebSocketFactory

class WebSocketFactoryImpl(private val cocosTaskRunner: CocosTaskRunner) : WebSocketFactory {
    override fun openSocket(url: String, delegate: WebSocketDelegate?): WebSocket {
        return WebSocketImpl(url, cocosTaskRunner, delegate)
    }
}
