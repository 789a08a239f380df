/*
 * Acts as a one-shot completion latch. The first complete stores the result and notifies waiting
 * listeners once, and later completes are ignored until reset. Listeners added after completion
 * run immediately.
 */
package io.privonor.utils

internal class LifecycleCompletableStep {

    val isCompleted: Boolean
        get() = result != null

    var result: TaskCompletionResult? = null
        private set
    private val listeners: MutableList<(TaskCompletionResult) -> Unit> = arrayListOf()

    fun complete(result: TaskCompletionResult) {
        if (isCompleted) {
            return
        }

        this.result = result

        for (listener in listeners) {
            listener(result)
        }

        listeners.clear()
    }

    /**
     * With clearListeners false, queued listeners survive and fire on the next complete.
     */
    fun reset(clearListeners: Boolean = true) {
        result = null

        if (clearListeners) {
            listeners.clear()
        }
    }

    fun wait(listener: (TaskCompletionResult) -> Unit) {
        result?.also {
            listener(it)
            return
        }

        listeners.add(listener)
    }
}
