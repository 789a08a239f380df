/*
 * Adapts a Credential Manager create-credential callback to this module's forwarders. A successful
 * result is narrowed to a public-key response, and its registration JSON goes to the
 * ConditionalCallback. Failures and unexpected response types go to the ExceptionForwarder.
 */
package io.privonor.foundation

import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.CreateCredentialException

internal class CreateCredentialCallback(
    private val exceptionForwarder: ExceptionForwarder,
    private val conditionalCallback: ConditionalCallback
) : CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> {

    /**
     * The original CreateCredentialException is kept as the cause of the new Exception, so callers
     * can still read it through getCause.
     */
    override fun onError(e: CreateCredentialException) {
        exceptionForwarder(Exception("Credential creation failed.", e))
    }

    override fun onResult(result: CreateCredentialResponse) {
        // Any other response type, or a null registrationResponseJson, takes the else branch and
        // is reported as an IllegalStateException, never as a success.
        val registration = result as? CreatePublicKeyCredentialResponse
        val responseJson = registration?.registrationResponseJson
        if (responseJson != null) {
            conditionalCallback(responseJson)
        } else {
            exceptionForwarder(
                IllegalStateException(
                    "Incorrect response type received for credential creation request."
                )
            )
        }
    }
}
