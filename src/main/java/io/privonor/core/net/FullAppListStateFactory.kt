/*
 * Builds a new FullAppListState over the service locator's storage each time it is invoked.
 */
package io.privonor.core.net

internal object FullAppListStateFactory : () -> FullAppListState {
    override fun invoke(): FullAppListState = FullAppListState(ServiceLocator.getStorage())
}
