/*
 * An unchecked exception that carries only a message string.
 */
package com.valritix.android.di

class WebSocketCallbackErrorException(message: String) : RuntimeException(message)
