/*
 * Unwraps a Firebase performance Optional into a Kotlin nullable, giving null when unavailable.
 */
package com.valritix.android.extensions

import com.google.firebase.perf.util.Optional

fun <T> Optional<T>.getNullable(): T? =
        if (isAvailable) get() else null
