/*
 * Registers Shank providers so room screens can get a moderation presenter and a chat mapper. Each
 * is built from other modules' providers, which are invoked when the instance is created.
 */
package com.valritix.android.featureroom.di

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurecommon.di.CommonFeatureShankModule
import com.valritix.android.featureroom.moderation.RoomModerationPresenter
import com.valritix.android.featureroom.roomchat.RoomChatViewModelMapper
import life.shank.ScopedProvider0
import life.shank.SingleProvider0
import life.shank.android.AppContextModule
import life.shank.scoped
import life.shank.single

object RoomShankModule {

    /**
     * This is a scoped provider: it builds one presenter per scope from the search and room
     * bridges plus the shared search mapper.
     */
    val roomModerationPresenter: ScopedProvider0<RoomModerationPresenter> = scoped { ->
        RoomModerationPresenter(
                BridgeModule.searchBridge.invoke(),
                BridgeModule.roomBridge.invoke(),
                CommonFeatureShankModule.searchViewModelMapper.invoke()
        )
    }

    val roomChatViewModelMapper: SingleProvider0<RoomChatViewModelMapper> = single { ->
        RoomChatViewModelMapper(AppContextModule.appContext.invoke())
    }
}
