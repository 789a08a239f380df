/*
 * Joins paths onto a base trimmed of whitespace and trailing slashes; absolute http or https URLs
 * pass through.
 */
package io.privonor.johttp

internal class BaseUrl(raw: String) {
    private val normalizedBase: String = raw.trim().trimEnd('/')

    override fun toString() = normalizedBase

    fun resolve(url: Url): String {
        // A Url carrying its own absolute base overrides the configured one.
        val base = url.base
            ?.takeIf { it.startsWith("http://") || it.startsWith("https://") }
            ?: normalizedBase
        val baseAndPath = url.encodedBaseAndPath(base)
        val query = url.encodedQuery()
        return baseAndPath + query
    }

    fun resolve(pathOrUrl: String): String {
        if (pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://")) return pathOrUrl
        // Base B with v1 or /v1 both gives B/v1.
        val path = if (pathOrUrl.startsWith("/")) {
            pathOrUrl
        } else {
            "/$pathOrUrl"
        }

        return normalizedBase + path
    }
}
