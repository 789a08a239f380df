/*
 * Defines one sealed exception type per way a request can fail, so a when over it can be
 * exhaustive; only Http carries data, its status code and body, which also make up its message.
 */
package io.privonor.johttp

sealed class HttpError(message: String, cause: Throwable?) : Exception(message, cause) {
    class Network(cause: Throwable) : HttpError("Network error", cause)
    class Http(val code: Int, val body: String) : HttpError("HTTP $code: $body", null)
    class Parse(cause: Throwable) : HttpError("Parse error", cause)
    class Timeout(cause: Throwable? = null) : HttpError("Timeout", cause)
    class Cancelled(cause: Throwable? = null) : HttpError("Cancelled", cause)
    class Unknown(cause: Throwable) : HttpError("Unknown error", cause)
}
