package com.valritix.android.extensions

/** Empties the collection, then fills it with [items] in their order. */
fun <T> MutableCollection<T>.replaceWith(items: Iterable<T>) {
    clear()
    addAll(items)
}
