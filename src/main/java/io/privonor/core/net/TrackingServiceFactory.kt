/*
 * Factory that builds a DefaultMonitoringMetadataProvider from the SDK info provider, a new
 * DeviceInfoProvider and the config store.
 */
package io.privonor.core.net

import io.privonor.utils.DeviceInfoProvider

internal object TrackingServiceFactory: () -> Any? {
    override fun invoke(): Any? {
        val configStore = ServiceLocator.configStore.value
        val sdkInfoProvider = ServiceLocator.sdkInfoProvider.value
        return DefaultMonitoringMetadataProvider(sdkInfoProvider, DeviceInfoProvider(), configStore)
    }
}
