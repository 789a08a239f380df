/*
 * Converts any value to text with toString, and strings pass unchanged.
 */
package io.bidmachine.util.conversion

class StringConverter : ValueConverter<String>() {

    override fun parseObject(value: Any): String = value.toString()
    override fun parseString(value: String): String = value

}
