/*
 * Adds invoke operators to a scheduled executor so it can be called like a function to run a task
 * now or after a delay.
 */
package io.privonor.executor

import io.privonor.utils.Time

internal open class JoExecutor(
    val type: Type,
    poolSize: Int = 1,
    onError: (Type, String, Throwable) -> Unit
) : AbstractScheduledExecutor(poolSize, UncaughtErrorHandler(onError, type)) {

    operator fun invoke(task: () -> Unit) { execute(task) }

    operator fun invoke(delay: Time, task: () -> Unit) { schedule(delay, task) }

    sealed class Type

    companion object {
        fun create(
            poolSize: Int,
            label: String,
            onError: (type: Type, message: String, throwable: Throwable) -> Unit
        ): JoExecutor {
            // Both the error type and the thread names use the given label.
            return JoExecutor(CustomType(label), poolSize, onError).apply {
                threadFactory = NamedThreadFactory.threadFactory(label)
            }
        }
    }
}
