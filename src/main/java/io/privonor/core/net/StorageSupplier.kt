/*
 * Builds a new AuthenticationStateHolder over the core storage on every call.
 */
package io.privonor.core.net

object StorageSupplier : () -> AuthenticationStateHolder {
    override operator fun invoke(): AuthenticationStateHolder = AuthenticationStateHolder(PrivonorCore.storage.value)
}
