/*
 * Fetches a cached object by key and, if it can be used as clazz, posts a NotifyIntRunnable that
 * passes value to it.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.utils.ThreadUtils
import io.bidmachine.util.Base64Utils
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.loadInt(
    controller: RenderController2,
    key: String,
    name: String,
    clazz: Class<*>,
    value: Int?,
) {
    // A missing entry or failed cast is only reported to the controller, and nothing is posted.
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
    // value may be null and is passed unchanged to IntReceiver.onValue.
    ThreadUtils.post(NotifyIntRunnable(obj, this, value))
}
