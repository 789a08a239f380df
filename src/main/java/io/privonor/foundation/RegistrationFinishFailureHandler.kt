/*
 * Casts the failure to HttpError, logs a warning tagged passkey and registration with that error,
 * then forwards the error to the error mapper.
 */
package io.privonor.foundation

import io.privonor.johttp.HttpError

class RegistrationFinishFailureHandler internal constructor(
    private val owner: FoundationClient,
    private val onFailure: RegistrationFinishErrorMapper,
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        val e = o as HttpError
        owner.logger?.warn("Registration finish failed")
            ?.withTag(LogTags.passkey, LogTags.registration)
            ?.withError(e)
            ?.log()
        onFailure.invoke(e)
    }
}
