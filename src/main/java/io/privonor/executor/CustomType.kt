package io.privonor.executor

/** Bridges a caller-supplied label into the typed [JoExecutor.Type] hierarchy. */
internal data class CustomType(internal val label: String) : JoExecutor.Type() {
    /**
     * Prints the label so custom types stay distinguishable in logs.
     */
    override fun toString(): String = "Custom(label=$label)"
}
