/*
 * A no-argument function that does nothing when invoked.
 */
package io.privonor.foundation

internal object NoOpAction2 : () -> Unit {
    override fun invoke() {}
}
