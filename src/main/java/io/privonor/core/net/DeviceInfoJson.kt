/*
 * Captures the OS release, build id, kernel version and root status at construction and serializes
 * them as a JSON object named Android.
 */
package io.privonor.core.net

import android.os.Build
import org.json.JSONObject

internal class DeviceInfoJson(
    provider: DeviceInfoProvider
) : JsonSerializable {

    private val osRelease: String = Build.VERSION.RELEASE
    private val osBuildId: String = Build.ID
    private val osKernelVersion: String? = try {
        System.getProperty("os.version")
    } catch (e: Exception) {
        null
    }
    /**
     * The provider must be a DefaultDeviceInfoProvider, because any other implementation makes
     * construction throw ClassCastException.
     */
    private val rooted: Boolean? = (provider as DefaultDeviceInfoProvider).isRooted

    /**
     * Empty or null values are left out rather than written as blanks, so only name is always
     * present.
     */
    override fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("name", "Android")
        if (osRelease.isNotEmpty())
            json.put("version", osRelease)
        if (osBuildId.isNotEmpty())
            json.put("build", osBuildId)
        if (!osKernelVersion.isNullOrEmpty())
            json.put("kernel_version", osKernelVersion)
        if (rooted != null)
            json.put("rooted", rooted)
        return json
    }
}
