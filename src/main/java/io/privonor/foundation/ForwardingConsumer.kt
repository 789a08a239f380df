/*
 * Casts its argument to HttpFailure and passes it to the wrapped function.
 */
package io.privonor.foundation

internal class ForwardingConsumer(
    private val delegate: (HttpFailure) -> Unit,
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        delegate.invoke(o as HttpFailure)
    }
}
