/*
 * Wires the app's Dagger graph by hand. Each method builds a generated dependencies component from
 * the base APIs, hands it to a component's init or initAndGet, and returns the resulting API. The
 * base layer forms a chain: common, then common UI, then bridge, then common feature, then the
 * application component. Each link reads the earlier ones through their static get(), which is why
 * initBaseDependencies runs them in that order. Feature getters read the base components the same
 * way, so they rely on what initBaseDependencies has set up. Every call builds a fresh
 * dependencies component.
 */
package com.valritix.android

import android.content.Context

import com.valritix.android.bridge.di.BridgeApi
import com.valritix.android.bridge.di.BridgeComponent
import com.valritix.android.bridge.di.DaggerBridgeComponent_BridgeDependenciesComponent
import com.valritix.android.commonui.di.CommonUiApi
import com.valritix.android.commonui.di.CommonUiComponent
import com.valritix.android.commonui.di.DaggerCommonUiComponent_CommonUiDependenciesComponent
import com.valritix.android.di.ApplicationComponent
import com.valritix.android.di.CommonApi
import com.valritix.android.di.CommonComponent
import com.valritix.android.di.DaggerApplicationComponent_ApplicationComponentDependenciesComponent
import com.valritix.android.directory.di.DaggerDirectoryFeatureComponent_DirectoryFeatureDependenciesComponent
import com.valritix.android.directory.di.DirectoryFeatureApi
import com.valritix.android.directory.di.DirectoryFeatureComponent
import com.valritix.android.featureavatarinventory.di.AvatarInventoryFeatureApi
import com.valritix.android.featureavatarinventory.di.AvatarInventoryFeatureComponent
import com.valritix.android.featureavatarinventory.di.DaggerAvatarInventoryFeatureComponent_AvatarInventoryFeatureDependenciesComponent
import com.valritix.android.featurecommon.di.CommonFeatureApi
import com.valritix.android.featurecommon.di.CommonFeatureComponent
import com.valritix.android.featurecommon.di.DaggerCommonFeatureComponent_DependenciesComponent
import com.valritix.android.featurecrew.di.CrewFeatureApi
import com.valritix.android.featurecrew.di.CrewFeatureComponent
import com.valritix.android.featurecrew.di.DaggerCrewFeatureComponent_DependenciesComponent
import com.valritix.android.featurereport.di.DaggerReportFeatureComponent_ReportFeatureDependenciesComponent
import com.valritix.android.featurereport.di.ReportFeatureApi
import com.valritix.android.featurereport.di.ReportFeatureComponent
import com.valritix.android.featureroom.di.DaggerRoomFeatureComponent_RoomFeatureDependenciesComponent
import com.valritix.android.featureroom.di.RoomFeatureApi
import com.valritix.android.featureroom.di.RoomFeatureComponent
import com.valritix.android.featuresettings.di.DaggerSettingsFeatureComponent_SettingsFeatureDependenciesComponent
import com.valritix.android.featuresettings.di.SettingsFeatureApi
import com.valritix.android.featuresettings.di.SettingsFeatureComponent
import com.valritix.android.featureshop.di.DaggerShopFeatureComponent_ShopDependenciesComponent
import com.valritix.android.featureshop.di.ShopFeatureApi
import com.valritix.android.featureshop.di.ShopFeatureComponent
import com.valritix.android.feed.di.DaggerFeedFeatureComponent_DependenciesComponent
import com.valritix.android.feed.di.FeedFeatureApi
import com.valritix.android.feed.di.FeedFeatureComponent
import com.valritix.android.inbox.di.DaggerInboxFeatureComponent_DependenciesComponent
import com.valritix.android.inbox.di.InboxFeatureApi
import com.valritix.android.inbox.di.InboxFeatureComponent
import com.valritix.android.main.di.DaggerMainFeatureComponent_MainFeatureDependenciesComponent
import com.valritix.android.main.di.MainFeatureApi
import com.valritix.android.main.di.MainFeatureComponent
import com.valritix.android.profile.di.DaggerProfileFeatureComponent_ProfileFeatureDependenciesComponent
import com.valritix.android.profile.di.ProfileFeatureApi
import com.valritix.android.profile.di.ProfileFeatureComponent

