/*
 * Adapts the suspend SellItemsService to a callback-based native service. The call suspends, posts
 * the sell request through the Cocos task runner, and resumes with the Boolean that the
 * BooleanCallback delivers.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toGameItem
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.gluecodium.shared.BooleanCallback
import com.hr.models.GameItem
import com.hr.shop.cash.SellItemsService
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class SellItemsServiceImpl(val service: com.valritix.android.gluecodium.shop.SellItemsService) :
    SellItemsService {

    override suspend fun sellItems(items: List<GameItem>): Boolean = suspendCancellableCoroutine {
        val task: CocosTaskRunner.(() -> Unit) -> Unit = CocosTaskRunner::postTask
        // The caller returns only when this resume runs, and a second resume would throw.
        val callback: (Boolean) -> Unit = it::resume
        task.invoke(BridgeModule.cocosTaskRunner(), {
            // Items are mapped on the Cocos thread, right before the native call
            service.sellItems(items.map(GameItem::toGameItem), BooleanCallback(callback))
        })
    }

}
