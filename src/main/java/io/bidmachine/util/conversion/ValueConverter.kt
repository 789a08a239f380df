/*
 * Typed converter base: null input, or a parse that yields null, falls back to the default, so
 * converting "abc" to Int with default 5 gives 5.
 */
package io.bidmachine.util.conversion

abstract class ValueConverter<T : Any> : Converter<T> {

    override fun convertString(value: String?, defaultValue: T?): T? {
        return value?.let { parseString(value) } ?: defaultValue
    }

    open fun convertValue(value: Any?, defaultValue: T?): T? =
        value?.let { parseObject(value) } ?: defaultValue

    protected abstract fun parseObject(value: Any): T?
    protected abstract fun parseString(value: String): T?
}