/**
 * Keeps no fields of its own, so any sharing between calls happens through the component classes'
 * init and get methods.
 */
object AppInjector {

    /**
     * Sets up the base layer in dependency order: common from the context, then common UI (needs
     * common), then bridge (needs common and common UI), then common feature (needs all three),
     * and last the application component, which takes all four. The return values are discarded
     * because the calls are made only for their initialization. Reordering a step would make a
     * later builder read a component through get() before its init call here has run.
     */
    fun initBaseDependencies(applicationContext: Context) {
        initCommonApi(applicationContext)
        getCommonUiApi(applicationContext)
        getBridgeApi()
        getCommonFeature()
        initAppComponent(applicationContext)
    }

    /**
     * Passes the context and all four base APIs to ApplicationComponent.initAndGet. The common
     * feature API comes from calling getCommonFeature() again rather than
     * CommonFeatureComponent.get(). As a result, this call builds a second dependencies component
     * and passes it to CommonFeatureComponent.initAndGet.
     */
    fun initAppComponent(applicationContext: Context): ApplicationComponent{
        return ApplicationComponent.initAndGet(applicationContext,
                DaggerApplicationComponent_ApplicationComponentDependenciesComponent.builder()
                        .commonApi(CommonComponent.get())
                        .commonUiApi(CommonUiComponent.get())
                        .commonFeatureApi(getCommonFeature())
                        .bridgeApi(BridgeComponent.get())
                        .build())
    }

    /**
     * Takes only the bridge API; the report feature is the only other getter that does the same.
     */
    fun getAvatarInventoryFeatureComponent(): AvatarInventoryFeatureApi{
        return AvatarInventoryFeatureComponent.init(DaggerAvatarInventoryFeatureComponent_AvatarInventoryFeatureDependenciesComponent
                .builder()
                .bridgeApi(BridgeComponent.get())
                .build())
    }

    /**
     * One of three features here, with directory and settings, that also take the common feature
     * API, so it reads what getCommonFeature has initialized.
     */
    fun getMainFeature(): MainFeatureApi {
        return MainFeatureComponent.init(DaggerMainFeatureComponent_MainFeatureDependenciesComponent.builder()
                .commonUiApi(CommonUiComponent.get())
                .commonApi(CommonComponent.get())
                .bridgeApi(BridgeComponent.get())
                .commonFeatureApi(CommonFeatureComponent.get())
                .build())
    }

    /**
     * Inbox, room, shop, feed and crew all take the same three base APIs: common, bridge and
     * common UI.
     */
    fun getInboxFeature(): InboxFeatureApi {
        return InboxFeatureComponent.init(DaggerInboxFeatureComponent_DependenciesComponent.builder()
                .commonApi(CommonComponent.get())
                .bridgeApi(BridgeComponent.get())
                .commonUiApi(CommonUiComponent.get())
                .build())
    }

    /**
     * Private, and called only from initBaseDependencies, after getCommonUiApi, because its
     * builder reads CommonUiComponent.get().
     */
    private fun getBridgeApi(): BridgeApi {
        return BridgeComponent.init(DaggerBridgeComponent_BridgeDependenciesComponent.builder()
                .commonApi(CommonComponent.get())
                .commonUiApi(CommonUiComponent.get())
                .build())
    }

    /**
     * Unlike the feature getters, it needs a context, which CommonUiComponent.init receives
     * alongside dependencies built from the common API alone.
     */
    fun getCommonUiApi(context: Context): CommonUiApi {
        return CommonUiComponent.init(DaggerCommonUiComponent_CommonUiDependenciesComponent.builder()
                .commonApi(CommonComponent.get())
                .build(), context)
    }

