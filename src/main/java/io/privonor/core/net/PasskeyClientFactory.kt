package io.privonor.core.net

import io.privonor.passkey.PasskeyClient

/**
 * Creates the [PasskeyClient] from the app context, the executor scope,
 * the HTTP client and the logger.
 */
internal object PasskeyClientFactory : Function0<PasskeyClient> {
    /**
     * Reading the lazy values here initialises the executor scope, HTTP client and logger on first
     * use.
     */
    override fun invoke(): PasskeyClient = PasskeyClient.create(
        PrivonorCore.appContext,
        executorScope.value,
        PrivonorCore.httpClient.value,
        logger.value,
    )
}
