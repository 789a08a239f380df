/*
 * Supplies logging metadata from the app, SDK and device info providers, the config store and the
 * passkey holder. Each getter reads its source at call time, and nothing is cached here.
 */
package io.privonor.core.net

import io.privonor.internal.SDKInfoProvider
import io.privonor.logging.SDKLoggingMetadataProvider
import io.privonor.utils.ApplicationInfoProvider
import io.privonor.utils.DeviceInfoProvider

internal class SdkLoggingMetadata(
    private val applicationInfoProvider: ApplicationInfoProvider,
    private val sdkInfoProvider: SDKInfoProvider,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val sharedPreferenceRepository: PlaytimeConfigStore,
    private val passkeyHolder: PasskeyDataHolder,
) : SDKLoggingMetadataProvider {

    override fun getAppID(): String = applicationInfoProvider.currentPackageName

    override fun getDeviceModel(): String = deviceInfoProvider.deviceModel

    override fun getOSVersion(): String = deviceInfoProvider.osVersion

    /**
     * The platform is fixed and not read from the device info provider.
     */
    override fun getPlatform(): String = "Android"

    /**
     * Falls back to Java when no wrapper name is reported.
     */
    override fun getWrapper(): String = WrapperInfo.wrapperName() ?: "Java"

    override fun getSDKVersion(): String = sdkInfoProvider.versionName

    /**
     * Reads a one-letter config key as a string and returns null when it is absent; getUserUUID,
     * getExternalUserUUID and getDeviceID follow the same pattern with their own keys.
     */
    override fun getSDKHash(): String? =
        sharedPreferenceRepository.get("h", String::class.java, null)

    override fun getUserUUID(): String? =
        sharedPreferenceRepository.get("f", String::class.java, null)

    /**
     * Null when the holder has no passkey data.
     */
    override fun getRewardsConnectUUID(): String? = passkeyHolder.passkeyData?.uuid

    override fun getExternalUserUUID(): String? =
        sharedPreferenceRepository.get("g", String::class.java, null)

    override fun getDeviceID(): String? =
        sharedPreferenceRepository.get("c", String::class.java, null)
}
