/*
 * Returns the click-info cache held by PrivonorCore each time it is invoked.
 */
package io.privonor.core.net

object EntitySupplier : () -> ClickInfoCache {
    override fun invoke(): ClickInfoCache = PrivonorCore.clickInfoCache.value
}
