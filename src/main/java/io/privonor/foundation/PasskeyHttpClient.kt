/*
 * Bundles the HTTP client with the monitoring metadata holder, which is kept as labelFactory.
 */
package io.privonor.foundation

import io.privonor.johttp.JoHttp

internal class PasskeyHttpClient(
    val http: JoHttp,
    val labelFactory: MonitoringMetadataHolder
)
