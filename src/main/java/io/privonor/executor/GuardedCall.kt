/*
 * Runs a block with its success and failure handlers, and routes any exception the block throws
 * into the failure handler rather than the executor.
 */
package io.privonor.executor

internal class GuardedCall<SuccessT>(
    val block: (ResultHandler<SuccessT>, FailureHandler) -> Unit,
    val onSuccess: ResultHandler<SuccessT>,
    val onFailure: FailureHandler
) : () -> Unit {
    override fun invoke() {
        try {
            block.invoke(onSuccess, onFailure)
        } catch (exception: Exception) {
            onFailure.invoke(exception)
        }
    }
}
