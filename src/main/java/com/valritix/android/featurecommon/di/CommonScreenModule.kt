/*
 * Binds presenter contracts to concrete presenters for the screen subcomponent, taking the feed,
 * user and local-user bridges from the parent graph's dependencies. None of the providers is
 * scoped, so each injection builds a fresh presenter.
 */
package com.valritix.android.featurecommon.di

import com.valritix.android.bridge.FeedBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.featurecommon.follow.FollowContract
import com.valritix.android.featurecommon.follow.FollowPresenter
import com.valritix.android.featurecommon.quantitypicker.InventoryItemQuantityPickerContract
import com.valritix.android.featurecommon.quantitypicker.InventoryItemQuantityPickerPresenter
import com.valritix.android.featurecommon.userlist.UserListContract
import com.valritix.android.featurecommon.userlist.UserListPresenter
import com.hr.AppModule
import dagger.Module
import dagger.Provides

@Module
class CommonScreenModule {

    @Provides
    fun provideUserListPresenter(feedBridge: FeedBridge): UserListContract.Presenter {
        return UserListPresenter(feedBridge)
    }

    @Provides
    fun provideFollowPresenter(
        feedBridge: FeedBridge,
        userBridge: UserBridge
    ): FollowContract.Presenter {
        // Analytics comes straight from AppModule rather than through the Dagger graph.
        return FollowPresenter(feedBridge, userBridge, AppModule.analytics())
    }

    /**
     * Expression-bodied form of the same unscoped provider pattern, backed by the local-user
     * bridge.
     */
    @Provides
    fun provideItemQuantityPickerPresenter(localUserBridge: LocalUserBridge): InventoryItemQuantityPickerContract.Presenter =
        InventoryItemQuantityPickerPresenter(localUserBridge)
}
