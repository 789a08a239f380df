package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.utils.ThreadUtils
import io.bidmachine.util.Base64Utils
import kotlinx.coroutines.CoroutineScope

// Looks up the element, checks its type and hands it the integer on the main thread.
internal suspend fun CoroutineScope.loadAndDispatchInteger(
    controller: AdPhaseControllerImpl,
    key: String,
    value: String,
    clazz: Class<*>,
    method: Int?,
) {
    // Same order as the string variant: look up, then check the type, then dispatch. Each failure
    // is reported once and ends the call.
    val task = controller.lookup(value)
    if (task == null) {
        controller.notifyNotFound(key, value)
        return
    }
    val result = Base64Utils.castTo(clazz, task)
    if (result == null) {
        controller.notifyWrongType(key, value, clazz.simpleName)
        return
    }
    // The method argument may be null, and it reaches receive unchanged.
    ThreadUtils.runOnMainThread(DispatchIntegerRunnable(result, this, method))
}
