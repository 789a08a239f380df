package io.privonor.core.net

/**
 * Checks whether a throwable, or any cause in its chain, is an instance of a given class.
 */
internal object ThrowableUtils {
    fun hasCauseOfType(t: Throwable?, expectedType: Class<*>): Boolean {
        if (t == null) {
            return false
        }

        // This recurses down the cause chain; reaching null ends the walk with false.
        return if (expectedType.isInstance(t)) true else hasCauseOfType(t.cause, expectedType)
    }
}
