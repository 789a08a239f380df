/*
 * Logs a failed login finish as a warning with the error attached, then forwards the error to the
 * failure callback.
 */
package io.privonor.foundation

import io.privonor.johttp.HttpError

internal class LoginFinishErrorHandler(
    private val holder: FoundationClient,
    private val onFailure: LoginFinishErrorMapper,
) : (HttpError) -> Unit {
    override fun invoke(e: HttpError) {
        holder.logger?.warn("Login finish failed")?.withTag(LogTags.foundation, LogTags.passkey)?.withError(e)?.log()
        onFailure(e)
        return
    }
}
