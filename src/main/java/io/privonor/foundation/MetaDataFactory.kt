/*
 * Gives the log sender access to the logging metadata provider.
 */
package io.privonor.foundation

import io.privonor.logging.SDKLoggingMetadataProvider

internal class MetaDataFactory(
    val metadataProvider: SDKLoggingMetadataProvider,
)
