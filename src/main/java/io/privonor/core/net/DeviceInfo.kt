/*
 * Takes a one-time snapshot of device, memory, storage, boot-time and locale facts when
 * constructed, and serializes it to a JSON object. Values come from Build, the JVM Runtime,
 * DeviceStorageInfo, AppInfoUtils and the injected provider. They are fixed afterward because
 * every property is a val. toJson writes each nullable field only when it is non-null, while the
 * model name and the two screen dimensions are always written.
 */
package io.privonor.core.net

import android.os.Build
import android.os.SystemClock
import io.privonor.sdk.internal.AppInfoUtils
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale
import java.util.TimeZone

class DeviceInfo(dataProvider: DeviceDataProvider): JsonSerializable {
    val model: String
    val brand: String?
    val modelLabel: String?
    val modelId: String?
    val arch: String?
    val batteryLevel: Double?
    val manufacturer: String?
    val screenResolution: String?
    val screenHeightPixels: Int
    val screenWidthPixels: Int
    val online: Boolean?
    val charging: Boolean?
    val simulator: Boolean?
    val memorySize: Long?
    val freeMemory: Long?
    val usableMemory: Long?
    val storageSize: Long?
    val freeStorage: Long?
    val externalStorageSize: Long?
    val externalFreeStorage: Long?
    val bootTime: String?
    val timezone: String?
    val language: String?
    val processorCount: Int?
    val deviceType: String?

    init {
        // The constructor requires the provider to be a PreferenceProvider; any other
        // DeviceDataProvider fails here with a ClassCastException.
        val provider = dataProvider as PreferenceProvider
        this.model = Build.MODEL
        this.brand = Build.BRAND
        this.modelLabel = Build.MODEL
        this.modelId = Build.ID
        this.arch = provider.arch
        this.batteryLevel = provider.batteryLevel
        this.manufacturer = AppInfoUtils.getManufacturer()
        // Built as width then height, so a 1080 by 2400 screen gives the string 1080x2400;
        // screenSize is read separately for each of the three fields.
        this.screenResolution = provider.screenSize.x.toString() + "x" + provider.screenSize.y
        this.screenHeightPixels = provider.screenSize.y
        this.screenWidthPixels = provider.screenSize.x
        // Set to true rather than probed, so the online key always appears in the JSON.
        this.online = true
        this.charging = provider.isCharging
        // Emulator builds report a fingerprint starting with "generic"
        this.simulator = Build.FINGERPRINT.startsWith("generic")
        // These three Runtime values describe this process's JVM heap: the amount currently
        // allocated, the free part of that allocation, and the maximum the heap may grow to.
        this.memorySize = Runtime.getRuntime().totalMemory()
        this.freeMemory = Runtime.getRuntime().freeMemory()
        this.usableMemory = Runtime.getRuntime().maxMemory()
        this.storageSize = DeviceStorageInfo.internalTotalBytes
        this.freeStorage = DeviceStorageInfo.internalAvailableBytes
        this.externalStorageSize = DeviceStorageInfo.externalTotalBytes
        this.externalFreeStorage = DeviceStorageInfo.externalAvailableBytes
        // Boot time is derived as wall-clock now minus milliseconds since boot; for example, a
        // current time of 1,000,000 ms with 400,000 ms elapsed gives 600,000 ms, which
        // AppInfoUtils then formats.
        this.bootTime = AppInfoUtils.formatBootTime(System.currentTimeMillis() - SystemClock.elapsedRealtime())
        this.timezone = TimeZone.getDefault().id
        // Locale.toString gives forms such as en_US, with an underscore.
        this.language = Locale.getDefault().toString()
        this.processorCount = Runtime.getRuntime().availableProcessors()
        this.deviceType = provider.deviceType
    }

    /**
     * Optional keys are omitted rather than written as null; name and model both carry
     * Build.MODEL, and online and simulator are never null here, so their keys always appear.
     */
    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        val device = JSONObject()
            .put("name", this.model)
        if (brand != null) device.put("family", this.brand)
        if (modelLabel != null) device.put("model", this.modelLabel)
        if (modelId != null) device.put("model_id", this.modelId)
        if (arch != null) device.put("arch", this.arch)
        if (batteryLevel != null) device.put("battery_level", this.batteryLevel)
        if (manufacturer != null) device.put("manufacturer", this.manufacturer)
        if (screenResolution != null) device.put("screen_resolution", this.screenResolution)
        device.put("screen_height_pixels", this.screenHeightPixels)
        device.put("screen_width_pixels", this.screenWidthPixels)
        if (online != null) device.put("online", this.online)
        if (charging != null) device.put("charging", this.charging)
        if (simulator != null) device.put("simulator", this.simulator)
        if (memorySize != null) device.put("memory_size", this.memorySize)
        if (freeMemory != null) device.put("free_memory", this.freeMemory)
        if (usableMemory != null) device.put("usable_memory", this.usableMemory)
        if (storageSize != null) device.put("storage_size", this.storageSize)
        if (freeStorage != null) device.put("free_storage", this.freeStorage)
        if (externalStorageSize != null) device.put("external_storage_size", this.externalStorageSize)
        if (externalFreeStorage != null) device.put("external_free_storage", this.externalFreeStorage)
        if (bootTime != null) device.put("boot_time", this.bootTime)
        if (timezone != null) device.put("timezone", this.timezone)
        if (language != null) device.put("language", this.language)
        if (processorCount != null) device.put("processor_count", this.processorCount)
        if (deviceType != null) device.put("device_type", this.deviceType)

        return device
    }

}
