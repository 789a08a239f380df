package io.privonor.executor

/** Adapts a Java [Runnable] to the Kotlin function type supplied to executors. */
internal class RunnableTask(private val runnable: Runnable) : () -> Unit {
    /**
     * Runs the wrapped Runnable on whatever thread the executor invokes this function on.
     */
    override fun invoke() {
        runnable.run()
    }
}
