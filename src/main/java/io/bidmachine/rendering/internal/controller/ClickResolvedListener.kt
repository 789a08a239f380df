/*
 * Handles a click-resolution result for the element under key. When the flag is set, it launches
 * loadPayloadCoroutine on the controller's background dispatcher with the value and model.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.ClickListener
import io.bidmachine.rendering.internal.ClickResolver
import io.bidmachine.rendering.model.RenderModel
import io.bidmachine.util.FlagValue
import kotlinx.coroutines.launch

internal class ClickResolvedListener(
    private val controller: RenderController,
    private val key: String,
    private val model: RenderModel
) : ClickListener<FlagValue> {

    override fun handleResult(input: FlagValue) {
        if (input.isFlag) {
            with(controller) {
                scope.launch(dispatchers.background) {
                    loadPayloadCoroutine(this, key, "onClickResolved", ClickResolver::class.java, input, model)
                }
            }
        }
        // Called for every result, without waiting for the launched work.
        controller.animationListener?.onClickHandled()
    }

}
