package com.minolin.tapsdk.utils

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test

class HttpHelperTest {
    @Test
    fun aParameterMapIsPostedAsAFormItsServerCanRead() {
        val server = MockWebServer().apply { enqueue(MockResponse().setBody("ok")); start() }
        try {
            HttpHelper(server.url("/events").toString()).post(mapOf("level" to "4", "tag" to "a b"))
            val request = server.takeRequest()
            assertEquals("level=4&tag=a+b", request.body.readUtf8())
            assertEquals("application/x-www-form-urlencoded", request.getHeader("Content-Type"))
        } finally {
            server.shutdown()
        }
    }
}
