/*
 * Looks up the payload stored under key and checks it against the requested class. On a match it
 * posts an ActionTask to the main thread; otherwise it reports a missing or wrongly typed payload
 * under methodName, and no action runs.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.utils.ThreadUtils
import io.bidmachine.util.Base64Utils
import kotlinx.coroutines.CoroutineScope

internal fun RenderController.actionCoroutine(
    scope: CoroutineScope,
    key: String,
    methodName: String,
    type: Class<*>
) {
    val payload = findPayload(key)
    if (payload != null) {
        // null when the payload is not an instance of the requested type
        val target = Base64Utils.castTo(type, payload)
        if (target != null) {
            ThreadUtils.runOnMain(ActionTask(target, scope))
        } else {
            reportWrongType(methodName, key, type.simpleName)
        }
    } else {
        reportMissing(methodName, key)
    }
}
