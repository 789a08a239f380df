/*
 * Describes outgoing HTTP requests as immutable values: Get and Delete carry a URL, headers,
 * optional connect and read timeouts and a charset, while Post and Put add a Body that is JSON
 * with its class, raw bytes or empty. Each kind is made by a mutable builder, usually through the
 * companion functions, which run a configuration block and then snapshot the headers into a
 * read-only map. The extension functions at the top return changed copies of any request kind, and
 * stringToUrl decides whether a string is a full address or only a path.
 */
package io.privonor.johttp

import io.privonor.utils.Time
import java.nio.charset.Charset

fun Request.withCharset(charset: Charset): Request {
  return when (this) {
    is Request.Get -> copy(charset = charset)
    is Request.Delete -> copy(charset = charset)
    is Request.Post -> copy(charset = charset)
    is Request.Put -> copy(charset = charset)
  }
}

fun Request.withHeader(name: String, value: String): Request {
  // Adding a pair to a map replaces an existing value for the same name, so this both adds and
  // overrides; names are compared exactly, so Accept and accept stay separate entries.
  return when (this) {
    is Request.Get -> copy(headers = headers + (name to value))
    is Request.Delete -> copy(headers = headers + (name to value))
    is Request.Post -> copy(headers = headers + (name to value))
    is Request.Put -> copy(headers = headers + (name to value))
  }
}

fun Request.withHeaders(vararg headers: Pair<String, String>): Request {
  // Pairs are applied in order, so with ("A" to "1", "A" to "2") the request ends up with A = 2,
  // replacing any earlier A.
  return when (this) {
    is Request.Get -> copy(headers = this.headers + headers)
    is Request.Delete -> copy(headers = this.headers + headers)
    is Request.Post -> copy(headers = this.headers + headers)
    is Request.Put -> copy(headers = this.headers + headers)
  }
}

