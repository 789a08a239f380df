/*
 * build copies requestId into a StringBuilder of the given initial capacity and returns it as a
 * String.
 */
package io.privonor.foundation

object StringBuilderUtils {

    fun build(requestId: String, initialCapacity: Int, expression: String): String {
        // A negative initialCapacity makes the StringBuilder constructor throw
        // NegativeArraySizeException.
        return StringBuilder(initialCapacity)
            .append(requestId)
            .toString()
    }
}
