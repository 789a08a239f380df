/*
 * Fetches a cached object by key and, if it can be used as clazz, posts an ApplyVisibilityRunnable
 * to show or hide it.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.utils.ThreadUtils
import io.bidmachine.util.Base64Utils
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.loadVisibility(
    controller: RenderController2,
    key: String,
    name: String,
    clazz: Class<*>,
    visible: Boolean,
) {
    // A missing entry or a failed cast is only reported to the controller, and nothing is posted.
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
    ThreadUtils.post(ApplyVisibilityRunnable(obj, this, visible))
}
