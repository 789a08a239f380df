/*
 * Resolves the payload under key to the requested class and posts a ProgressTask carrying start,
 * end and rate to the main thread. No check is made here on those numbers; a missing or wrongly
 * typed payload is only reported.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.utils.ThreadUtils
import io.bidmachine.util.Base64Utils
import kotlinx.coroutines.CoroutineScope

internal fun RenderController.progressCoroutine(
    scope: CoroutineScope,
    key: String,
    methodName: String,
    type: Class<*>,
    start: Long,
    end: Long,
    rate: Float
) {
    val payload = findPayload(key)
    if (payload != null) {
        // null when the payload is not an instance of the requested type
        val target = Base64Utils.castTo(type, payload)
        if (target != null) {
            ThreadUtils.runOnMain(ProgressTask(target, scope, start, end, rate))
        } else {
            reportWrongType(methodName, key, type.simpleName)
        }
    } else {
        reportMissing(methodName, key)
    }
}
