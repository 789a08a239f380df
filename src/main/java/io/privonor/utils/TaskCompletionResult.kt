/*
 * Outcome of a task: a success, or a failure with an optional cause.
 */
package io.privonor.utils

sealed class TaskCompletionResult(val name :String) {
    data object Success : TaskCompletionResult("Success")
    data class Failure(val cause: Exception? = null) : TaskCompletionResult("Failure")
}
