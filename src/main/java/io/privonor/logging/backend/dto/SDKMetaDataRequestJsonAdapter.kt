/*
 * Converts SDKMetaDataRequest to and from a JSON object with eleven capitalized keys. fromJson
 * walks the object once, routing each key by its index in the options table into a local variable
 * and skipping unknown keys. It builds the request after the closing brace and throws
 * missingProperty if any of the seven required fields is still null. The four identifier fields go
 * through a nullable adapter and stay null when absent or JSON null. toJson writes all eleven keys
 * in options order, including the nullable ones.
 */
package io.privonor.logging.backend.dto

import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonWriter
import io.privonor.joshi.internal.Util
import java.io.IOException

@Suppress("MagicNumber", "RedundantVisibilityModifier", "UNCHECKED_CAST")
public class SDKMetaDataRequestJsonAdapter(joshi: Joshi) : JsonAdapter<SDKMetaDataRequest>() {

    /**
     * Positions 0 to 6 are the required keys and 7 to 10 the nullable ones. The when branches in
     * fromJson depend on exactly this order, so inserting a key shifts every later branch number.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("SDKHash",
        "Wrapper",
        "SDKVersion",
        "OSVersion",
        "Platform",
        "AppID",
        "DeviceModel",
        "UserUUID",
        "ExternalUserUUID",
        "RewardsConnectUUID",
        "DeviceID"
    )

    /**
     * Reused for all seven required fields. A null result from it is rejected at the call site
     * with unexpectedNull, which names both the property and the JSON key.
     */
    private val stringAdapter: JsonAdapter<String> = joshi.adapter<String>(String::class.java, "sdkHash")

    /**
     * Reused for UserUUID, ExternalUserUUID, RewardsConnectUUID and DeviceID.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = joshi.adapter<String?>(String::class.java, "userUUID")

    @Throws(IOException::class)
    public override fun fromJson(reader: JsonReader): SDKMetaDataRequest {
        reader.beginObject()

        // Each local starts null. For required fields that null marks a key not yet seen, and for
        // optional ones it is also the final value if the key never appears.
        var sDKHash: String? = null
        var wrapper: String? = null
        var sDKVersion: String? = null
        var oSVersion: String? = null
        var platform: String? = null
        var appID: String? = null
        var deviceModel: String? = null
        var userUUID: String? = null
        var externalUserUUID: String? = null
        var rewardsConnectUUID: String? = null
        var deviceID: String? = null

        while (reader.hasNext()) {
            // A repeated key replaces its earlier value because the branch just reassigns it. An
            // explicit JSON null on a required key fails immediately rather than at the end.
            when (reader.selectName(options)) {

                0 -> {
                    sDKHash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sdkHash",
                        "SDKHash",
                        reader)
                }

                1 -> {
                    wrapper = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wrapper",
                        "Wrapper",
                        reader)
                }

                2 -> {
                    sDKVersion =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sdkVersion",
                            "SDKVersion",
                            reader)
                }

                3 -> {
                    oSVersion =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("osVersion",
                            "OSVersion",
                            reader)
                }

                4 -> {
                    platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform",
                        "Platform",
                        reader)
                }

                5 -> {
                    appID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appID", "AppID",
                        reader)
                }

                6 -> {
                    deviceModel =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceModel",
                            "DeviceModel",
                            reader)
                }

                // Nullable branches take whatever the adapter returns, so UserUUID set to null and
                // UserUUID missing give the same result.
                7 -> {
                    userUUID = nullableStringAdapter.fromJson(reader)
                }

                8 -> {
                    externalUserUUID = nullableStringAdapter.fromJson(reader)
                }

                9 -> {
                    rewardsConnectUUID = nullableStringAdapter.fromJson(reader)
                }

                10 -> {
                    deviceID = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Required checks run in constructor order after the object is closed, so a body missing
        // both Platform and AppID reports platform.
        reader.endObject()
        return SDKMetaDataRequest(
            sdkHash = sDKHash ?: throw Util.missingProperty("sdkHash", "SDKHash", reader),
            wrapper = wrapper ?: throw Util.missingProperty("wrapper", "Wrapper", reader),
            sdkVersion = sDKVersion ?: throw Util.missingProperty("sdkVersion", "SDKVersion", reader),
            osVersion = oSVersion ?: throw Util.missingProperty("osVersion", "OSVersion", reader),
            platform = platform ?: throw Util.missingProperty("platform", "Platform", reader),
            appID = appID ?: throw Util.missingProperty("appID", "AppID", reader),
            deviceModel = deviceModel ?: throw Util.missingProperty("deviceModel", "DeviceModel", reader),
            userUUID = userUUID,
            externalUserUUID = externalUserUUID,
            rewardsConnectUUID = rewardsConnectUUID,
            deviceID = deviceID,
        )
    }

    @Throws(IOException::class)
    public override fun toJson(writer: JsonWriter, value: SDKMetaDataRequest?) {
        // Only non-null values can be written, and the exception text points callers at nullSafe
        // for writing null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SDKHash")
        stringAdapter.toJson(writer, value.sdkHash)
        writer.name("Wrapper")
        stringAdapter.toJson(writer, value.wrapper)
        writer.name("SDKVersion")
        stringAdapter.toJson(writer, value.sdkVersion)
        writer.name("OSVersion")
        stringAdapter.toJson(writer, value.osVersion)
        writer.name("Platform")
        stringAdapter.toJson(writer, value.platform)
        writer.name("AppID")
        stringAdapter.toJson(writer, value.appID)
        writer.name("DeviceModel")
        stringAdapter.toJson(writer, value.deviceModel)
        // The optional keys are written even when their values are null, although reading accepts
        // their absence. How a null is rendered is left to nullableStringAdapter.
        writer.name("UserUUID")
        nullableStringAdapter.toJson(writer, value.userUUID)
        writer.name("ExternalUserUUID")
        nullableStringAdapter.toJson(writer, value.externalUserUUID)
        writer.name("RewardsConnectUUID")
        nullableStringAdapter.toJson(writer, value.rewardsConnectUUID)
        writer.name("DeviceID")
        nullableStringAdapter.toJson(writer, value.deviceID)
        writer.endObject()
    }

    /**
     * Capacity 40 equals the result length: 21 for GeneratedJsonAdapter( plus 18 for
     * SDKMetaDataRequest plus 1 for the parenthesis.
     */
    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SDKMetaDataRequest")
            .append(')')
    }
}
