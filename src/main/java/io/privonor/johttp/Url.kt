package io.privonor.johttp

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

/**
 * Immutable URL with a fluent builder for constructing complex URLs.
 *
 * Supports base URLs, multi-segment paths, query parameters with encoding,
 * and custom charset configuration. Uses builder pattern for safe, incremental
 * URL construction without manual concatenation.
 *
 * @property base The base URL (e.g., "https://api.example.com")
 * @property path The URL path, automatically prefixed with "/"
 * @property queryParams Map of query parameter key-value pairs
 * @property charset Character encoding for URL encoding ([StandardCharsets.UTF_8] by default)
 */
public class Url private constructor(
    public val base: String?,
    public val path: String,
    public val queryParams: Map<String, String?>,
    public val charset: Charset
) {
    public companion object {
        /**
         * Creates a new [Builder] for [Url] construction.
         *
         * @return New builder instance with empty state
         */
        public fun builder(): Builder = Builder()
    }

    /**
     * The builder is mutable and not synchronized. build() copies the query map, so later builder
     * changes do not reach an already built Url.
     */
    public class Builder {
        private var base: String? = null
        private var path: String = ""
        private val queryParams = mutableMapOf<String, String?>()
        private var charset: Charset = StandardCharsets.UTF_8

        /**
         * Sets the base URL (scheme and host).
         *
         * Removes trailing slashes automatically for clean concatenation.
         *
         * @param base Base URL (e.g., "https://api.example.com")
         * @return This builder for method chaining
         */
        public fun withBase(base: String?): Builder = apply {
            this.base = base?.trimEnd('/')
        }

        /**
         * Sets the URL path, prefixing with "/" if not present.
         *
         * @param path URL path (e.g., "/users" or "users")
         * @return This builder for method chaining
         */
        public fun withPath(path: String): Builder = apply {
            // Only one slash is added. "users" becomes "/users", and "//users" is kept unchanged.
            this.path = if (path.startsWith("/")) path else "/$path"
        }

        /**
         * Appends additional path segments to existing path.
         *
         * Automatically handles slashes to prevent double-slash or missing-slash issues.
         *
         * @param extra Additional path segment to append
         * @return This builder for method chaining
         */
        public fun appendPath(extra: String): Builder = apply {
            // A blank path becomes "/", then trimming leaves "". So with no path set,
            // appendPath("a") gives "/a", and "/a/" plus "/b" gives "/a/b".
            val cleanCurrent = path.ifBlank { "/" }.trimEnd('/')
            // Only one leading slash is removed, so "//b" appended to "/a" gives "/a//b".
            val cleanExtra = extra.removePrefix("/")
            path = "$cleanCurrent/$cleanExtra"
        }

        /**
         * Adds a single query parameter.
         *
         * @param name Parameter key
         * @param value Parameter value (will be URL-encoded)
         * @return This builder for method chaining
         */
        public fun withQuery(name: String, value: String?): Builder = apply {
            // Reusing a name replaces the earlier value because each name keeps one value. A null
            // value is encoded as "name=".
            queryParams[name] = value
        }

        /**
         * Adds multiple query parameters from a map.
         *
         * @param params Map of parameter key-value pairs
         * @return This builder for method chaining
         */
        public fun withQueries(params: Map<String, String>): Builder = apply {
            // Keys already present are overwritten by the map's values.
            queryParams.putAll(params)
        }

        /**
         * Sets the character encoding for URL encoding.
         *
         * Defaults to [StandardCharsets.UTF_8] if not specified.
         *
         * @param cs Character set for encoding
         * @return This builder for method chaining
         */
        public fun withCharset(cs: Charset): Builder = apply {
            charset = cs
        }

        /**
         * Builds the final immutable [Url] instance.
         *
         * @return Constructed [Url] with all configured settings
         */
        public fun build(): Url = Url(base, path, queryParams.toMap(), charset)
    }

    /**
     * Combines encoded base and path for URL construction.
     */
    internal fun encodedBaseAndPath(effectiveBase: String): String {
        // The path always starts with "/" here, so trimming the base keeps the join to a single
        // slash.
        val cleanBase = effectiveBase.trimEnd('/')
        val cleanPath = when {
            // A blank path adds nothing, so a base-only Url has no trailing slash.
            path.isBlank() -> ""
            path.startsWith("/") -> path
            else -> "/$path"
        }
        return "$cleanBase$cleanPath"
    }

    /** Builds encoded query string from parameters using configured charset. */
    internal fun encodedQuery(): String =
        if (queryParams.isEmpty()) "" else "?" + queryParams.entries.joinToString("&") { (k, v) ->
            val codec = charset
            "${k.urlEncode(codec)}=${v.orEmpty().urlEncode(codec)}"
        }

    /**
     * Returns fully URL-encoded string representation.
     *
     * Combines base, path, and query parameters with proper encoding.
     */
    override fun toString(): String {
        // A null or blank base gives a path-only result such as "/users?x=1".
        val effectiveBase = (base ?: "").ifBlank { "" }
        val basePath = encodedBaseAndPath(effectiveBase)
        // With no base and no path, the result is "" even if query parameters are set.
        if (basePath.isBlank()) return ""
        val query = encodedQuery()
        return "$basePath$query"
    }
}
