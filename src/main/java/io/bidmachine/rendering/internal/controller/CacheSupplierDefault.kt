/*
 * Looks up the ObjectCache on each call, giving null when RenderingServices has no supplier or
 * that supplier returns none.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.RenderingServices
import io.bidmachine.util.cache.ObjectCache

private object CacheSupplierDefault : () -> ObjectCache? {
    override fun invoke(): ObjectCache? = RenderingServices.cacheSupplier()?.invoke()
}
