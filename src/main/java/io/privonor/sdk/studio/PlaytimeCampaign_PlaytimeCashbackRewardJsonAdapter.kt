/*
 * Converts between a JSON object and PlaytimeCampaign.PlaytimeCashbackReward, which holds an
 * optional coin total and a required list of events. Each event in the list is decoded by the
 * adapter that eventsAdapter gets from Joshi. A null or missing events value causes an error,
 * while totalCoins can be left out.
 */
package io.privonor.sdk.studio

import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonWriter
import io.privonor.joshi.Types
import io.privonor.joshi.internal.Util

class PlaytimeCampaign_PlaytimeCashbackRewardJsonAdapter(joshi: Joshi) :
    JsonAdapter<PlaytimeCampaign.PlaytimeCashbackReward>() {
  /**
   * Index 0 is totalCoins and index 1 is events, and fromJson's branches follow this order.
   */
  public val options: JsonReader.Options = JsonReader.Options.of("totalCoins", "events")

  public val integerAdapter: JsonAdapter<Int?> = joshi.adapter<Int?>(Int::class.javaObjectType,
         "totalCoins")

  /**
   * The type is a parameterized List of PlaytimeCashbackRewardEvent, so each element goes through
   * that element type's adapter.
   */
  public val eventsAdapter: JsonAdapter<List<PlaytimeCampaign.PlaytimeCashbackRewardEvent>> =
      joshi.adapter<List<PlaytimeCampaign.PlaytimeCashbackRewardEvent>>(Types.newParameterizedType(List::class.java,
      PlaytimeCampaign.PlaytimeCashbackRewardEvent::class.java), "events")

  /**
   * The capacity is 61: 21 for the prefix, 39 for the type name and 1 for ')'.
   */
  public override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("PlaytimeCampaign.PlaytimeCashbackReward").append(')')
  }

  /**
   * Two failure points exist. An explicit null for events throws immediately, and a missing events
   * key throws after endObject.
   */
  public override fun fromJson(reader: JsonReader): PlaytimeCampaign.PlaytimeCashbackReward {
    reader.beginObject()
    var totalCoins: Int? = null
    var events: List<PlaytimeCampaign.PlaytimeCashbackRewardEvent>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          totalCoins = integerAdapter.fromJson(reader)
        }
        1 -> {
          // An empty events array passes, because only null is rejected.
          events = eventsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("events", "events",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlaytimeCampaign.PlaytimeCashbackReward(
        totalCoins = totalCoins,
        events = events ?: throw Util.missingProperty("events", "events", reader)
    )
  }

  /**
   * Writes totalCoins and then events. A null value is refused.
   */
  public override fun toJson(writer: JsonWriter, value_: PlaytimeCampaign.PlaytimeCashbackReward?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("totalCoins")
    integerAdapter.toJson(writer, value_.totalCoins)
    writer.name("events")
    eventsAdapter.toJson(writer, value_.events)
    writer.endObject()
  }
}
