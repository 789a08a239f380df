/*
 * Fetches a cached object by key and, if it can be used as clazz, posts an ApplyFlagRunnable to
 * set its clickable state.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.utils.ThreadUtils
import io.bidmachine.util.Base64Utils
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.loadCachedObject(
    controller: RenderController2,
    key: String,
    name: String,
    clazz: Class<*>,
    flag: Boolean,
) {
    // A missing entry or a failed cast is only reported to the controller, and the function then
    // returns without posting anything.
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
    ThreadUtils.post(ApplyFlagRunnable(obj, this, flag))
}
