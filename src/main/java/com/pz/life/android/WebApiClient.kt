/*
 * Sends authenticated HTTPS requests to a web API; here, it posts a reply message to a
 * conversation. Each call builds a fresh Ktor client on the OkHttp engine with JSON content
 * negotiation and full logging. Its default request adds the token and user headers, the HTTPS
 * scheme and the host. The client is closed when the request finishes.
 */
package com.pz.life.android

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.ANDROID
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.URLProtocol
import io.ktor.http.contentType
import io.ktor.http.path
import io.ktor.serialization.kotlinx.json.json
import kotlin.io.use

class WebApiClient(private val hostPrefix: String?, private val userId: String, private val token: String) {

    /**
     * A new client is built for every request, so no connection pool or state carries over between
     * calls. Callers only add a path and a body, because the default request already supplies the
     * headers, scheme and host.
     */
    private fun createHttpClient(): HttpClient {
        return HttpClient(OkHttp) {
            install(Logging) {
                logger = Logger.ANDROID
                level = LogLevel.ALL
                // Keep the auth token out of the logs
                sanitizeHeader { header -> header == HttpHeaders.Authorization }
            }
            install(ContentNegotiation) {
                json()
            }
            defaultRequest {
                header(HttpHeaders.Authorization, "Token $token")
                header("User", userId)
                url {
                    protocol = URLProtocol.HTTPS
                    host = getHost()
                }
            }
        }
    }

    /**
     * With hostPrefix "staging" this yields "staging-webapi.service.example". With null it yields
     * the bare "webapi.service.example".
     */
    private fun getHost(): String {
        var tag = (if (hostPrefix == null) {
            ""
        } else {
            "$hostPrefix-"
        }).plus("webapi.service.example")
        return tag
    }

    suspend fun replyToConversation(conversationId: String, message: String): HttpResponse {
        // use closes the client and its engine once the post returns, and also when the post
        // throws.
        return createHttpClient().use { client ->
            client.post {
                url {
                    // conversationId is placed into the path without any checks.
                    path("conversations/$conversationId/messages")
                }
                contentType(ContentType.Application.Json)
                setBody(
                    ConversationReply(message)
                )
            }
        }
    }

}
