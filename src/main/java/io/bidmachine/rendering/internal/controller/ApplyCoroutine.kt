/*
 * Resolves the payload under key to the requested class on the calling thread, then posts an
 * ApplyTask carrying value to the main thread. A missing payload or one of another type is only
 * reported, and value is then dropped.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.iab.utils.ApplyValue
import io.bidmachine.rendering.utils.ThreadUtils
import io.bidmachine.util.Base64Utils
import kotlinx.coroutines.CoroutineScope

internal fun RenderController.applyCoroutine(
    scope: CoroutineScope,
    key: String,
    methodName: String,
    type: Class<*>,
    value: ApplyValue
) {
    val payload = findPayload(key)
    if (payload != null) {
        // null when the payload is not an instance of the requested type
        val target = Base64Utils.castTo(type, payload)
        if (target != null) {
            ThreadUtils.runOnMain(ApplyTask(target, scope, value))
        } else {
            reportWrongType(methodName, key, type.simpleName)
        }
    } else {
        reportMissing(methodName, key)
    }
}
