/*
 * Adapts a Kotlin function to an RxJava Consumer and passes each accepted value straight to it.
 */
package com.valritix.android.main

import io.reactivex.functions.Consumer

internal class MainActivityConsumer(
    private val function: (Any) -> Unit,
) : Consumer<Any> {
    override fun accept(value: Any) {
        function.invoke(value)
    }
}
