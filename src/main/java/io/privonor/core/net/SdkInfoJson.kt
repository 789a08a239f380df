package io.privonor.core.net

import org.json.JSONObject

/**
 * Serializes device, OS and app information as JSON.
 *
 * @param provider The provider to read some of the data from
 */
internal class SdkInfoJson(provider: PreferenceProvider) : JsonSerializable {
    private val deviceInfo: DeviceInfo = DeviceInfo(provider)
    private val osInfo = DeviceInfoJson(provider)
    private val appInfo: AppInfoJson = AppInfoJson(provider)

    /**
     * Each part is serialised anew on every call, so the output reflects current provider values.
     */
    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put("device", deviceInfo.toJson())
            put("os", osInfo.toJson())
            put("app", appInfo.toJson())
        }
    }
}
