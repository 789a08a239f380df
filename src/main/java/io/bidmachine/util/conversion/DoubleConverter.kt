/*
 * Converts values to Double: Int and Long widen directly, while strings and other objects are
 * parsed from text, and failures give null.
 */
package io.bidmachine.util.conversion

class DoubleConverter : ValueConverter<Double>() {

    override fun parseObject(value: Any): Double? = when (value) {
        is Int -> value.toDouble()
        is Long -> value.toDouble()
        is String -> convertString(value)
        else -> parseString(value.toString())
    }

    override fun parseString(value: String): Double? = runCatching {
        value.toDouble()
    }.getOrNull()
}
