/*
 * Converts values to Float: Int and Long convert directly, a Double 0.5 is parsed through its text
 * "0.5", and failures give null.
 */
package io.bidmachine.util.conversion

class FloatConverter : ValueConverter<Float>() {

    override fun parseObject(value: Any): Float? = when (value) {
        is Int -> value.toFloat()
        is Long -> value.toFloat()
        is String -> convertString(value)
        else -> parseString(value.toString())
    }

    override fun parseString(value: String): Float? = runCatching {
        value.toFloat()
    }.getOrNull()
}
