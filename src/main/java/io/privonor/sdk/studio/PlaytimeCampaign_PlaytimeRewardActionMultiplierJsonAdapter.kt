/*
 * Converts PlaytimeCampaign.PlaytimeRewardActionMultiplier to and from JSON objects using one
 * string adapter and one boxed Int adapter for its six properties. fromJson collects each
 * recognized key into a nullable local, skips unknown keys, and builds the object after the
 * closing brace. No property is required, so an empty object yields an instance with every
 * property null. toJson writes all six keys in a fixed order.
 */
package io.privonor.sdk.studio

import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonWriter

class PlaytimeCampaign_PlaytimeRewardActionMultiplierJsonAdapter(
    joshi: Joshi,
) : JsonAdapter<PlaytimeCampaign.PlaytimeRewardActionMultiplier>() {
    /**
     * Index order must match the numbered when branches in fromJson.
     */
    private val fieldNames: JsonReader.Options =
        JsonReader.Options.of(
            "eventName", "eventDescription",
            "multiplierFactorPercentage", "multiplierLevels", "status", "usedLevels",
        )

    /**
     * Shared by eventName, eventDescription and status.
     */
    private val stringAdapter: JsonAdapter<String?> = joshi.adapter(String::class.java, "eventName")
    /**
     * Shared by multiplierFactorPercentage, multiplierLevels and usedLevels.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        joshi.adapter(
            Int::class.javaObjectType,
            "multiplierFactorPercentage",
        )

    override fun toString(): String {
        // 69 is the exact output length: 21 prefix characters, 47 of type name and one closing
        // parenthesis.
        return buildString(69) {
            append("GeneratedJsonAdapter(")
            append("PlaytimeCampaign.PlaytimeRewardActionMultiplier")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): PlaytimeCampaign.PlaytimeRewardActionMultiplier {
        var eventName: String? = null
        var eventDescription: String? = null
        var multiplierFactorPercentage: Int? = null
        var multiplierLevels: Int? = null
        var status: String? = null
        var usedLevels: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // When a key appears twice, the later value replaces the earlier one.
            when (reader.selectName(fieldNames)) {
                0 -> eventName = stringAdapter.fromJson(reader)
                1 -> eventDescription = stringAdapter.fromJson(reader)
                2 -> multiplierFactorPercentage = integerAdapter.fromJson(reader)
                3 -> multiplierLevels = integerAdapter.fromJson(reader)
                4 -> status = stringAdapter.fromJson(reader)
                5 -> usedLevels = integerAdapter.fromJson(reader)
                -1 -> {
                    // Skipping both name and value keeps the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // There are no missing-property checks here, so absent and null keys both become null.
        return PlaytimeCampaign.PlaytimeRewardActionMultiplier(
            eventName = eventName,
            eventDescription = eventDescription,
            multiplierFactorPercentage = multiplierFactorPercentage,
            multiplierLevels = multiplierLevels,
            status = status,
            usedLevels = usedLevels,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: PlaytimeCampaign.PlaytimeRewardActionMultiplier?,
    ) {
        // A null value is rejected, and the nullSafe wrapper is needed to write one.
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("eventName")
        stringAdapter.toJson(writer, value.eventName)

        writer.name("eventDescription")
        stringAdapter.toJson(writer, value.eventDescription)

        writer.name("multiplierFactorPercentage")
        integerAdapter.toJson(writer, value.multiplierFactorPercentage)

        writer.name("multiplierLevels")
        integerAdapter.toJson(writer, value.multiplierLevels)

        writer.name("status")
        stringAdapter.toJson(writer, value.status)

        writer.name("usedLevels")
        integerAdapter.toJson(writer, value.usedLevels)

        writer.endObject()
    }
}
