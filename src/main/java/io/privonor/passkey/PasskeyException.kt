/*
 * Error type passed to the onError callbacks of register and login.
 */
package io.privonor.passkey

class PasskeyException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
