/*
 * Returns a new SdkLogSender on each invoke, built from the service's joHttp client and a
 * MetaDataFactory over its metadata provider.
 */
package io.privonor.foundation

import io.privonor.logging.SDKLoggingService

internal class Backend(
    private val service: SDKLoggingService
) : () -> SdkLogSender {

    override fun invoke(): SdkLogSender {
        return SdkLogSender(
            service.joHttp,
            MetaDataFactory(
                service.metadataProvider
            )
        )
    }
}
