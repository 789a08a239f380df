package com.minolin.tapsdk

internal class SetUserIdentifierAction(private val userIdentifier: String) : () -> Unit {
    override fun invoke() {
        MinoLin.orchestrator?.apply {
            // The identifier is inserted between single quotes without escaping.
            evaluateJavascript("updateCurrentUser('${userIdentifier}')")
        }
    }
}
