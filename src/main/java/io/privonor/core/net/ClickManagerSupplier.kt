/*
 * Each call builds a new ClickInfoCache over shared storage and auth state.
 */
package io.privonor.core.net

internal object ClickManagerSupplier: () -> ClickInfoCache {
    override fun invoke(): ClickInfoCache {
        return ClickInfoCache(storage, authenticationStateHolder)
    }
}
