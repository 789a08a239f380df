/*
 * Supplies every bridge and coordinator the component exposes, plus one shared ModelMapper. Most
 * providers pass the result of cocosTaskRunner into the constructor, often together with that
 * mapper. cocosTaskRunner is imported from a same-named BridgeModule declaration in the parent
 * package, not from this class. Every provider is @Singleton, so each body, and each invoke inside
 * it, runs at most once per component, on first request. SharedPreferencesManager is the only
 * input drawn from BridgeDependencies.
 */
package com.valritix.android.bridge.di

import com.valritix.android.bridge.AnalyticsBridge
import com.valritix.android.bridge.AvatarEditorBridge
import com.valritix.android.bridge.BridgeModule.cocosTaskRunner
import com.valritix.android.bridge.BridgeModule.localUserBridge
import com.valritix.android.bridge.BridgeModule.petService
import com.valritix.android.bridge.ChatBridge
import com.valritix.android.bridge.CoreBridge
import com.valritix.android.bridge.CrewBridge
import com.valritix.android.bridge.DataBridge
import com.valritix.android.bridge.DescriptorBridge
import com.valritix.android.bridge.DesignModeBridge
import com.valritix.android.bridge.DirectoryBridge
import com.valritix.android.bridge.EventBridge
import com.valritix.android.bridge.FeedBridge
import com.valritix.android.bridge.GameBridge
import com.valritix.android.bridge.GraphicsBridge
import com.valritix.android.bridge.ImageBridge
import com.valritix.android.bridge.InboxBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.OnboardingBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.bridge.ShopBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.bridge.event.DonateCoordinator
import com.valritix.android.bridge.event.PrankCoordinator
import com.valritix.android.bridge.event.StyleCoordinator
import com.valritix.android.bridge.mapper.ModelMapper
import com.valritix.android.sharedpreferences.SharedPreferencesManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class BridgeModule {

    /**
     * Dagger resolves modelMapper through provideModelMapper, so every bridge that takes a mapper
     * shares one instance.
     */
    @Singleton
    @Provides
    fun provideUserBridge(modelMapper: ModelMapper): UserBridge =
        UserBridge(cocosTaskRunner.invoke(), modelMapper)

    @Singleton
    @Provides
    fun provideChatBridge(): ChatBridge =
        ChatBridge(cocosTaskRunner.invoke())

    @Singleton
    @Provides
    fun provideRoomBridge(modelMapper: ModelMapper): RoomBridge =
        RoomBridge(cocosTaskRunner.invoke(), modelMapper)

    @Singleton
    @Provides
    fun provideInboxBridge(modelMapper: ModelMapper): InboxBridge =
        InboxBridge(cocosTaskRunner.invoke(), modelMapper)

    /**
     * Because this is scoped, one component yields one ModelMapper, no matter how many providers
     * ask for it.
     */
    @Singleton
    @Provides
    fun provideModelMapper(): ModelMapper =
        ModelMapper()

    @Singleton
    @Provides
    fun provideFeedBridge(modelMapper: ModelMapper): FeedBridge =
        FeedBridge(cocosTaskRunner.invoke(), modelMapper)

    @Singleton
    @Provides
    fun provideDescriptorBridge(): DescriptorBridge =
        DescriptorBridge(cocosTaskRunner.invoke())

    @Singleton
    @Provides
    fun provideOnboardingBridge(modelMapper: ModelMapper): OnboardingBridge =
        OnboardingBridge(cocosTaskRunner.invoke())

    @Singleton
    @Provides
    fun provideCoreBridge(): CoreBridge =
        CoreBridge(cocosTaskRunner.invoke())

    // The local user bridge is created outside this module and only handed through.
    @Singleton
    @Provides
    fun provideLocalUserBridge(modelMapper: ModelMapper): LocalUserBridge =
        localUserBridge.invoke()

    @Singleton
    @Provides
    fun provideImageBridge(): ImageBridge =
        ImageBridge(cocosTaskRunner.invoke())

    /**
     * This is the only provider that also draws on the imported petService supplier.
     */
    @Singleton
    @Provides
    fun provideAvatarEditorBridge(): AvatarEditorBridge =
        AvatarEditorBridge(cocosTaskRunner.invoke(), petService.invoke())

    @Singleton
    @Provides
    fun provideEventBridge(modelMapper: ModelMapper): EventBridge =
        EventBridge(cocosTaskRunner.invoke(), modelMapper)

    /**
     * sharedPreferencesManager is not provided in this module; Dagger takes it from the
     * BridgeDependencies object passed to BridgeComponent.init.
     */
    @Singleton
    @Provides
    fun provideShopBridge(modelMapper: ModelMapper, sharedPreferencesManager: SharedPreferencesManager): ShopBridge =
        ShopBridge(cocosTaskRunner.invoke(), modelMapper, sharedPreferencesManager)

    @Singleton
    @Provides
    fun provideDesignModeBridge(): DesignModeBridge =
        DesignModeBridge(cocosTaskRunner.invoke())

    @Singleton
    @Provides
    fun provideCrewBridge(modelMapper: ModelMapper): CrewBridge =
        CrewBridge(cocosTaskRunner.invoke(), modelMapper)

    @Singleton
    @Provides
    fun provideStyleCoordinator(modelMapper: ModelMapper): StyleCoordinator =
        StyleCoordinator(cocosTaskRunner.invoke(), modelMapper)

    @Singleton
    @Provides
    fun provideGameBridge(modelMapper: ModelMapper): GameBridge =
        GameBridge(cocosTaskRunner.invoke(), modelMapper)

    /**
     * AnalyticsBridge, like DataBridge below, takes no constructor arguments, so building it never
     * invokes cocosTaskRunner.
     */
    @Singleton
    @Provides
    fun provideAnalyticsBridge(): AnalyticsBridge =
        AnalyticsBridge()

    /**
     * Dagger binds by return type, so the method name plays no part in resolving PrankCoordinator.
     */
    @Singleton
    @Provides
    fun providePrankCooridnator(modelMapper: ModelMapper): PrankCoordinator =
        PrankCoordinator(cocosTaskRunner.invoke(), modelMapper)

    @Singleton
    @Provides
    fun provideDirectoryBridge(modelMapper: ModelMapper): DirectoryBridge =
        DirectoryBridge(cocosTaskRunner.invoke(), modelMapper)

    @Singleton
    @Provides
    fun provideDonateCoordinator(modelMapper: ModelMapper): DonateCoordinator =
        DonateCoordinator(cocosTaskRunner.invoke(), modelMapper)

    @Singleton
    @Provides
    fun provideDataBridge(): DataBridge =
        DataBridge()

    /**
     * GraphicsBridge gets its task runner on the first request for a GraphicsBridge, not when the
     * component is built.
     */
    @Singleton
    @Provides
    fun provideGraphicsBridge(): GraphicsBridge =
        GraphicsBridge(cocosTaskRunner.invoke())
}
