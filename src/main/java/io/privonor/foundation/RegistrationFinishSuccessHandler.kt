/*
 * Casts the result to Response, logs a trace message tagged passkey and registration, then passes
 * the body's resultMessage, read after casting the body to RegisterFinishResponse, to the success
 * handler.
 */
package io.privonor.foundation

import io.privonor.johttp.Response
import io.privonor.passkey.api.RegisterFinishResponse

class RegistrationFinishSuccessHandler internal constructor(
    private val owner: FoundationClient,
    private val onSuccess: RegistrationSuccessHandler,
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        val response = o as Response
        owner.logger?.trace("Successfully called registration finish")
            ?.withTag(LogTags.passkey, LogTags.registration)
            ?.log()
        onSuccess.invoke((response.body as RegisterFinishResponse).resultMessage)
    }
}
