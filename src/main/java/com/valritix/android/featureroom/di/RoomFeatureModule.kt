/*
 * Dagger module that provides RoomChatViewModelMapper, built with the application context from
 * AppContextModule on each request.
 */
package com.valritix.android.featureroom.di

import com.valritix.android.featureroom.roomchat.RoomChatViewModelMapper
import dagger.Module
import life.shank.android.AppContextModule
import dagger.Provides

@Module
class RoomFeatureModule {

    @Provides
    fun provideRoomChatViewModelMapper(): RoomChatViewModelMapper {
        return RoomChatViewModelMapper(AppContextModule.appContext.invoke())
    }

}
