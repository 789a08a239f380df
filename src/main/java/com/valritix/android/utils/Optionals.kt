package com.valritix.android.utils

import com.google.firebase.perf.util.Optional

/** Rx streams carry no nulls: a value that may be null travels as an Optional. */
fun <T> T?.getOptional(): Optional<T> = Optional.fromNullable(this)

@JvmName("optionalOf")
fun <T> getOptional(value: T?): Optional<T> = value.getOptional()

/** The value, or null when absent. */
val <T> Optional<T>.value: T? get() = if (isAvailable) get() else null

@JvmName("valueOf")
fun <T> Optional<T>.getValue(): T? = value
