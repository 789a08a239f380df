/*
 * Binds an OM partner and its optional OmAdSession to a coroutine scope.
 */
package com.draratix.android.sdk.om

import com.draratix.android.sdk.network.NetworkController
import omadsession.OmPartner
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

internal class OmSessionScope(
    val omPartner: OmPartner,
    networkController: NetworkController,
    val coroutineScope: CoroutineScope,
    ioDispatcher: CoroutineDispatcher,
) : CoroutineScope {
    var adSession: OmAdSession? = null

    /**
     * Delegates to the wrapped scope, so coroutines launched on this object run in that scope's
     * context.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext
}
