/*
 * Adapts a Credential Manager get-credential callback. The returned credential must be a
 * PublicKeyCredential, whose authentication JSON goes to the ConditionalCallback. Failures and any
 * other credential type go to the PasskeyErrorForwarder.
 */
package io.privonor.foundation

import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialResponse
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.GetCredentialException

internal class GetCredentialCallback(
    private val passkeyErrorForwarder: PasskeyErrorForwarder,
    private val conditionalCallback: ConditionalCallback
) : CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {

    override fun onError(e: GetCredentialException) {
        // The GetCredentialException is kept as the cause of the new Exception, so callers can
        // still reach it.
        passkeyErrorForwarder(Exception("Credential fetch failed.", e))
    }

    override fun onResult(result: GetCredentialResponse) {
        // A credential that is not a PublicKeyCredential gives null here and is reported as an
        // IllegalStateException.
        val authentication = result.credential as? PublicKeyCredential
        val responseJson = authentication?.authenticationResponseJson
        if (responseJson != null) {
            conditionalCallback(responseJson)
        } else {
            passkeyErrorForwarder(
                IllegalStateException(
                    "Incorrect response type received for get credential request."
                )
            )
        }
    }
}
