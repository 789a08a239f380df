/*
 * Converts between a JSON object and PlaytimeCampaign.EventConfig. The constructor builds a name
 * table and four delegate adapters from the given Joshi instance, and both directions reuse them.
 * fromJson reads keys in any order, matches each to a table index, passes the value to the
 * delegate for that field and keeps the result in a local. Once the object is closed it builds
 * EventConfig. The five list fields are required and all the others are optional. toJson writes
 * all fourteen names in the same order as the table.
 */
package io.privonor.sdk.studio

import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonWriter
import io.privonor.joshi.Types
import io.privonor.joshi.internal.Util

/**
 * Nested list, number and cashback values are handled by delegate adapters, so this class only
 * deals with object structure, field names and the required-field checks.
 */
class PlaytimeCampaign_EventConfigJsonAdapter(joshi: Joshi) : JsonAdapter<PlaytimeCampaign.EventConfig>() {
  /**
   * selectName returns the position of the matched name in this table, and the branches in
   * fromJson rely on that position. For example, "cashbackReward" is the ninth entry, so it maps
   * to branch 8. Inserting or reordering a name without renumbering the branches would send values
   * to the wrong fields.
   */
  public val options: JsonReader.Options = JsonReader.Options.of("sequentialActions",
      "bonusActions", "timeBasedActions", "cpaActions", "totalCoinsCollected",
      "totalCoinsPossible", "secondsToNextLevel", "totalOriginalCoinsPossible", "cashbackReward",
      "multipliersActions", "totalSequentialCoins", "totalOriginalSequentialCoins",
      "totalBonusCoins", "totalOriginalBonusCoins")

  /**
   * One adapter serves all four PlaytimeRewardAction list fields: sequential, bonus, time-based
   * and cpa.
   */
  public val rewardActionsAdapter: JsonAdapter<List<PlaytimeCampaign.PlaytimeRewardAction>> =
      joshi.adapter<List<PlaytimeCampaign.PlaytimeRewardAction>>(Types.newParameterizedType(List::class.java,
      PlaytimeCampaign.PlaytimeRewardAction::class.java), "sequentialActions")

  /**
   * Int::class.javaObjectType asks for the boxed Integer type, so a result can be null. All eight
   * optional integer fields share this adapter.
   */
  public val integerAdapter: JsonAdapter<Int?> = joshi.adapter<Int?>(Int::class.javaObjectType,
         "totalCoinsCollected")

  /**
   * The declared type is non-null, but fromJson stores its result in a nullable local with no
   * check, so cashbackReward remains optional.
   */
  public val cashbackRewardAdapter: JsonAdapter<PlaytimeCampaign.PlaytimeCashbackConfig> =
      joshi.adapter<PlaytimeCampaign.PlaytimeCashbackConfig>(PlaytimeCampaign.PlaytimeCashbackConfig::class.java,
      "cashbackReward")

  /**
   * Used only for multipliersActions, which is required.
   */
  public val multiplierActionsAdapter:
      JsonAdapter<List<PlaytimeCampaign.PlaytimeRewardActionMultiplier>> =
      joshi.adapter<List<PlaytimeCampaign.PlaytimeRewardActionMultiplier>>(Types.newParameterizedType(List::class.java,
      PlaytimeCampaign.PlaytimeRewardActionMultiplier::class.java), "multipliersActions")

