/*
 * Returns a fresh random version 4 UUID as a 36-character string.
 */
package io.privonor.utils

import java.util.UUID

internal object IdGenerator {

    fun generateRandomId(): String =
        UUID.randomUUID().toString()
}
