/*
 * Task that passes one click info to every listener held by the click listener registry at the
 * time it runs.
 */
package io.privonor.core.net

class ListenersDispatcher internal constructor(
    private val target: ClickInfo
) : () -> Unit {

    override fun invoke() {
        ClickListenerRegistry.getListeners().forEach { it(target) }
    }
}
