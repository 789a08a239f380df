/*
 * Converts between a JSON object and PlaytimeCampaign.PlaytimePromotion, which has five string
 * fields and one float boost factor. Each key is matched to a table index, its value is decoded by
 * the string or float delegate, and the promotion is built once the object is closed. No field is
 * required, and unknown keys are skipped. toJson writes the six names in table order.
 */
package io.privonor.sdk.studio

import io.privonor.joshi.Joshi
import io.privonor.joshi.JsonAdapter
import io.privonor.joshi.JsonReader
import io.privonor.joshi.JsonWriter

class PlaytimeCampaign_PlaytimePromotionJsonAdapter(joshi: Joshi) :
    JsonAdapter<PlaytimeCampaign.PlaytimePromotion>() {
  /**
   * The position of each name is its branch number in fromJson. For example, "boostFactor" is
   * entry 2 and "targetingType" is entry 5.
   */
  public val options: JsonReader.Options = JsonReader.Options.of("name",
      "promotionDescription", "boostFactor", "startTime", "endTime", "targetingType")

  /**
   * Shared by name, promotionDescription, startTime, endTime and targetingType. The times stay as
   * raw text.
   */
  public val stringAdapter: JsonAdapter<String?> = joshi.adapter<String?>(String::class.java, "name")

  /**
   * This is a boxed Float, so boostFactor can be null. It is used only for that field.
   */
  public val floatAdapter: JsonAdapter<Float?> = joshi.adapter<Float?>(Float::class.javaObjectType,
         "boostFactor")

  /**
   * The capacity is 56: 21 for the prefix, 34 for the type name and 1 for ')'.
   */
  public override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("PlaytimeCampaign.PlaytimePromotion").append(')')
  }

  /**
   * Every field starts null and is set only when its key appears. If a key repeats, the last value
   * wins.
   */
  public override fun fromJson(reader: JsonReader): PlaytimeCampaign.PlaytimePromotion {
    reader.beginObject()
    var name: String? = null
    var promotionDescription: String? = null
    var boostFactor: Float? = null
    var startTime: String? = null
    var endTime: String? = null
    var targetingType: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader)
        }
        1 -> {
          promotionDescription = stringAdapter.fromJson(reader)
        }
        2 -> {
          boostFactor = floatAdapter.fromJson(reader)
        }
        3 -> {
          startTime = stringAdapter.fromJson(reader)
        }
        4 -> {
          endTime = stringAdapter.fromJson(reader)
        }
        5 -> {
          targetingType = stringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Closing the object here means the reader is positioned after this promotion when the method
    // returns.
    reader.endObject()
    return PlaytimeCampaign.PlaytimePromotion(
        name = name,
        promotionDescription = promotionDescription,
        boostFactor = boostFactor,
        startTime = startTime,
        endTime = endTime,
        targetingType = targetingType
    )
  }

  /**
   * A null value is refused. Otherwise each field's name is written in table order and its value
   * is passed to the matching delegate, null or not.
   */
  public override fun toJson(writer: JsonWriter, value_: PlaytimeCampaign.PlaytimePromotion?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("promotionDescription")
    stringAdapter.toJson(writer, value_.promotionDescription)
    writer.name("boostFactor")
    floatAdapter.toJson(writer, value_.boostFactor)
    writer.name("startTime")
    stringAdapter.toJson(writer, value_.startTime)
    writer.name("endTime")
    stringAdapter.toJson(writer, value_.endTime)
    writer.name("targetingType")
    stringAdapter.toJson(writer, value_.targetingType)
    writer.endObject()
  }
}