/**
 * The defaults keep the current values, so passing only readTimeout leaves connectTimeout as it
 * is, while an explicit null clears a timeout.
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

sealed class Request {
    abstract val url: Url
    abstract val method: Method
    abstract val headers: Map<String, String>
    abstract val connectTimeout: Time?
    abstract val readTimeout: Time?
    abstract val charset: Charset

    sealed interface Body {
        /**
         * Carries the value's class alongside it because B is erased at runtime.
         */
        data class Json<B : Any>(val value: B, val type: Class<B>) : Body
        /**
         * Not a data class, so equality is by instance: two Posts whose bytes are equal but held
         * in different Bytes objects are not equal.
         */
        class Bytes(val bytes: ByteArray, val contentType: String? = null) : Body
        data object Empty : Body
    }

    class BodyBuilder {
        /**
         * Starts empty and each call replaces the body, so only the last bytes, empty or json call
         * counts.
         */
        private var body: Body = Body.Empty

        internal fun build(): Body = body

        fun bytes(bytes: ByteArray, contentType: String? = null) = apply {
            body = Body.Bytes(bytes, contentType)
        }

        fun empty() = apply {
            body = Body.Empty
        }

        fun <B : Any> json(value: B, type: Class<B>) = apply {
            body = Body.Json(value, type)
        }

        /**
         * Fills in the class from the static type, so for a value typed as a supertype, that
         * supertype's class is used.
         */
        inline fun <reified B : Any> json(value: B) = json(value, B::class.java)
    }

    data class Delete(
        override val url: Url,
        override val headers: Map<String, String>,
        override val connectTimeout: Time?,
        override val readTimeout: Time?,
        override val charset: Charset,
    ) : Request() {
        /**
         * Declared in the body rather than the constructor, so it is left out of the data class's
         * equals, copy and toString.
         */
        override val method: Method = Method.DELETE
    }

    class DeleteBuilder(private val url: Url) {
        /**
         * A LinkedHashMap from mutableMapOf, so headers keep insertion order; a repeated name
         * keeps its first position but takes the last value.
         */
        private val headers = mutableMapOf<String, String>()
        var connectTimeout: Time? = null
        var readTimeout: Time? = null
        /**
         * UTF-8 unless it is set in the builder block or changed later with withCharset.
         */
        var charset: Charset = Charsets.UTF_8
        fun header(name: String, value: String) = apply {
            headers[name] = value
        }

        fun headers(map: Map<String, String>) = apply {
            headers.putAll(map)
        }

        fun build(): Delete {
            return Delete(
                url = url,
                headers = headers.toMap(),
                connectTimeout = connectTimeout,
                readTimeout = readTimeout,
                charset = charset,
            )
        }
    }

    data class Get(
        override val url: Url,
        override val headers: Map<String, String>,
        override val connectTimeout: Time?,
        override val readTimeout: Time?,
        override val charset: Charset,
    ) : Request() {
        override val method: Method = Method.GET
    }

    class GetBuilder(private val url: Url) {
        private val headers = mutableMapOf<String, String>()
        var connectTimeout: Time? = null
        var readTimeout: Time? = null
        var charset: Charset = Charsets.UTF_8
        fun header(name: String, value: String) = apply {
            headers[name] = value
        }

        fun headers(map: Map<String, String>) = apply {
            headers.putAll(map)
        }

        fun build(): Get {
            return Get(
                url = url,
                headers = headers.toMap(),
                connectTimeout = connectTimeout,
                readTimeout = readTimeout,
                charset = charset,
            )
        }
    }

    enum class Method {
        GET,
        POST,
        PUT,
        DELETE,
    }

    data class Post(
        override val url: Url,
        override val headers: Map<String, String>,
        override val connectTimeout: Time?,
        override val readTimeout: Time?,
        override val charset: Charset,
        override val body: Body,
    ) : WithBody() {
        override val method: Method = Method.POST
    }

    class PostBuilder(private val url: Url) {
        private val headers = mutableMapOf<String, String>()
        /**
         * Kept across body blocks; each block works on this same builder, so a later block can
         * replace what an earlier one set.
         */
        private val bodyBuilder = BodyBuilder()

        var connectTimeout: Time? = null
        var readTimeout: Time? = null
        var charset: Charset = Charsets.UTF_8
        fun header(name: String, value: String) = apply {
            headers[name] = value
        }

        fun headers(map: Map<String, String>) = apply {
            headers.putAll(map)
        }

        fun body(block: BodyBuilder.() -> Unit) = apply {
            bodyBuilder.apply(block)
        }

        fun build(): Post {
            return Post(
                url = url,
                headers = headers.toMap(),
                connectTimeout = connectTimeout,
                readTimeout = readTimeout,
                charset = charset,
                body = bodyBuilder.build(),
            )
        }
    }

    data class Put(
        override val url: Url,
        override val headers: Map<String, String>,
        override val connectTimeout: Time?,
        override val readTimeout: Time?,
        override val charset: Charset,
        override val body: Body,
    ) : WithBody() {
        override val method: Method = Method.PUT
    }

    class PutBuilder(private val url: Url) {
        private val headers = mutableMapOf<String, String>()
        private val bodyBuilder = BodyBuilder()
        var connectTimeout: Time? = null
        var readTimeout: Time? = null
        var charset: Charset = Charsets.UTF_8

        fun header(name: String, value: String) = apply {
            headers[name] = value
        }

        fun headers(map: Map<String, String>) = apply {
            headers.putAll(map)
        }

        fun body(block: BodyBuilder.() -> Unit) = apply {
            bodyBuilder.apply(block)
        }

        fun build(): Put {
            return Put(
                url = url,
                headers = headers.toMap(),
                connectTimeout = connectTimeout,
                readTimeout = readTimeout,
                charset = charset,
                body = bodyBuilder.build(),
            )
        }
    }

    /**
     * Common parent of Post and Put, so code can read body without matching each kind.
     */
    sealed class WithBody : Request() {
        abstract val body: Body
    }

    companion object {
        /**
         * The String overloads only turn the string into a Url with stringToUrl and then defer to
         * the Url overloads below.
         */
        fun delete(url: String, block: DeleteBuilder.() -> Unit = {}): Delete =
            delete(stringToUrl(url), block)

        fun get(url: String, block: GetBuilder.() -> Unit = {}): Get =
            get(stringToUrl(url), block)

        fun post(url: String, block: PostBuilder.() -> Unit = {}): Post =
            post(stringToUrl(url), block)

        inline fun <reified B : Any> postJson(url: String, body: B, noinline block: PostBuilder.() -> Unit = {}): Post =
            post(stringToUrl(url)) {
                body { json(body) }
                block()
            }

        fun put(url: String, block: PutBuilder.() -> Unit = {}): Put = put(stringToUrl(url), block)

        inline fun <reified B : Any> putJson(url: String, body: B, noinline block: PutBuilder.() -> Unit = {}): Put =
            put(stringToUrl(url)) {
                body { json(body) }
                block()
            }

        fun delete(url: Url, block: DeleteBuilder.() -> Unit = {}): Delete =
            DeleteBuilder(url).apply(block).build()

        fun get(url: Url, block: GetBuilder.() -> Unit = {}): Get =
            GetBuilder(url).apply(block).build()

        fun post(url: Url, block: PostBuilder.() -> Unit = {}): Post =
            PostBuilder(url).apply(block).build()

        inline fun <reified B : Any> postJson(url: Url, body: B, noinline block: PostBuilder.() -> Unit = {}): Post =
            post(url) {
                body { json(body) }
                block()
            }

        fun put(url: Url, block: PutBuilder.() -> Unit = {}): Put =
            PutBuilder(url).apply(block).build()

        inline fun <reified B : Any> putJson(url: Url, body: B, noinline block: PutBuilder.() -> Unit = {}): Put =
            put(url) {
                body { json(body) }
                block()
            }

        // Absolute http(s) addresses become the base, anything else is treated as a path.
        fun stringToUrl(s: String): Url = if (s.startsWith("http://") || s.startsWith("https://")) {
            Url.builder().withBase(s).build()
        } else {
            Url.builder().withPath(s).build()
        }
    }
}
