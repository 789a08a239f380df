/*
 * Turns a map entry into a key=value query pair, URL-encoding both parts with the Url's charset; a
 * null value gives "key=".
 */
package io.privonor.johttp

import java.net.URLEncoder

internal class QueryEncoder(private val url: Url) : (Map.Entry<String, String?>) -> String {
    override fun invoke(entry: Map.Entry<String, String?>): String =
        "${
            URLEncoder.encode(entry.key, url.charset.name())
        }=${
            URLEncoder.encode(entry.value.orEmpty(), url.charset.name()).orEmpty()
        }"
}
