package io.privonor.core.net

import io.privonor.internal.SDKInfoProvider
import io.privonor.monitoring.SDKMonitoringMetadataProvider
import io.privonor.utils.DeviceInfoProvider

/**
 * Production metadata provider for SDK monitoring events.
 *
 * Reads SDK version from [SDKInfoProvider], OS version from [DeviceInfoProvider], SDK hash
 * from the [PlaytimeConfigStore], and wrapper from [WrapperSource.current], falling back to "Java".
 */
class DefaultMonitoringMetadataProvider(
    private val sdkInfoProvider: SDKInfoProvider,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val sharedPreferenceRepository: PlaytimeConfigStore
) : SDKMonitoringMetadataProvider {

    override fun getSDKVersion(): String? = sdkInfoProvider.getVersionName()

    override fun getPlatform(): String = "Android"

    override fun getOSVersion(): String? = deviceInfoProvider.getOSVersion()

    /**
     * Returns null when no hash is stored under this key.
     */
    override fun getSDKHash(): String? =
        sharedPreferenceRepository.getTypedValue("h", String::class.java, null)

    /**
     * A missing wrapper is reported as "Java", so this never returns null.
     */
    override fun getWrapper(): String = WrapperSource.current() ?: "Java"
}
