/*
 * Converts values to Long: any Number truncates toward zero, strings are parsed, and other types
 * or unparsable text give null.
 */
package io.bidmachine.util.conversion

class LongConverter : ValueConverter<Long>() {

    override fun parseObject(value: Any): Long? = when (value) {
        is Number -> value.toLong()
        is String -> convertString(value)
        else -> null
    }

    override fun parseString(value: String): Long? = runCatching {
        value.toLong()
    }.getOrNull()
}
