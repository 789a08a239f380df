/*
 * Adapts a RenderEventListener to a () -> Unit function.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.event.RenderEventListener

internal class LayoutChangedReference(
    private val receiver: RenderEventListener,
) : () -> Unit {

    fun onLayoutChanged() {
        receiver.onLayoutChanged()
    }

    /**
     * Calling the function form forwards straight to the listener's onLayoutChanged.
     */
    override fun invoke() = onLayoutChanged()

}
