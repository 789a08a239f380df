/*
 * Gender values, each with a byte code and a lowercase name for analytics.
 */
package com.hr.models

enum class Gender(private val value: Byte) {
  Unknown(0),
  Male(1),
  Female(2);

  val analyticsName: String get() = when (this) {
    Unknown -> "unknown"
    Male -> "male"
    Female -> "female"
  }
}
