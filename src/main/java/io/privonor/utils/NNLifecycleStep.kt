/*
 * Holds a value that arrives later. Actions queued before onDataReady run when it is called, and
 * actions added after that run at once with the stored value.
 */
package io.privonor.utils

internal class NNLifecycleStep<T : Any> {
    private var value: T? = null
    private val listeners = ArrayList<(T) -> Unit>()

    fun onDataReady(value: T) {
        this.value = value

        listeners.forEach { listener ->
            listener(value)
        }
        listeners.clear()
    }

    fun wait(action: (T) -> Unit) {
        val value = value
        if (value != null) {
            action(value)
        } else {
            listeners.add(action)
        }
    }
}
