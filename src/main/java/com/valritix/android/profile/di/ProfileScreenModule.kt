/*
 * Binds each profile screen's Presenter contract to a concrete presenter, building it from bridges
 * that the parent component exposes through ProfileFeatureDependencies. The provider methods carry
 * no scope, so every injection creates a new presenter instance.
 */
package com.valritix.android.profile.di

import com.valritix.android.bridge.CrewBridge
import com.valritix.android.bridge.DirectoryBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.feed.datasource.FeedDataSourceProvider
import com.valritix.android.profile.edit.EditProfileContract
import com.valritix.android.profile.edit.EditProfilePresenter
import com.valritix.android.profile.user.UserProfileContract
import com.valritix.android.profile.user.UserProfilePostListContract
import com.valritix.android.profile.user.UserProfilePostListPresenter
import com.valritix.android.profile.user.UserProfilePresenter
import com.valritix.android.profile.user.UserProfileRoomsContract
import com.valritix.android.profile.user.UserProfileRoomsPresenter
import com.valritix.android.profile.user.storefront.UserProfileStorefrontContract
import com.valritix.android.profile.user.storefront.UserProfileStorefrontPresenter
import com.hr.AppModule
import dagger.Module
import dagger.Provides

@Module
class ProfileScreenModule {
    /**
     * Parameters are resolved from ProfileFeatureDependencies, so adding a parameter type not
     * exposed there makes the Dagger graph fail to compile.
     */
    @Provides
    fun provideProfilePresenter(
        localUserBridge: LocalUserBridge,
        userBridge: UserBridge,
        crewBridge: CrewBridge
    ): UserProfileContract.Presenter = UserProfilePresenter(localUserBridge, userBridge, crewBridge)

    /**
     * EditProfileFragment casts this presenter to BasePresenter<MvpView>, so the returned object
     * must also be one.
     */
    @Provides
    fun provideEditProfilePresenter(
        localUserBridge: LocalUserBridge,
        userBridge: UserBridge
    ): EditProfileContract.Presenter = EditProfilePresenter(localUserBridge, userBridge)

    @Provides
    fun provideProfileRoomsPresenter(
        directoryBridge: DirectoryBridge,
        localUserBridge: LocalUserBridge
    ): UserProfileRoomsContract.Presenter = UserProfileRoomsPresenter(directoryBridge, localUserBridge)

    @Provides
    fun provideProfilePostsPresenter(
        feedDataSourceProvider: FeedDataSourceProvider
    ): UserProfilePostListContract.Presenter = UserProfilePostListPresenter(feedDataSourceProvider)

    /**
     * Analytics is not a parameter: it is fetched from AppModule each time a storefront presenter
     * is built, so it does not come from ProfileFeatureDependencies.
     */
    @Provides
    fun provideStorefrontPresenter(
        userBridge: UserBridge,
        localUserBridge: LocalUserBridge
    ): UserProfileStorefrontContract.Presenter = UserProfileStorefrontPresenter(userBridge, localUserBridge, AppModule.analytics())
}
