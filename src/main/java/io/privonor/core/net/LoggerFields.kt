/*
 * Map of string log fields that can be copied from another instance or built from a map of
 * arbitrary values.
 */
package io.privonor.core.net

internal class LoggerFields() {
    val fields: HashMap<String, String> = HashMap()

    constructor(loggerFields: LoggerFields): this() {
        this.fields.putAll(loggerFields.fields)
    }

    constructor(newFields: HashMap<String, Any?>) : this() {
        newFields.forEach { (key, value) ->
            addField(key, value)
        }
    }

    fun addField(key: String, value: Any?) = apply {
        // Empty keys are dropped, and values are stored through toString, so a null value becomes
        // "null".
        if (key.isNotEmpty()) {
            fields[key] = value.toString()
        }
    }
}
