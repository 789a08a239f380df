/*
 * Passes a value to the wrapped callback only while the condition is active; otherwise the value
 * is dropped.
 */
package io.privonor.foundation

internal class ConditionalCallback(
    private val condition: ConditionCheck,
    private val callback: (Any?) -> Unit
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        if (condition.isActive()) {
            callback.invoke(value)
        }
    }
}
