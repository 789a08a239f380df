/*
 * Shared do-nothing callback, passed where a flush needs no completion work.
 */
package io.privonor.foundation

internal class NoOpUnitAction : () -> Unit {
    companion object {
        val instance: NoOpUnitAction = NoOpUnitAction()
    }

    /**
     * no-op
     */
    override fun invoke() {
        return
    }
}
