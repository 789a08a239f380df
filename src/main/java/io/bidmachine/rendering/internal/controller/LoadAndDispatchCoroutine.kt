package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.utils.ThreadUtils
import io.bidmachine.util.Base64Utils
import kotlinx.coroutines.CoroutineScope

// Looks up the element, checks its type and hands it the string on the main thread.
internal suspend fun CoroutineScope.loadAndDispatch(
    controller: AdPhaseControllerImpl,
    key: String,
    value: String,
    clazz: Class<*>,
    method: String,
) {
    // Nothing is posted to the main thread if the lookup fails. The controller is told which key
    // and value were missing, and the function returns.
    val task = controller.lookup(value)
    if (task == null) {
        controller.notifyNotFound(key, value)
        return
    }
    // A found element of the wrong type is reported with the expected simple class name and is
    // never dispatched.
    val result = Base64Utils.castTo(clazz, task)
    if (result == null) {
        controller.notifyWrongType(key, value, clazz.simpleName)
        return
    }
    // The string passed here is the method argument, not the lookup value. The cast result is
    // posted, so its later cast in onRun should match the class checked here.
    ThreadUtils.runOnMainThread(DispatchStringRunnable(result, this, method))
}
