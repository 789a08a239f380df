package io.privonor.johttp

import io.privonor.utils.Time
import java.nio.charset.Charset

/**
 * Each branch calls its own data-class copy, so the concrete subtype is kept.
 */
fun Request.withCharset(charset: Charset): Request {
  return when (this) {
    is Request.Get -> copy(charset = charset)
    is Request.Delete -> copy(charset = charset)
    is Request.Post -> copy(charset = charset)
    is Request.Put -> copy(charset = charset)
  }
}

/**
 * Returns a new Request of the same subtype. The receiver is not modified.
 */
fun Request.withHeader(name: String, value: String): Request {
  return when (this) {
    is Request.Get -> copy(headers = headers + (name to value))
    is Request.Delete -> copy(headers = headers + (name to value))
    is Request.Post -> copy(headers = headers + (name to value))
    is Request.Put -> copy(headers = headers + (name to value))
  }
}

/**
 * The given pairs are appended after the existing headers in the order passed.
 */
fun Request.withHeaders(vararg headers: Pair<String, String>): Request {
  return when (this) {
    is Request.Get -> copy(headers = this.headers + headers)
    is Request.Delete -> copy(headers = this.headers + headers)
    is Request.Post -> copy(headers = this.headers + headers)
    is Request.Put -> copy(headers = this.headers + headers)
  }
}

/**
 * Omitted arguments keep the current values. Passing null explicitly replaces the current value
 * with null.
 */
fun Request.withTimeouts(
  connectTimeout: Time? = this.connectTimeout,
  readTimeout: Time? = this.readTimeout,
): Request {
  return when (this) {
    is Request.Get -> copy(connectTimeout = connectTimeout, readTimeout = readTimeout)
    is Request.Delete -> copy(connectTimeout = connectTimeout, readTimeout = readTimeout)
    is Request.Post -> copy(connectTimeout = connectTimeout, readTimeout = readTimeout)
    is Request.Put -> copy(connectTimeout = connectTimeout, readTimeout = readTimeout)
  }
}
