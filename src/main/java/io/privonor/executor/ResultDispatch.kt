/*
 * Delivers a stored result to the call's success callback, if one is set.
 */
package io.privonor.executor

internal class ResultDispatch<SuccessT>(val call: AsyncCall<SuccessT>, private val result: SuccessT) :
    () -> Unit {
    override fun invoke() {
        call.onSuccessCallback?.invoke(result)
    }
}
