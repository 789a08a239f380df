/*
 * Holds the remote config provider for SDK logging settings.
 */
package io.privonor.foundation

import io.privonor.logging.SDKLoggingRemoteConfigProvider

class LoggingConfigHolder(
    val sdkLoggingRemoteConfigProvider: SDKLoggingRemoteConfigProvider,
)
