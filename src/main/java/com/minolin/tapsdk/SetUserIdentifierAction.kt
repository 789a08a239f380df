package com.minolin.tapsdk

import org.json.JSONObject

internal class SetUserIdentifierAction(private val userIdentifier: String) : () -> Unit {
    override fun invoke() {
        MinoLin.orchestrator?.apply {
            // The identifier is passed as a quoted and escaped string literal.
            evaluateJavascript("updateCurrentUser(${JSONObject.quote(userIdentifier)})")
        }
    }
}
