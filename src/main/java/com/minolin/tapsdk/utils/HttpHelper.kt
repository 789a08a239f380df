/*
 * Wraps HttpURLConnection for one fixed URL, sending GET, POST, PUT and DELETE requests with
 * optional extra headers and a configurable timeout. Each call opens a new connection, applies the
 * common timeouts and caching flags and adds the extra headers. It then either reads the body
 * directly or writes a payload first. Response bodies are decoded as UTF-8 and unwrapped through
 * GZIP whenever any response header value mentions gzip. They are returned in an HttpResponse
 * together with the status code, and errors from writing or reading propagate to the caller.
 */
package com.minolin.tapsdk.utils

import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.zip.GZIPInputStream

class HttpHelper @JvmOverloads constructor(
        url: String,
        private var extraHeaders: Map<String, String>? = null,
) {
    /**
     * Holds the status code and the full body text. Both are filled only after the body has been
     * read, so a default instance has code 0 and a null body.
     */
    class HttpResponse {
        var httpResponseCode = 0
        var response: String? = null

        override fun toString(): String {
            return "httpResponseCode: $httpResponseCode  response: $response"
        }
    }

    /**
     * The URL is parsed once here, so a malformed URL string makes the constructor throw.
     */
    private val url = URL(url)

    fun post(payload: String): HttpResponse {
        return postData(payload.toByteArray(), POST)
    }

    /**
     * Each access performs a new GET and returns only the body text. The status code is not kept.
     */
    val string: String
        get() {
            val connection = openConnection() as HttpURLConnection
            var inputStream: InputStream? = null
            return try {
                assignCommonAttributes(connection, doInput = true, doOutput = false)
                connection.requestMethod = GET
                setExtraHeaders(connection)
                connection.setRequestProperty("Accept-Encoding", "gzip")
                inputStream = connection.inputStream
                if (isResponseGzip(connection)) {
                    inputStream = GZIPInputStream(inputStream)
                }
                getString(inputStream)
            } catch (e: IOException) {
                connection.disconnect()
                throw e
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close()
                    } catch (e: Exception) {
                        LogUtils.internal(TAG, "getString exception: $e")
                    }
                }
            }
        }

    /**
     * The timeout is in seconds. The primary constructor runs first, so the field's zero default
     * is already set when it is overwritten here.
     */
    constructor(url: String, timeoutSeconds: Int) : this(url, null) {
        timeout = timeoutSeconds
    }

    private fun assignCommonAttributes(
            connection: URLConnection?,
            doInput: Boolean,
            doOutput: Boolean,
    ) {
        if (connection != null) {
            connection.useCaches = false
            connection.doInput = doInput
            connection.doOutput = doOutput
            connection.useCaches = false
            // A positive timeout is converted to milliseconds for both connect and read, so 5
            // becomes 5000. Zero or a negative value falls back to 30000 ms.
            if (timeout > 0) {
                connection.connectTimeout = timeout * 1000
                connection.readTimeout = timeout * 1000
            } else {
                connection.connectTimeout = 30000
                connection.readTimeout = 30000
            }
        }
    }

    fun delete(data: ByteArray): HttpResponse {
        return postData(data, DELETE)
    }

    /**
     * Reads the stream to the end in 8192-char chunks and then closes it. Callers that also close
     * it in their finally block simply close it a second time.
     */
    private fun getString(inputStream: InputStream): String {
        val sb = StringBuilder(BUFFERED_READER_SIZE)
        val buf = CharArray(BUFFERED_READER_SIZE)
        var numRead: Int
        // The reader decodes the UTF-8 stream as a whole, so a multi-byte character split across
        // a read boundary is still decoded as one character.
        val reader = InputStreamReader(inputStream, StandardCharsets.UTF_8)
        while (reader.read(buf).also { numRead = it } != -1) {
            sb.append(buf, 0, numRead)
        }
        try {
            inputStream.close()
        } catch (ignored: Throwable) {
        }
        return sb.toString()
    }

    fun get(): HttpResponse {
        val connection = openConnection() as HttpURLConnection
        var inputStream: InputStream? = null
        return try {
            assignCommonAttributes(connection, true, false)
            connection.requestMethod = GET
            setExtraHeaders(connection)
            connection.setRequestProperty("Accept-Encoding", "gzip")
            inputStream = connection.inputStream
            if (isResponseGzip(connection)) {
                inputStream = GZIPInputStream(inputStream)
            }
            val response = getString(inputStream)
            HttpResponse().apply {
                this.response = response
                // The body was read successfully, so the status code comes from a response that
                // has already been received. A 4xx or 5xx status normally surfaces earlier as an
                // IOException from inputStream.
                httpResponseCode = connection.responseCode
            }
        } catch (e: IOException) {
            connection.disconnect()
            throw e
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: Exception) {
                    LogUtils.internal(TAG, "getString() $e")
                }
            }
        }
    }

    /**
     * Fetching headerFields sends the request if it has not been sent yet. Every value of every
     * header, not only Content-Encoding, is checked for the substring "gzip", and the first match
     * returns true.
     */
    private fun isResponseGzip(connection: URLConnection): Boolean {
        val headers = connection.headerFields
        for (key in headers.keys) {
            for (value in headers[key]!!) {
                LogUtils.internal(TAG, "response header: $key / $value")
                if (value.contains("gzip")) {
                    LogUtils.internal(TAG, "Response contains gzip: $value")
                    return true
                }
            }
        }
        return false
    }

    private fun openConnection(): URLConnection {
        return url.openConnection()
    }

    /**
     * DELETE turns output off and sends no body, so data is ignored for it. Other methods write
     * the whole payload before any response is read.
     */
    private fun postData(data: ByteArray, requestMethod: String, contentType: String = "application/json"): HttpResponse {
        val urlConnection = openConnection()
        assignCommonAttributes(urlConnection, true, requestMethod != DELETE)
        (urlConnection as HttpURLConnection).requestMethod = requestMethod
        setExtraHeaders(urlConnection)
        urlConnection.setRequestProperty("Content-Type", contentType)
        urlConnection.requestMethod = requestMethod
        var os: BufferedOutputStream? = null
        try {
            if (DELETE != requestMethod) {
                os = BufferedOutputStream(urlConnection.outputStream)
                os.write(data)
                os.flush()
                os.close()
            }
        } catch (t: Throwable) {
            try {
                os?.close()
            } catch (e: IOException) {
                //quietly
            }
            throw t
        }
        // read the response
        val br =
            if (isResponseGzip(urlConnection)) {
                BufferedReader(
                    InputStreamReader(
                        GZIPInputStream(urlConnection.getInputStream()),
                        StandardCharsets.UTF_8,
                    ),
                    BUFFERED_READER_SIZE,
                )
            } else {
                BufferedReader(
                    InputStreamReader(
                        urlConnection.getInputStream(),
                        UTF8,
                    ),
                    BUFFERED_READER_SIZE,
                )
            }
        val response = StringBuilder()
        try {
            val cbuf = CharArray(BUFFERED_READER_SIZE)
            var numRead: Int
            while (br.read(cbuf).also { numRead = it } != -1) {
                response.append(cbuf, 0, numRead)
            }
            br.close()
        } catch (t: Throwable) {
            try {
                br.close()
            } catch (e: IOException) {
            }
            throw t
        }
        return HttpResponse().apply {
            this.response = response.toString()
            httpResponseCode = urlConnection.responseCode
        }
    }

    /**
     * Called before Content-Type and Accept-Encoding are set, so an extra header with either name
     * is replaced by the fixed value.
     */
    private fun setExtraHeaders(connection: URLConnection?) {
        if (extraHeaders != null) {
            for (key in extraHeaders!!.keys) {
                connection?.setRequestProperty(key, extraHeaders!![key])
                LogUtils.internal(TAG, "set header: $key / ${extraHeaders!![key]}")
            }
        }
    }

    fun put(payload: String): HttpResponse {
        return postData(payload.toByteArray(), PUT)
    }

    /**
     * Builds a form-encoded body. Each name and value is URL-encoded, pairs are joined with '&'
     * and the trailing '&' is dropped, so {a=1, b="x y"} gives "a=1&b=x+y". A null or empty map
     * sends an empty body.
     */
    fun post(postMap: Map<String, String>?): HttpResponse {
        val parametersBuilder = StringBuilder()
        if (postMap != null) {
            for (name in postMap.keys) {
                parametersBuilder.append(URLEncoder.encode(name, "UTF-8"))
                parametersBuilder.append('=')
                parametersBuilder.append(URLEncoder.encode(postMap[name], "UTF-8"))
                parametersBuilder.append('&')
            }
            if (parametersBuilder.isNotEmpty()) {
                parametersBuilder.deleteCharAt(parametersBuilder.length - 1)
            }
        }
        val postData = parametersBuilder.toString().toByteArray(StandardCharsets.UTF_8)
        return this.postData(postData, POST, "application/x-www-form-urlencoded")
    }

    /**
     * Timeout in seconds. Zero means the 30-second default in assignCommonAttributes.
     */
    private var timeout = 0

    companion object {
        private const val TAG = "HttpHelper"
        private const val GET = "GET"
        private const val POST = "POST"
        private const val PUT = "PUT"
        private const val DELETE = "DELETE"
        private const val UTF8 = "UTF-8"
        private const val BUFFERED_READER_SIZE = 8192
    }
}
