package com.hr.extensions

/**
 * Use this when you want to get rid of unused warnings but the result doesn't need to be used.
 */
val Any?.safe: Unit
    get() = Unit

@JvmName("getSafeOf")
fun Any?.getSafe() = safe

/**
 * Keeps pair order, first then second, e.g. [(1,2),(3,4)] gives [1,2,3,4].
 */
fun <T> Collection<Pair<T, T>>.flattenPairs(): Collection<T> = fold(mutableListOf()) { a, b -> a.addAll(listOf(b.first, b.second)); a }
