/*
 * Passes a PasskeyException to the wrapped callback only while the condition is active, so errors
 * that arrive after it turns inactive are dropped.
 */
package io.privonor.foundation

import io.privonor.passkey.PasskeyException

internal class ConditionalPasskeyCallback(
    private val condition: ConditionCheck,
    private val callback: (PasskeyException) -> Unit
) : (PasskeyException) -> Unit {

    override fun invoke(error: PasskeyException) {
        if (condition.isActive()) {
            callback.invoke(error)
        }
    }
}
