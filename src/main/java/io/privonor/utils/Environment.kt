/*
 * onDebug never runs its task, because debug always returns false.
 */
package io.privonor.utils

internal val debug: Boolean
    get() = false

internal fun onDebug(task: () -> Unit) {
    if (debug) {
        task()
    }
}
