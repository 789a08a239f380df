/*
 * Defines an unchecked exception that carries only a message string.
 */
package com.valritix.android.exception

class InvalidNavigationException(message: String) : RuntimeException(message)
