/*
 * Holds a FlagValue and a RenderModel, and when run binds the flag's payload together with the
 * model to a ClickResolver target.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.ClickResolver
import io.bidmachine.rendering.internal.MainThreadRunnable
import io.bidmachine.rendering.model.RenderModel
import io.bidmachine.util.FlagValue
import kotlinx.coroutines.CoroutineScope

class NotifyPayloadRunnable(
    target: Any,
    scope: CoroutineScope,
    flagValue: FlagValue,
    model: RenderModel,
) : MainThreadRunnable {
    private val target: Any = target
    private val scope: CoroutineScope = scope
    private val flagValue: FlagValue = flagValue
    private val model: RenderModel = model

    /**
     * Only the payload is read from flagValue, and a target that is not a ClickResolver makes the
     * cast throw ClassCastException.
     */
    override fun onRun() {
        (target as ClickResolver).bind(flagValue.payload, model)
    }
}
