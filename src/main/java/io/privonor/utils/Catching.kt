/*
 * Runs a block and returns null if it throws an Exception; Errors still propagate.
 */
package io.privonor.utils

internal inline fun <T> runCatching(block: () -> T): T? =
    try {
        block()
    } catch (e: Exception) {
        null
    }

fun <T> getCatching(block: () -> T): T? =
    try {
        block()
    } catch (e: Exception) {
        null
    }
