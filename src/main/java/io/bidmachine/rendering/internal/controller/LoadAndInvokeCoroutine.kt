package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.utils.ThreadUtils
import io.bidmachine.util.Base64Utils
import kotlinx.coroutines.CoroutineScope

// Looks up the element, checks its type and quits it on the main thread.
internal suspend fun CoroutineScope.loadAndInvoke(
    controller: AdPhaseControllerImpl,
    key: String,
    value: String,
    clazz: Class<*>,
) {
    // A missing element is reported and nothing is quit.
    val task = controller.lookup(value)
    if (task == null) {
        controller.notifyNotFound(key, value)
        return
    }
    // Reports a type mismatch using the simple name of clazz and stops, so quit is never attempted
    // on an unchecked object.
    val result = Base64Utils.castTo(clazz, task)
    if (result == null) {
        controller.notifyWrongType(key, value, clazz.simpleName)
        return
    }
    ThreadUtils.runOnMainThread(InvokeQuitRunnable(result, this))
}
