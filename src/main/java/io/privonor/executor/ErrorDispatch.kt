/*
 * Delivers a stored exception to the call's failure callback, if one is set.
 */
package io.privonor.executor

internal class ErrorDispatch(val call: AsyncCall<*>, private val error: Exception) :
    () -> Unit {
    override fun invoke() {
        call.onFailureCallback?.invoke(error)
    }
}
