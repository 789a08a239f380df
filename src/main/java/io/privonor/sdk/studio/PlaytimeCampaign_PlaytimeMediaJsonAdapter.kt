/*
 * Converts between a JSON object and PlaytimeCampaign.PlaytimeMedia, which has two optional
 * strings, portrait and landscape. One string adapter handles both fields, unknown keys are
 * skipped and toJson writes both names in table order.
 */
package io.privonor.sdk.studio

import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonWriter

class PlaytimeCampaign_PlaytimeMediaJsonAdapter(joshi: Joshi) : JsonAdapter<PlaytimeCampaign.PlaytimeMedia>() {
  /**
   * Index 0 is portrait and index 1 is landscape, matching the branches below.
   */
  public val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")

  public val stringAdapter: JsonAdapter<String?> = joshi.adapter<String?>(String::class.java,
         "portrait")

  /**
   * The capacity is 52: 21 for the prefix, 30 for the type name and 1 for ')'.
   */
  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("PlaytimeCampaign.PlaytimeMedia").append(')')
  }

  /**
   * Nothing is required, so an empty object produces media with both fields null.
   */
  public override fun fromJson(reader: JsonReader): PlaytimeCampaign.PlaytimeMedia {
    reader.beginObject()
    var portrait: String? = null
    var landscape: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          portrait = stringAdapter.fromJson(reader)
        }
        1 -> {
          landscape = stringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlaytimeCampaign.PlaytimeMedia(
        portrait = portrait,
        landscape = landscape
    )
  }

  /**
   * A null value is refused, and both names are always written.
   */
  public override fun toJson(writer: JsonWriter, value_: PlaytimeCampaign.PlaytimeMedia?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("portrait")
    stringAdapter.toJson(writer, value_.portrait)
    writer.name("landscape")
    stringAdapter.toJson(writer, value_.landscape)
    writer.endObject()
  }
}
