/*
 * Converts values to Int: any Number truncates, so 3.9 becomes 3, strings are parsed, and other
 * types give null.
 */
package io.bidmachine.util.conversion

class IntegerConverter : ValueConverter<Int>() {

    override fun parseObject(value: Any): Int? = when (value) {
        is Number -> value.toInt()
        is String -> convertString(value)
        else -> null
    }

    override fun parseString(value: String): Int? = runCatching {
        value.toInt()
    }.getOrNull()
}
