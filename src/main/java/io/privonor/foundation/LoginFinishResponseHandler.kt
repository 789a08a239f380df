/*
 * Handles a successful login finish response by tracing the success, then building a LoginFinish
 * from the body's message and rewardsConnectId and passing it to the success callback.
 */
package io.privonor.foundation

import io.privonor.johttp.Response
import io.privonor.passkey.LoginFinish
import io.privonor.passkey.api.LoginFinishResponse

internal class LoginFinishResponseHandler(
    private val holder: FoundationClient,
    private val callback: LoginFinishSuccessHandler,
) : (Response<LoginFinishResponse>) -> Unit {
    override fun invoke(input: Response<LoginFinishResponse>) {
        holder.logger?.trace("Successfully called login finish")?.withTag(LogTags.foundation, LogTags.passkey)?.log()
        val body = input.body
        callback(LoginFinish(body.message, body.rewardsConnectId))
        return
    }
}
