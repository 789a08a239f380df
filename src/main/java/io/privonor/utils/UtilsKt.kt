/*
 * Infix helpers on a nullable Boolean: then runs the block only for true, while otherwise runs it
 * for false or null and returns false.
 */
package io.privonor.utils

internal inline infix fun Boolean?.then(block : () -> Unit) : Boolean {
    return when {
        this == true -> {
            block()
            true
        }
        else -> {
            false
        }
    }
}

internal inline infix fun Boolean?.otherwise(block : () -> Unit) :  Boolean {
    return when {
        this != true -> {
            block()
            this?: false
        }
        else -> {
            true
        }
    }
}
