/*
 * Converts between a JSON object and PlaytimeCampaign.PlaytimeCashbackRewardEvent, which has an
 * integer coins field and two string timestamps. All three fields are optional and are stored
 * exactly as their delegates return them. Unknown keys are skipped.
 */
package io.privonor.sdk.studio

import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonWriter

class PlaytimeCampaign_PlaytimeCashbackRewardEventJsonAdapter(joshi: Joshi) :
    JsonAdapter<PlaytimeCampaign.PlaytimeCashbackRewardEvent>() {
  public val options: JsonReader.Options = JsonReader.Options.of("coins",
      "processAt", "receivedAt")

  /**
   * This is a boxed Integer adapter, so coins can come back null.
   */
  public val integerAdapter: JsonAdapter<Int?> = joshi.adapter<Int?>(Int::class.javaObjectType,
         "coins")

  /**
   * Used for both processAt and receivedAt. Their text is kept exactly as it arrives, with no date
   * parsing.
   */
  public val stringAdapter: JsonAdapter<String?> = joshi.adapter<String?>(String::class.java,
         "processAt")

  /**
   * The capacity is 66: 21 for the prefix, 44 for the type name and 1 for ')'.
   */
  public override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("PlaytimeCampaign.PlaytimeCashbackRewardEvent").append(')')
  }

  /**
   * If a key repeats, the later value replaces the earlier one. A missing key leaves that field
   * null.
   */
  public override fun fromJson(reader: JsonReader): PlaytimeCampaign.PlaytimeCashbackRewardEvent {
    reader.beginObject()
    var coins: Int? = null
    var processAt: String? = null
    var receivedAt: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          coins = integerAdapter.fromJson(reader)
        }
        1 -> {
          processAt = stringAdapter.fromJson(reader)
        }
        2 -> {
          receivedAt = stringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlaytimeCampaign.PlaytimeCashbackRewardEvent(
        coins = coins,
        processAt = processAt,
        receivedAt = receivedAt
    )
  }

  /**
   * Writes coins, processAt and receivedAt in table order, with null values passed on unchanged.
   */
  public override fun toJson(writer: JsonWriter, value_: PlaytimeCampaign.PlaytimeCashbackRewardEvent?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coins")
    integerAdapter.toJson(writer, value_.coins)
    writer.name("processAt")
    stringAdapter.toJson(writer, value_.processAt)
    writer.name("receivedAt")
    stringAdapter.toJson(writer, value_.receivedAt)
    writer.endObject()
  }
}
