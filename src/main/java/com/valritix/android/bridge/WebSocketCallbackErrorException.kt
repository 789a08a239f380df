/*
 * Unchecked exception that carries only a message and no cause.
 */
package com.valritix.android.bridge

class WebSocketCallbackErrorException(message: String) : RuntimeException(message)
