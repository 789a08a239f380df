/*
 * Splits a throwable's class name into package and simple name, and records its message and stack
 * trace for JSON output.
 */
package io.privonor.core.net

import org.json.JSONObject

internal class ThrowableEntry(throwable: Throwable) : JsonSerializable {
    val module: String
    val type: String
    val value: String?
    val stacktrace: StackTraceReport

    init {
        // For example, java.io.IOException splits into [java, io, IOException], giving type
        // IOException and module java.io. A class with no package gives an empty module, which
        // toJson leaves out.
        val parts = "\\.".toRegex().split(throwable.javaClass.name).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        type = parts[parts.size - 1]
        module = with(StringBuilder()) {
            for (i in 0 until parts.size - 1) {
                if (i > 0) append('.')
                append(parts[i])
            }
            toString()
        }
        // The message may be null, and org.json's put with a null value drops the key, so value is
        // then absent from the JSON.
        value = throwable.message
        stacktrace = StackTraceReport(throwable)
    }

    override fun toJson(): JSONObject {
        return JSONObject()
            .put("type", type)
            .put("value", value)
            .put("stacktrace", stacktrace.toJson())
            .also {
                if (module.isNotEmpty()) {
                    it.put("module", module)
                }
            }
    }
}
