/*
 * Provides one shared Ktor HttpClient and a factory for new ones, each with the UserAgent and
 * HttpTimeout plugins.
 */
package com.moloco.sdk.acm.http

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.UserAgent

internal object HttpClients {
    /**
     * The shared client is created on first access of client and reused afterwards.
     */
    private val defaultClient by lazy(::createClient)

    /**
     * Each call returns a separate new client.
     */
    fun createClient() = HttpClient(::configureClient)

    val client: HttpClient
        get() = defaultClient

    private fun configureClient(config: HttpClientConfig<*>) {
        config.install(UserAgent)
        config.install(HttpTimeout)
    }
}
