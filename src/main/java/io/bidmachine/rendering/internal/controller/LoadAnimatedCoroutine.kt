/*
 * Fetches a cached object by key, checks it against clazz, and posts an AdformFinalizeRunnable
 * that hides it with the given spec. If the entry is missing or does not match, the controller is
 * told and onError runs instead.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.model.animation.AnimationSpec
import io.bidmachine.rendering.utils.ThreadUtils
import io.bidmachine.util.Base64Utils
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.loadAnimated(
    controller: RenderController2,
    key: String,
    name: String,
    onError: () -> Unit,
    clazz: Class<*>,
    spec: AnimationSpec,
    onEnd: () -> Unit,
) {
    val cached = controller.findCached(key)
    if (cached == null) {
        controller.reportMissing(name, key)
        onError.invoke()
        return
    }
    val obj = Base64Utils.castOrNull(clazz, cached)
    if (obj == null) {
        controller.reportTypeMismatch(name, key, clazz.simpleName)
        onError.invoke()
        return
    }
    // onError and onEnd go along with the runnable, so a failure inside hide also reaches onError.
    ThreadUtils.post(
        AdformFinalizeRunnable(
            target = obj,
            scope = this,
            onError = onError,
            spec = spec,
            onEnd = onEnd,
        )
    )
}
