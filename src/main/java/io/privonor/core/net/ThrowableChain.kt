/*
 * Flattens a throwable and its chain of causes into an ordered list of entries, outermost first.
 * It serializes them as a JSON array under the key values.
 */
package io.privonor.core.net

import java.util.ArrayDeque
import org.json.JSONObject

internal class ThrowableChain(t: Throwable) : JsonSerializable {
    val causes: ArrayDeque<ThrowableEntry> = ArrayDeque()

    init {
        // The visited set ends the walk when a cause points back to a throwable already recorded.
        // For example, a chain A, B, A yields two entries instead of looping forever.
        val visited = mutableSetOf<Throwable>()
        var t: Throwable? = t
        while (t != null && t !in visited) {
            causes.add(ThrowableEntry(t))
            visited.add(t)
            t = t.cause
        }
    }

    override fun toJson(): JSONObject {
        return JSONObject().put("values", JsonConverter.toJsonArray(causes))
    }
}