    /**
     * The root of the chain: it takes only the context and reads no other component.
     */
    private fun initCommonApi(context: Context): CommonApi {
        return CommonComponent.initAndGet(context,)
    }

    fun getRoomFeature(): RoomFeatureApi{
        return RoomFeatureComponent.init(DaggerRoomFeatureComponent_RoomFeatureDependenciesComponent.builder()
                .commonApi(CommonComponent.get())
                .bridgeApi(BridgeComponent.get())
                .commonUiApi(CommonUiComponent.get())
                .build())
    }

    fun getDirectoryFeature(): DirectoryFeatureApi{
        return DirectoryFeatureComponent.init(DaggerDirectoryFeatureComponent_DirectoryFeatureDependenciesComponent.builder()
                .bridgeApi(BridgeComponent.get())
                .commonApi(CommonComponent.get())
                .commonUiApi(CommonUiComponent.get())
                .commonFeatureApi(CommonFeatureComponent.get())
                .build())
    }

    /**
     * Besides the base APIs, profile takes the feed API from FeedFeatureComponent.get(). The feed
     * feature, which getFeedFeature initializes here, therefore has to be set up before this call.
     */
    fun getProfileFeature(): ProfileFeatureApi {
        return ProfileFeatureComponent.init(DaggerProfileFeatureComponent_ProfileFeatureDependenciesComponent.builder()
                .commonApi(CommonComponent.get())
                .bridgeApi(BridgeComponent.get())
                .feedFeatureApi(FeedFeatureComponent.get())
                .commonUiApi(CommonUiComponent.get())
                .build())
    }

    /**
     * Settings takes common, bridge and common feature, but no common UI API.
     */
    fun getSettingsFeature(): SettingsFeatureApi {
        return SettingsFeatureComponent.init(DaggerSettingsFeatureComponent_SettingsFeatureDependenciesComponent.builder()
                .commonApi(CommonComponent.get())
                .bridgeApi(BridgeComponent.get())
                .commonFeatureApi(CommonFeatureComponent.get())
                .build())
    }

    /**
     * Unlike the other feature getters it calls initAndGet. Because initBaseDependencies calls it
     * directly and again through initAppComponent, it runs twice during base setup.
     */
    fun getCommonFeature(): CommonFeatureApi {
        return CommonFeatureComponent.initAndGet(DaggerCommonFeatureComponent_DependenciesComponent.builder()
                .commonApi(CommonComponent.get())
                .commonUiApi(CommonUiComponent.get())
                .bridgeApi(BridgeComponent.get())
                .build())
    }

    fun getShopFeature(): ShopFeatureApi {
        return ShopFeatureComponent.init(DaggerShopFeatureComponent_ShopDependenciesComponent.builder()
                .commonApi(CommonComponent.get())
                .bridgeApi(BridgeComponent.get())
                .commonUiApi(CommonUiComponent.get())
                .build())
    }

    fun getFeedFeature(): FeedFeatureApi {
        return FeedFeatureComponent.init(DaggerFeedFeatureComponent_DependenciesComponent.builder()
                .commonApi(CommonComponent.get())
                .bridgeApi(BridgeComponent.get())
                .commonUiApi(CommonUiComponent.get())
                .build())
    }

    fun getCrewFeature(): CrewFeatureApi {
        return CrewFeatureComponent.init(DaggerCrewFeatureComponent_DependenciesComponent.builder()
                .commonApi(CommonComponent.get())
                .bridgeApi(BridgeComponent.get())
                .commonUiApi(CommonUiComponent.get())
                .build())
    }

    fun getReportFeature(): ReportFeatureApi {
        return ReportFeatureComponent.init(DaggerReportFeatureComponent_ReportFeatureDependenciesComponent.builder()
                .bridgeApi(BridgeComponent.get())
                .build())
    }

}
