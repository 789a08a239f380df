/*
 * Fetches a cached object by key and, if it can be used as clazz, posts a NotifyPayloadRunnable
 * that binds the flag's payload and the model to it.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.model.RenderModel
import io.bidmachine.rendering.utils.ThreadUtils
import io.bidmachine.util.Base64Utils
import io.bidmachine.util.FlagValue
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.loadPayload(
    controller: RenderController2,
    key: String,
    name: String,
    clazz: Class<*>,
    flagValue: FlagValue,
    model: RenderModel,
) {
    // A missing entry or a failed cast is only reported to the controller, and the function
    // returns without posting.
    val cached = controller.findCached(key)
    if (cached == null) {
        controller.reportMissing(name, key)
        return
    }
    val obj = Base64Utils.castOrNull(clazz, cached)
    if (obj == null) {
        controller.reportTypeMismatch(name, key, clazz.simpleName)
        return
    }
    // Only flagValue.payload and model are used later, in ClickResolver.bind.
    ThreadUtils.post(NotifyPayloadRunnable(obj, this, flagValue, model))
}
