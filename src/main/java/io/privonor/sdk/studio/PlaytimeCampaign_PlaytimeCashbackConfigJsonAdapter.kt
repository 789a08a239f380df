/*
 * Converts between a JSON object and PlaytimeCampaign.PlaytimeCashbackConfig. A six-name table
 * maps keys to branch indexes, and three delegates handle floats, strings and nested reward
 * objects. Every field is optional: absent keys stay null and unknown keys are skipped. toJson
 * writes the six names in table order.
 */
package io.privonor.sdk.studio

import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonWriter

class PlaytimeCampaign_PlaytimeCashbackConfigJsonAdapter(joshi: Joshi) :
    JsonAdapter<PlaytimeCampaign.PlaytimeCashbackConfig>() {
  /**
   * The branch indexes in fromJson match these positions. For example, "completedRewards" is entry
   * 4.
   */
  public val options: JsonReader.Options = JsonReader.Options.of("exchangeRate",
      "cashbackDescription", "maxLimitPerCampaignUSD", "maxLimitPerCampaignCoins",
      "completedRewards", "pendingRewards")

  /**
   * This one boxed-Float adapter covers exchangeRate and both per-campaign limits.
   */
  public val floatAdapter: JsonAdapter<Float?> = joshi.adapter<Float?>(Float::class.javaObjectType,
         "exchangeRate")

  public val stringAdapter: JsonAdapter<String?> = joshi.adapter<String?>(String::class.java,
         "cashbackDescription")

  /**
   * Both completedRewards and pendingRewards are decoded with this single adapter.
   */
  public val cashbackRewardAdapter: JsonAdapter<PlaytimeCampaign.PlaytimeCashbackReward?> =
      joshi.adapter<PlaytimeCampaign.PlaytimeCashbackReward?>(PlaytimeCampaign.PlaytimeCashbackReward::class.java,
      "completedRewards")

  /**
   * The capacity is 61: 21 for the prefix, 39 for the type name and 1 for ')'.
   */
  public override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("PlaytimeCampaign.PlaytimeCashbackConfig").append(')')
  }

  /**
   * No field is checked for presence, so an empty JSON object produces a config with every field
   * null.
   */
  public override fun fromJson(reader: JsonReader): PlaytimeCampaign.PlaytimeCashbackConfig {
    reader.beginObject()
    var exchangeRate: Float? = null
    var cashbackDescription: String? = null
    var maxLimitPerCampaignUSD: Float? = null
    var maxLimitPerCampaignCoins: Float? = null
    var completedRewards: PlaytimeCampaign.PlaytimeCashbackReward? = null
    var pendingRewards: PlaytimeCampaign.PlaytimeCashbackReward? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          exchangeRate = floatAdapter.fromJson(reader)
        }
        1 -> {
          cashbackDescription = stringAdapter.fromJson(reader)
        }
        2 -> {
          maxLimitPerCampaignUSD = floatAdapter.fromJson(reader)
        }
        3 -> {
          maxLimitPerCampaignCoins = floatAdapter.fromJson(reader)
        }
        4 -> {
          completedRewards = cashbackRewardAdapter.fromJson(reader)
        }
        5 -> {
          pendingRewards = cashbackRewardAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlaytimeCampaign.PlaytimeCashbackConfig(
        exchangeRate = exchangeRate,
        cashbackDescription = cashbackDescription,
        maxLimitPerCampaignUSD = maxLimitPerCampaignUSD,
        maxLimitPerCampaignCoins = maxLimitPerCampaignCoins,
        completedRewards = completedRewards,
        pendingRewards = pendingRewards
    )
  }

  /**
   * A null value is refused rather than written as JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: PlaytimeCampaign.PlaytimeCashbackConfig?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("exchangeRate")
    floatAdapter.toJson(writer, value_.exchangeRate)
    writer.name("cashbackDescription")
    stringAdapter.toJson(writer, value_.cashbackDescription)
    writer.name("maxLimitPerCampaignUSD")
    floatAdapter.toJson(writer, value_.maxLimitPerCampaignUSD)
    writer.name("maxLimitPerCampaignCoins")
    floatAdapter.toJson(writer, value_.maxLimitPerCampaignCoins)
    writer.name("completedRewards")
    cashbackRewardAdapter.toJson(writer, value_.completedRewards)
    writer.name("pendingRewards")
    cashbackRewardAdapter.toJson(writer, value_.pendingRewards)
    writer.endObject()
  }
}
