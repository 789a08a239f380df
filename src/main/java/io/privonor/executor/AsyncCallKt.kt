/*
 * Starts an AsyncCall builder for this scope; nothing runs until register is called.
 */
package io.privonor.executor

import io.privonor.utils.Time

internal fun <R> JoExecutorScope.awaitCallbackWithTimeout(timeout: Time): AsyncCall<R> {
    return AsyncCall(this, timeout)
}
