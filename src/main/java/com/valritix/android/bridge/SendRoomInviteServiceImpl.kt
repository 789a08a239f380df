/*
 * Bridges the suspend room-invite API to a native callback service. It posts the invite for
 * conversationId through the Cocos task runner and suspends until the BooleanCallback reports the
 * result.
 */
package com.valritix.android.bridge

import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.gluecodium.shared.BooleanCallback
import com.hr.room.SendRoomInviteService
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class SendRoomInviteServiceImpl(val sendRoomInviteService: com.valritix.android.gluecodium.roominvite.SendRoomInviteService) :
    SendRoomInviteService {

    override suspend fun sendInvite(conversationId: String): Boolean = suspendCancellableCoroutine {
        // postTask is taken as an extension reference, so the runner is passed as its first
        // argument when it is invoked.
        val task: CocosTaskRunner.(() -> Unit) -> Unit = CocosTaskRunner::postTask
        val callback: (Boolean) -> Unit = it::resume
        task.invoke(BridgeModule.cocosTaskRunner(), {
            sendRoomInviteService.sendRoomInvite(conversationId, BooleanCallback(callback))
        })
    }

}
