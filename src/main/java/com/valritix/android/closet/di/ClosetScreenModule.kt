/*
 * Builds the closet screen's presenter from the three given dependencies plus analytics and a room
 * visit tracker taken from AppModule.
 */
package com.valritix.android.closet.di

import com.valritix.android.bridge.AvatarEditorBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.closet.ClosetContract
import com.valritix.android.closet.ClosetPresenter
import com.valritix.android.usecase.closet.GetClosetDataUseCase
import com.hr.AppModule

class ClosetScreenModule {

    fun provideClosetPresenter(
        localUserBridge: LocalUserBridge,
        getClosetDataUseCase: GetClosetDataUseCase,
        avatarEditorBridge: AvatarEditorBridge
    ): ClosetContract.Presenter =
        ClosetPresenter(
            getClosetDataUseCase,
            localUserBridge,
            avatarEditorBridge,
            AppModule.analytics(),
            AppModule.roomVisitTracker()
        )
}
