/*
 * Builds a new PasskeyDependencies from the ServiceLocator's passkey client, config store and
 * passkey data holder whenever invoked, as a provider returning Any.
 */
package io.privonor.core.net

/**
 * Creates a [PasskeyDependencies] instance.
 */
private object LoginRegistrationFactory : () -> Any {
    override fun invoke(): Any {
        val passkeyClient = ServiceLocator.passkeyClient
        val configStore = ServiceLocator.configStore
        val passkeyData = ServiceLocator.passkeyDataHolder

        return PasskeyDependencies(
            passkeyClient = passkeyClient,
            configStore = configStore,
            passkeyHolder = passkeyData
        )
    }
}
