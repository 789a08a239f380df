/*
 * Ad state that lazily builds an AdStateScope bound to itself and cancelled on destroy.
 */
package io.bidmachine.rendering.internal.state

import io.bidmachine.rendering.internal.CoroutineDispatchers

class ScopedAdState(parent: String, val coroutineDispatchers: CoroutineDispatchers) :
    AdStateImpl(parent) {

    val scope: AdStateScope by lazy(LazyThreadSafetyMode.PUBLICATION) {
        AdStateScope(this, coroutineDispatchers)
    }
}
