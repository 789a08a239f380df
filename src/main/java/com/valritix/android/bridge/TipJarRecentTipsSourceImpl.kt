/*
 * Adapts the tip jar recent service to the app's source interface, with the service itself holding
 * the fetched tips and the paging flag. fetchNextPage posts the request onto the cocos task runner
 * and suspends until the callback fires; callers then read the accumulated tips through
 * getFetchedItems.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toTipJarRecentTip
import com.valritix.android.gluecodium.tipping.TipJarRecentService
import com.hr.models.TipJarRecentTip
import com.hr.tipjar.recent.TipJarRecentTipsSource
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class TipJarRecentTipsSourceImpl(val service: TipJarRecentService) : TipJarRecentTipsSource {

    override fun isNextPageAvailable(): Boolean {
        return service.isNextPageAvailable
    }

    override suspend fun fetchNextPage(): Boolean {
        // The page is read back from the service; the delivered list itself is not used
        suspendCancellableCoroutine<List<com.valritix.android.gluecodium.tipping.TipJarRecentTip>> { cont ->
            BridgeModule.cocosTaskRunner().postTask {
                service.fetchNextTipsPage { tips ->
                    cont.resume(tips)
                }
            }
        }
        // Returns true whatever the page held; whether more pages exist is read from
        // isNextPageAvailable.
        return true
    }

    override fun getFetchedItems(): List<TipJarRecentTip> {
        return service.fetchedTips.map {
            it.toTipJarRecentTip()
        }
    }

    override fun clear() {
        service.clear()
    }
}
