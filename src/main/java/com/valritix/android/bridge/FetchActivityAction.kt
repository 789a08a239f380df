/*
 * Runnable action that requests one page of activity from the native layer and routes the reply to
 * the emitter through FetchActivityCallback.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.result.FetchActivitiesResult
import io.reactivex.SingleEmitter

class FetchActivityAction(
    private val bridge: InboxBridge,
    private val page: Int,
    private val emitter: SingleEmitter<FetchActivitiesResult>
) : () -> Unit {
    override fun invoke() {
        bridge.nativeFetchActivityWithPage(page, FetchActivityCallback(emitter, bridge))
    }
}
