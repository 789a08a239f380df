/*
 * Resolves the payload under key to the requested class and posts an AnimationTask to the main
 * thread with the animation and both callbacks. Every failure path here reports first and then
 * calls onFailure, so a caller waiting on the animation learns it will not start.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.model.animation.AnimationSpec
import io.bidmachine.rendering.utils.ThreadUtils
import io.bidmachine.util.Base64Utils
import kotlinx.coroutines.CoroutineScope

internal fun RenderController.animationCoroutine(
    scope: CoroutineScope,
    key: String,
    methodName: String,
    onFailure: () -> Unit,
    type: Class<*>,
    animation: AnimationSpec,
    onComplete: () -> Unit
) {
    val payload = findPayload(key)
    if (payload != null) {
        // null when the payload is not an instance of the requested type
        val target = Base64Utils.castTo(type, payload)
        if (target != null) {
            ThreadUtils.runOnMain(AnimationTask(target, scope, onFailure, animation, onComplete))
        } else {
            reportWrongType(methodName, key, type.simpleName)
            onFailure()
        }
    } else {
        reportMissing(methodName, key)
        onFailure()
    }
}
