/*
 * Factory that builds a fresh SdkLoggingMetadata on each call from services resolved through
 * ServiceLocator, plus a new DeviceInfoProvider.
 */
package io.privonor.core.net

import io.privonor.utils.DeviceInfoProvider

internal object DeviceContextFactory: () -> Any? {
    override fun invoke(): Any? {
        val applicationInfoProvider = ServiceLocator.applicationInfoProvider.value
        val configStore = ServiceLocator.configStore.value
        val sdkInfoProvider = ServiceLocator.sdkInfoProvider.value
        return SdkLoggingMetadata(applicationInfoProvider, sdkInfoProvider, DeviceInfoProvider(), configStore, ServiceLocator.passkeyHolder.value)
    }
}
