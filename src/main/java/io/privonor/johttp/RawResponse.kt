/*
 * Holds a response's status code, multi-valued headers and body as plain text.
 */
package io.privonor.johttp

internal data class RawResponse(
  val code: Int,
  val headers: Map<String, List<String>>,
  val rawBody: String,
)
