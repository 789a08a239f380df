package io.privonor.core.net

/** @hide */
data class ErrorResponse(val error: String)
