/*
 * Each call builds a fresh AuthenticationFinishedHolder over the shared storage.
 */
package io.privonor.core.net

internal object AuthenticationFinishedHolderSupplier: () -> AuthenticationFinishedHolder {
    override fun invoke(): AuthenticationFinishedHolder {
        return AuthenticationFinishedHolder(storage)
    }
}
