/*
 * Finds the payload under key and, if it is an instance of type, posts a TimedTask carrying time
 * to the main thread. Otherwise it reports a missing or wrongly typed payload under methodName,
 * and time is dropped.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.utils.ThreadUtils
import io.bidmachine.util.Base64Utils
import kotlinx.coroutines.CoroutineScope

internal fun RenderController.timedCoroutine(
    scope: CoroutineScope,
    key: String,
    methodName: String,
    type: Class<*>,
    time: Long
) {
    val payload = findPayload(key)
    if (payload != null) {
        // null when the payload is not an instance of the requested type
        val target = Base64Utils.castTo(type, payload)
        if (target != null) {
            ThreadUtils.runOnMain(TimedTask(target, scope, time))
        } else {
            reportWrongType(methodName, key, type.simpleName)
        }
    } else {
        reportMissing(methodName, key)
    }
}
