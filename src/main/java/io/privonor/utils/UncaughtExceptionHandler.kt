/*
 * Installs itself as the process-wide default uncaught exception handler and reports through
 * onError any crash whose stack traces reach the given package. It then passes every crash on to
 * the handler it replaced. register and unregister do nothing when repeated, and unregister
 * restores the previous default only while this instance is still installed.
 */
package io.privonor.utils

import java.util.Collections
import java.util.IdentityHashMap

internal class UncaughtExceptionHandler(
    private val packageName: String,
    private val onError: (Pair<Thread, Throwable>) -> Unit
) : Thread.UncaughtExceptionHandler {

    @Volatile
    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    @Volatile
    private var registered = false

    @Suppress("TooGenericExceptionCaught")
    override fun uncaughtException(t: Thread, e: Throwable) {
        try {
            if (isThrownFromPackage(e)) {
                // Errors thrown by onError are swallowed so they do not escape this handler; the
                // finally block still forwards the original crash.
                try {
                    onError(t to e)
                } catch (_: Throwable) {
                }
            }
        } finally {
            previousHandler?.takeIf { it != this }?.uncaughtException(t, e)
        }
    }

    private fun isThrownFromPackage(e: Throwable): Boolean {
        // A visited set keyed by identity stops cycles in cause or suppressed chains from looping
        // the breadth-first search forever.
        val visited = Collections.newSetFromMap(IdentityHashMap<Throwable, Boolean>())
        val queue = ArrayDeque<Throwable>()

        queue.add(e)

        while (queue.isNotEmpty()) {
            val current = queue.removeFirst()
            if (!visited.add(current)) continue

            // Matches the package name exactly or with a dot after it, so a package whose name
            // merely starts with the same text does not count.
            if (current.stackTrace.any {
                    it.className == packageName || it.className.startsWith("$packageName.")
                }
            ) {
                return true
            }

            current.cause?.let { queue.add(it) }
            current.suppressed.forEach { queue.add(it) }
        }

        return false
    }


    @Suppress("unused")
    fun register() {
        if (registered) return
        val default = Thread.getDefaultUncaughtExceptionHandler()
        if (default == this) {
            registered = true
            return
        }
        previousHandler = default
        Thread.setDefaultUncaughtExceptionHandler(this)
        registered = true
    }

    @Suppress("unused")
    fun unregister() {
        if (!registered) return
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler)
        }
        previousHandler = null
        registered = false
    }
}
