/*
 * Registers AnyNumberPreservingFactory and RawJsonAdapterFactory on a Joshi.Builder received as an
 * untyped argument; any other argument throws ClassCastException.
 */
package io.privonor.foundation

import io.privonor.joshi.Joshi
import io.privonor.utils.joshi.AnyNumberPreservingFactory
import io.privonor.utils.joshi.RawJsonAdapterFactory

internal object JoshiEnhancer : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        val jBuilder = o as Joshi.Builder
        jBuilder.add(AnyNumberPreservingFactory())
        jBuilder.add(RawJsonAdapterFactory())
    }
}
