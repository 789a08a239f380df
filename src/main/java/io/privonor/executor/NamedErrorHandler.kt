/*
 * Forwards an error to the wrapped reporter with RetryDispatch.type and a name built from the
 * label and the current thread, for example "io (worker-2)"; the incoming type and name are
 * ignored.
 */
package io.privonor.executor

/** Decorates a reporter with the label-prefixed thread name. */
internal class NamedErrorHandler(
    private val handler: (JoExecutor.Type, String, Throwable) -> Unit,
    private val label: String
) : (JoExecutor.Type, String, Throwable) -> Unit {
    override fun invoke(type: JoExecutor.Type, name: String, error: Throwable) {
        val threadName = Thread.currentThread().name
        handler.invoke(RetryDispatch.type, "$label ($threadName)", error)
    }
}
