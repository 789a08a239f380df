/*
 * Shared do-nothing callback for callers needing no completion work.
 */
package io.privonor.foundation

internal class NoOpAction : () -> Unit {
    companion object {
        val instance: NoOpAction = NoOpAction()
    }

    /**
     * no-op
     */
    override fun invoke() {
        return
    }
}
