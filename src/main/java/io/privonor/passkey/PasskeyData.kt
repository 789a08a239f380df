/*
 * Wraps the UUID that register hands to its onSuccess callback.
 */
package io.privonor.passkey

import io.privonor.joshi.JsonClass

@JsonClass(generateAdapter = true)
data class PasskeyData(val uuid: String)
