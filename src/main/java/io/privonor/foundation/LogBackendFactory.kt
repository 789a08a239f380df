/*
 * Builds a new LogUploader on each invoke. Most of its parts come straight from the service, while
 * the payload serializer and the encryptor are created here.
 */
package io.privonor.foundation

import io.privonor.logging.SDKLoggingService

internal class LogBackendFactory(
    private val service: SDKLoggingService
) : () -> LogUploader {

    override fun invoke(): LogUploader {
        val config = service.logConfig
        val store = service.logFileStore
        val scope = service.executorScope
        val rotator = service.logFileRotator
        val exporter = service.logFileExporter
        val provider = service.remoteConfigProvider
        val repository = service.logRepository
        // The serializer wraps the service's joshi instance. The encryptor reads the same remote
        // config provider that is also passed to the uploader separately.
        val serializer = LogPayloadSerializer(service.joshi)
        val encryption = LogEncryptor(service.remoteConfigProvider)
        // The argument order differs from the local variable order: encryption is passed before
        // provider.
        return LogUploader(
            config,
            store,
            scope,
            rotator,
            exporter,
            encryption,
            provider,
            repository,
            serializer
        )
    }
}
