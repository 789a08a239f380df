/*
 * Models a register-finish response that carries one required "message" string.
 */
package io.privonor.passkey.api

import io.privonor.joshi.JsonClass

@JsonClass
data class RegisterFinishResponse(
  val message: String,
)
