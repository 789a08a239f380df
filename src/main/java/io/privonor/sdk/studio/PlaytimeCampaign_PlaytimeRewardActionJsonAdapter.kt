/*
 * Converts PlaytimeCampaign.PlaytimeRewardAction to and from JSON objects through Joshi readers
 * and writers. fromJson reads keys in any order into one nullable local per property, skips
 * unknown keys, and builds the object once the closing brace is consumed. Only taskType and amount
 * are required: a JSON null for either throws unexpectedNull while reading, and a key that never
 * appears throws missingProperty at construction. toJson writes all fifteen keys in one fixed
 * order, handing each property, null or not, to its adapter.
 */
package io.privonor.sdk.studio

import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonWriter
import io.privonor.joshi.internal.Util

class PlaytimeCampaign_PlaytimeRewardActionJsonAdapter(
    joshi: Joshi,
) : JsonAdapter<PlaytimeCampaign.PlaytimeRewardAction>() {
    /**
     * The position of each name here is the index selectName returns, which the numbered when
     * branches in fromJson depend on, so reordering or inserting names means renumbering those
     * branches.
     */
    private val fieldNames =
        JsonReader.Options.of(
            "name", "taskDescription", "level", "taskType",
            "playDuration", "amount", "rewardedAt", "rewardsCount",
            "completedRewards", "timedCoinsDuration", "timedCoins", "originalCoins", "isTimed", "isRewardedForPromotion",
            "boosterExpiresAt",
        )
    /**
     * Shared by name, taskDescription, rewardedAt and boosterExpiresAt.
     */
    private val stringAdapter = joshi.adapter(String::class.java, "name")
    /**
     * The boxed Int class lets this one adapter serve every optional Int property: level,
     * playDuration, rewardsCount, completedRewards, timedCoinsDuration, timedCoins and
     * originalCoins.
     */
    private val integerAdapter = joshi.adapter(Int::class.javaObjectType, "level")
    private val taskTypeAdapter = joshi.adapter(String::class.java, "taskType")
    /**
     * Built from the primitive int class, but fromJson still guards its result with an elvis
     * throw.
     */
    private val amountAdapter = joshi.adapter(Int::class.javaPrimitiveType!!, "amount")
    /**
     * Shared by isTimed and isRewardedForPromotion.
     */
    private val booleanAdapter =
        joshi.adapter(
            Boolean::class.javaObjectType,
            "isTimed",
        )

    override fun toString(): String {
        // The capacity 59 equals the output length: 21 characters of prefix, 37 of type name and
        // one closing parenthesis.
        return buildString(59) {
            append("GeneratedJsonAdapter(")
            append("PlaytimeCampaign.PlaytimeRewardAction")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): PlaytimeCampaign.PlaytimeRewardAction {
        // Every local starts null, which is what lets the required checks at construction tell an
        // absent key apart from a read one.
        var name: String? = null
        var taskDescription: String? = null
        var level: Int? = null
        var taskType: String? = null
        var playDuration: Int? = null
        var amount: Int? = null
        var rewardedAt: String? = null
        var rewardsCount: Int? = null
        var completedRewards: Int? = null
        var timedCoinsDuration: Int? = null
        var timedCoins: Int? = null
        var originalCoins: Int? = null
        var isTimed: Boolean? = null
        var isRewardedForPromotion: Boolean? = null
        var boosterExpiresAt: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key simply overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(fieldNames)) {
                0 -> name = stringAdapter.fromJson(reader)
                1 -> taskDescription = stringAdapter.fromJson(reader)
                2 -> level = integerAdapter.fromJson(reader)
                // A present but null taskType fails here, reporting the reader's current path.
                3 ->
                    taskType =
                        taskTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("taskType", "taskType", reader)

                4 -> playDuration = integerAdapter.fromJson(reader)
                5 ->
                    amount =
                        amountAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("amount", "amount", reader)

                6 -> rewardedAt = stringAdapter.fromJson(reader)
                7 -> rewardsCount = integerAdapter.fromJson(reader)
                8 -> completedRewards = integerAdapter.fromJson(reader)
                9 -> timedCoinsDuration = integerAdapter.fromJson(reader)
                10 -> timedCoins = integerAdapter.fromJson(reader)
                11 -> originalCoins = integerAdapter.fromJson(reader)
                12 -> isTimed = booleanAdapter.fromJson(reader)
                13 -> isRewardedForPromotion = booleanAdapter.fromJson(reader)
                14 -> boosterExpiresAt = stringAdapter.fromJson(reader)
                -1 -> {
                    // Both the unknown name and its whole value must be consumed, or the next
                    // hasNext and selectName would land on the wrong token.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace before construction, so a missingProperty error is thrown
        // only after the whole object has been read.
        reader.endObject()
        return PlaytimeCampaign.PlaytimeRewardAction(
            name = name,
            taskDescription = taskDescription,
            level = level,
            taskType = taskType ?: throw Util.missingProperty("taskType", "taskType", reader),
            playDuration = playDuration,
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            rewardedAt = rewardedAt,
            rewardsCount = rewardsCount,
            completedRewards = completedRewards,
            timedCoinsDuration = timedCoinsDuration,
            timedCoins = timedCoins,
            originalCoins = originalCoins,
            isTimed = isTimed,
            isRewardedForPromotion = isRewardedForPromotion,
            boosterExpiresAt = boosterExpiresAt,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: PlaytimeCampaign.PlaytimeRewardAction?,
    ) {
        // The parameter type allows null, but this method rejects it, so callers writing nullable
        // values must use the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        // Key order here is fixed and does not depend on the order the keys arrived in when read.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("taskDescription")
        stringAdapter.toJson(writer, value.taskDescription)
        writer.name("level")
        integerAdapter.toJson(writer, value.level)
        writer.name("taskType")
        taskTypeAdapter.toJson(writer, value.taskType)
        writer.name("playDuration")
        integerAdapter.toJson(writer, value.playDuration)
        writer.name("amount")
        amountAdapter.toJson(writer, value.amount)
        writer.name("rewardedAt")
        stringAdapter.toJson(writer, value.rewardedAt)
        writer.name("rewardsCount")
        integerAdapter.toJson(writer, value.rewardsCount)
        writer.name("completedRewards")
        integerAdapter.toJson(writer, value.completedRewards)
        writer.name("timedCoinsDuration")
        integerAdapter.toJson(writer, value.timedCoinsDuration)
        writer.name("timedCoins")
        integerAdapter.toJson(writer, value.timedCoins)
        writer.name("originalCoins")
        integerAdapter.toJson(writer, value.originalCoins)
        writer.name("isTimed")
        booleanAdapter.toJson(writer, value.isTimed)
        writer.name("isRewardedForPromotion")
        booleanAdapter.toJson(writer, value.isRewardedForPromotion)
        writer.name("boosterExpiresAt")
        stringAdapter.toJson(writer, value.boosterExpiresAt)
        writer.endObject()
    }
}
