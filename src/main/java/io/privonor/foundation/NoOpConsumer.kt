/*
 * A one-argument function that ignores its argument and does nothing.
 */
package io.privonor.foundation

internal object NoOpConsumer : (Any?) -> Unit {
    override fun invoke(o: Any?) {}
}
