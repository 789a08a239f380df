/*
 * Lifecycle of a task as not started, in progress or completed. fromResult maps a
 * TaskCompletionResult onto the matching completed state and keeps a failure's cause.
 */
package io.privonor.utils

sealed class TaskState{
    companion object {
        fun fromResult(result: TaskCompletionResult) : TaskState{
            return when( result ) {
                is TaskCompletionResult.Failure -> Completed.Failure(result.cause)
                TaskCompletionResult.Success -> Completed.Success
            }
        }
    }

    sealed class Completed : TaskState() {
        data object Success : Completed()
        data class Failure(val cause: Exception? = null) : Completed()
    }

    data object NotStarted : TaskState()
    data object InProgress : TaskState()
}