  /**
   * The capacity of 50 equals the built text: 21 characters for "GeneratedJsonAdapter(", 28 for
   * the type name and 1 for ')'.
   */
  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("PlaytimeCampaign.EventConfig").append(')')
  }

  /**
   * A required list fails in one of two ways. An explicit JSON null throws at once through
   * unexpectedNull. A missing key throws only after the whole object has been read, through
   * missingProperty.
   */
  public override fun fromJson(reader: JsonReader): PlaytimeCampaign.EventConfig {
    reader.beginObject()
    // Each local starts as null, so after the loop a null required field means its key never
    // appeared.
    var sequentialActions: List<PlaytimeCampaign.PlaytimeRewardAction>? = null
    var bonusActions: List<PlaytimeCampaign.PlaytimeRewardAction>? = null
    var timeBasedActions: List<PlaytimeCampaign.PlaytimeRewardAction>? = null
    var cpaActions: List<PlaytimeCampaign.PlaytimeRewardAction>? = null
    var totalCoinsCollected: Int? = null
    var totalCoinsPossible: Int? = null
    var secondsToNextLevel: Int? = null
    var totalOriginalCoinsPossible: Int? = null
    var cashbackReward: PlaytimeCampaign.PlaytimeCashbackConfig? = null
    var multipliersActions: List<PlaytimeCampaign.PlaytimeRewardActionMultiplier>? = null
    var totalSequentialCoins: Int? = null
    var totalOriginalSequentialCoins: Int? = null
    var totalBonusCoins: Int? = null
    var totalOriginalBonusCoins: Int? = null
    // If a key repeats, it is assigned again and the last value wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // The `?:` throws only when the delegate returns null. A list that is present but empty
          // is accepted.
          sequentialActions = rewardActionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sequentialActions",
              "sequentialActions", reader)
        }
        1 -> {
          bonusActions = rewardActionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bonusActions",
              "bonusActions", reader)
        }
        2 -> {
          timeBasedActions = rewardActionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeBasedActions",
              "timeBasedActions", reader)
        }
        3 -> {
          cpaActions = rewardActionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cpaActions", "cpaActions",
              reader)
        }
        4 -> {
          // Optional integers keep whatever the delegate returns, null included, with no default
          // substituted.
          totalCoinsCollected = integerAdapter.fromJson(reader)
        }
        5 -> {
          totalCoinsPossible = integerAdapter.fromJson(reader)
        }
        6 -> {
          secondsToNextLevel = integerAdapter.fromJson(reader)
        }
        7 -> {
          totalOriginalCoinsPossible = integerAdapter.fromJson(reader)
        }
        8 -> {
          cashbackReward = cashbackRewardAdapter.fromJson(reader)
        }
        9 -> {
          multipliersActions = multiplierActionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("multipliersActions",
              "multipliersActions", reader)
        }
        10 -> {
          totalSequentialCoins = integerAdapter.fromJson(reader)
        }
        11 -> {
          totalOriginalSequentialCoins = integerAdapter.fromJson(reader)
        }
        12 -> {
          totalBonusCoins = integerAdapter.fromJson(reader)
        }
        13 -> {
          totalOriginalBonusCoins = integerAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The object is closed before the required checks run, so a missing-field error is raised
    // after the reader has left this object.
    reader.endObject()
    // Optional fields are passed through unchanged. Each required field either has a value by now
    // or throws here.
    return PlaytimeCampaign.EventConfig(
        sequentialActions = sequentialActions ?: throw Util.missingProperty("sequentialActions",
            "sequentialActions", reader),
        bonusActions = bonusActions ?: throw Util.missingProperty("bonusActions", "bonusActions",
            reader),
        timeBasedActions = timeBasedActions ?: throw Util.missingProperty("timeBasedActions",
            "timeBasedActions", reader),
        cpaActions = cpaActions ?: throw Util.missingProperty("cpaActions", "cpaActions", reader),
        totalCoinsCollected = totalCoinsCollected,
        totalCoinsPossible = totalCoinsPossible,
        secondsToNextLevel = secondsToNextLevel,
        totalOriginalCoinsPossible = totalOriginalCoinsPossible,
        cashbackReward = cashbackReward,
        multipliersActions = multipliersActions ?: throw Util.missingProperty("multipliersActions",
            "multipliersActions", reader),
        totalSequentialCoins = totalSequentialCoins,
        totalOriginalSequentialCoins = totalOriginalSequentialCoins,
        totalBonusCoins = totalBonusCoins,
        totalOriginalBonusCoins = totalOriginalBonusCoins
    )
  }

  /**
   * A null top-level value is rejected, and a caller that needs null support has to wrap the
   * adapter.
   */
  public override fun toJson(writer: JsonWriter, value_: PlaytimeCampaign.EventConfig?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written for every field in table order, and each value, null or not, goes to its
    // delegate.
    writer.beginObject()
    writer.name("sequentialActions")
    rewardActionsAdapter.toJson(writer, value_.sequentialActions)
    writer.name("bonusActions")
    rewardActionsAdapter.toJson(writer, value_.bonusActions)
    writer.name("timeBasedActions")
    rewardActionsAdapter.toJson(writer, value_.timeBasedActions)
    writer.name("cpaActions")
    rewardActionsAdapter.toJson(writer, value_.cpaActions)
    writer.name("totalCoinsCollected")
    integerAdapter.toJson(writer, value_.totalCoinsCollected)
    writer.name("totalCoinsPossible")
    integerAdapter.toJson(writer, value_.totalCoinsPossible)
    writer.name("secondsToNextLevel")
    integerAdapter.toJson(writer, value_.secondsToNextLevel)
    writer.name("totalOriginalCoinsPossible")
    integerAdapter.toJson(writer, value_.totalOriginalCoinsPossible)
    writer.name("cashbackReward")
    cashbackRewardAdapter.toJson(writer, value_.cashbackReward)
    writer.name("multipliersActions")
    multiplierActionsAdapter.toJson(writer, value_.multipliersActions)
    writer.name("totalSequentialCoins")
    integerAdapter.toJson(writer, value_.totalSequentialCoins)
    writer.name("totalOriginalSequentialCoins")
    integerAdapter.toJson(writer, value_.totalOriginalSequentialCoins)
    writer.name("totalBonusCoins")
    integerAdapter.toJson(writer, value_.totalBonusCoins)
    writer.name("totalOriginalBonusCoins")
    integerAdapter.toJson(writer, value_.totalOriginalBonusCoins)
    writer.endObject()
  }
}
