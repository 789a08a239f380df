/*
 * Builds the BridgeComponent that hands out the app's bridge and coordinator objects. A caller
 * gets a Builder, may supply a BridgeModule (a new one is used otherwise), must supply
 * BridgeDependencies, and calls build. The implementation wraps each module factory in
 * DoubleCheck.provider, so each bridge is created lazily on its first accessor call, and that same
 * instance is returned afterwards for the component. One cached ModelMapper is shared by every
 * factory that needs a mapper, and the SharedPreferencesManager for the shop bridge is read
 * through BridgeDependencies.
 */
package com.valritix.android.bridge.di;

import com.valritix.android.bridge.AnalyticsBridge;
import com.valritix.android.bridge.AvatarEditorBridge;
import com.valritix.android.bridge.ChatBridge;
import com.valritix.android.bridge.CoreBridge;
import com.valritix.android.bridge.CrewBridge;
import com.valritix.android.bridge.DataBridge;
import com.valritix.android.bridge.DescriptorBridge;
import com.valritix.android.bridge.DesignModeBridge;
import com.valritix.android.bridge.DirectoryBridge;
import com.valritix.android.bridge.EventBridge;
import com.valritix.android.bridge.FeedBridge;
import com.valritix.android.bridge.GameBridge;
import com.valritix.android.bridge.GraphicsBridge;
import com.valritix.android.bridge.ImageBridge;
import com.valritix.android.bridge.InboxBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.OnboardingBridge;
import com.valritix.android.bridge.RoomBridge;
import com.valritix.android.bridge.ShopBridge;
import com.valritix.android.bridge.UserBridge;
import com.valritix.android.bridge.event.DonateCoordinator;
import com.valritix.android.bridge.event.PrankCoordinator;
import com.valritix.android.bridge.event.StyleCoordinator;
import com.valritix.android.bridge.mapper.ModelMapper;
import com.valritix.android.sharedpreferences.SharedPreferencesManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Components can only be created through builder() and its nested Builder, because both the
 * Builder and the implementation have private constructors.
 */
public final class DaggerBridgeComponent {
  public static Builder builder() {
    // Each call returns a new Builder, and each build makes an independent component with its own
    // cached instances.
    return new Builder();
  }

  public static final class Builder {
    /**
     * Optional; it stays null until build substitutes a default module.
     */
    private BridgeModule bridgeModule;

    /**
     * Required; build fails if this was never set.
     */
    private BridgeDependencies bridgeDependencies;

    private Builder() {
    }

    public Builder bridgeModule(BridgeModule bridgeModule) {
      // Rejects null immediately with NullPointerException, so a null argument cannot reach build
      // and quietly fall back to the default module.
      this.bridgeModule = Preconditions.checkNotNull(bridgeModule);
      return this;
    }

    public Builder bridgeDependencies(BridgeDependencies bridgeDependencies) {
      this.bridgeDependencies = Preconditions.checkNotNull(bridgeDependencies);
      return this;
    }

    public BridgeComponent build() {
      // A missing module is replaced by a fresh BridgeModule built with its no-argument
      // constructor, so each build without an explicit module gets its own module instance.
      if (bridgeModule == null) {
        this.bridgeModule = new BridgeModule();
      }
      // Throws IllegalStateException naming BridgeDependencies if it was never set, because the
      // shared-preferences provider has nothing else to read from.
      Preconditions.checkBuilderRequirement(bridgeDependencies, BridgeDependencies.class);
      return new BridgeComponentImpl(bridgeModule, bridgeDependencies);
    }
  }

  /**
   * Holds one memoizing provider per exposed type; each accessor method just calls get on the
   * matching provider.
   */
  private static final class BridgeComponentImpl implements BridgeComponent {
    private final BridgeComponentImpl bridgeComponentImpl = this;

    private Provider<CoreBridge> provideCoreBridgeProvider;

    /**
     * Shared by all the mapper-using factories below, so they all receive one ModelMapper instance
     * per component.
     */
    private Provider<ModelMapper> provideModelMapperProvider;

    private Provider<LocalUserBridge> provideLocalUserBridgeProvider;

    private Provider<InboxBridge> provideInboxBridgeProvider;

    private Provider<ImageBridge> provideImageBridgeProvider;

    private Provider<FeedBridge> provideFeedBridgeProvider;

    private Provider<RoomBridge> provideRoomBridgeProvider;

    private Provider<DescriptorBridge> provideDescriptorBridgeProvider;

    private Provider<OnboardingBridge> provideOnboardingBridgeProvider;

    private Provider<UserBridge> provideUserBridgeProvider;

    private Provider<ChatBridge> provideChatBridgeProvider;

    private Provider<AvatarEditorBridge> provideAvatarEditorBridgeProvider;

    private Provider<EventBridge> provideEventBridgeProvider;

    /**
     * This is the only provider not wrapped in DoubleCheck; it forwards to BridgeDependencies each
     * time it is asked.
     */
    private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

    private Provider<ShopBridge> provideShopBridgeProvider;

    private Provider<DirectoryBridge> provideDirectoryBridgeProvider;

    private Provider<DesignModeBridge> provideDesignModeBridgeProvider;

    private Provider<CrewBridge> provideCrewBridgeProvider;

    private Provider<StyleCoordinator> provideStyleCoordinatorProvider;

    private Provider<GameBridge> provideGameBridgeProvider;

    private Provider<AnalyticsBridge> provideAnalyticsBridgeProvider;

    private Provider<PrankCoordinator> providePrankCooridnatorProvider;

    private Provider<DonateCoordinator> provideDonateCoordinatorProvider;

    private Provider<DataBridge> provideDataBridgeProvider;

    private Provider<GraphicsBridge> provideGraphicsBridgeProvider;

    private BridgeComponentImpl(BridgeModule bridgeModuleParam,
        BridgeDependencies bridgeDependenciesParam) {
      // All providers are set up here before the constructor returns, but no bridge is built until
      // an accessor is first called.
      initialize(bridgeModuleParam, bridgeDependenciesParam);
    }

    /**
     * Order matters: create captures the current values of provideModelMapperProvider and
     * sharedPreferencesManagerProvider, so each must be assigned before any factory that takes it.
     * Moving a dependent line above them would pass null into that factory.
     */
    private void initialize(BridgeModule bridgeModuleParam, BridgeDependencies bridgeDependenciesParam) {
      // DoubleCheck.provider caches the first result of the inner factory using thread-safe
      // double-checked locking, so coreBridge returns the same object on every call.
      this.provideCoreBridgeProvider = DoubleCheck.provider(BridgeModule_ProvideCoreBridgeFactory.create(bridgeModuleParam));
      // This is assigned before the first mapper-dependent factory on the next line.
      this.provideModelMapperProvider = DoubleCheck.provider(BridgeModule_ProvideModelMapperFactory.create(bridgeModuleParam));
      this.provideLocalUserBridgeProvider = DoubleCheck.provider(BridgeModule_ProvideLocalUserBridgeFactory.create(bridgeModuleParam, provideModelMapperProvider));
      this.provideInboxBridgeProvider = DoubleCheck.provider(BridgeModule_ProvideInboxBridgeFactory.create(bridgeModuleParam, provideModelMapperProvider));
      this.provideImageBridgeProvider = DoubleCheck.provider(BridgeModule_ProvideImageBridgeFactory.create(bridgeModuleParam));
      this.provideFeedBridgeProvider = DoubleCheck.provider(BridgeModule_ProvideFeedBridgeFactory.create(bridgeModuleParam, provideModelMapperProvider));
      this.provideRoomBridgeProvider = DoubleCheck.provider(BridgeModule_ProvideRoomBridgeFactory.create(bridgeModuleParam, provideModelMapperProvider));
      this.provideDescriptorBridgeProvider = DoubleCheck.provider(BridgeModule_ProvideDescriptorBridgeFactory.create(bridgeModuleParam));
      this.provideOnboardingBridgeProvider = DoubleCheck.provider(BridgeModule_ProvideOnboardingBridgeFactory.create(bridgeModuleParam, provideModelMapperProvider));
      this.provideUserBridgeProvider = DoubleCheck.provider(BridgeModule_ProvideUserBridgeFactory.create(bridgeModuleParam, provideModelMapperProvider));
      this.provideChatBridgeProvider = DoubleCheck.provider(BridgeModule_ProvideChatBridgeFactory.create(bridgeModuleParam));
      this.provideAvatarEditorBridgeProvider = DoubleCheck.provider(BridgeModule_ProvideAvatarEditorBridgeFactory.create(bridgeModuleParam));
      this.provideEventBridgeProvider = DoubleCheck.provider(BridgeModule_ProvideEventBridgeFactory.create(bridgeModuleParam, provideModelMapperProvider));
      // This is set ahead of the shop bridge factory, which captures it on the next line.
      this.sharedPreferencesManagerProvider = new SharedPreferencesManagerProvider(bridgeDependenciesParam);
      // The manager is fetched from BridgeDependencies only when the cached shop bridge is first
      // created, since the DoubleCheck wrapper calls the inner factory just once.
      this.provideShopBridgeProvider = DoubleCheck.provider(BridgeModule_ProvideShopBridgeFactory.create(bridgeModuleParam, provideModelMapperProvider, sharedPreferencesManagerProvider));
      this.provideDirectoryBridgeProvider = DoubleCheck.provider(BridgeModule_ProvideDirectoryBridgeFactory.create(bridgeModuleParam, provideModelMapperProvider));
      this.provideDesignModeBridgeProvider = DoubleCheck.provider(BridgeModule_ProvideDesignModeBridgeFactory.create(bridgeModuleParam));
      this.provideCrewBridgeProvider = DoubleCheck.provider(BridgeModule_ProvideCrewBridgeFactory.create(bridgeModuleParam, provideModelMapperProvider));
      this.provideStyleCoordinatorProvider = DoubleCheck.provider(BridgeModule_ProvideStyleCoordinatorFactory.create(bridgeModuleParam, provideModelMapperProvider));
      this.provideGameBridgeProvider = DoubleCheck.provider(BridgeModule_ProvideGameBridgeFactory.create(bridgeModuleParam, provideModelMapperProvider));
      this.provideAnalyticsBridgeProvider = DoubleCheck.provider(BridgeModule_ProvideAnalyticsBridgeFactory.create(bridgeModuleParam));
      this.providePrankCooridnatorProvider = DoubleCheck.provider(BridgeModule_ProvidePrankCooridnatorFactory.create(bridgeModuleParam, provideModelMapperProvider));
      this.provideDonateCoordinatorProvider = DoubleCheck.provider(BridgeModule_ProvideDonateCoordinatorFactory.create(bridgeModuleParam, provideModelMapperProvider));
      this.provideDataBridgeProvider = DoubleCheck.provider(BridgeModule_ProvideDataBridgeFactory.create(bridgeModuleParam));
      this.provideGraphicsBridgeProvider = DoubleCheck.provider(BridgeModule_ProvideGraphicsBridgeFactory.create(bridgeModuleParam));
    }

    @Override
    public CoreBridge coreBridge() {
      // The core bridge factory receives no mapper provider, so calling this does not create the
      // ModelMapper.
      return provideCoreBridgeProvider.get();
    }

    @Override
    public LocalUserBridge localUserBridge() {
      return provideLocalUserBridgeProvider.get();
    }

    @Override
    public InboxBridge inboxBridge() {
      return provideInboxBridgeProvider.get();
    }

    @Override
    public ImageBridge imageBridge() {
      return provideImageBridgeProvider.get();
    }

    @Override
    public FeedBridge feedBridge() {
      return provideFeedBridgeProvider.get();
    }

    @Override
    public RoomBridge roomBridge() {
      // If no earlier accessor has built the shared ModelMapper, the first call here builds it,
      // and later mapper-using bridges reuse it.
      return provideRoomBridgeProvider.get();
    }

    @Override
    public DescriptorBridge descriptorBridge() {
      return provideDescriptorBridgeProvider.get();
    }

    @Override
    public OnboardingBridge onboardingBridge() {
      return provideOnboardingBridgeProvider.get();
    }

    @Override
    public UserBridge userBridge() {
      return provideUserBridgeProvider.get();
    }

    @Override
    public ChatBridge chatBridge() {
      return provideChatBridgeProvider.get();
    }

    @Override
    public AvatarEditorBridge avatarEditorBridge() {
      return provideAvatarEditorBridgeProvider.get();
    }

    @Override
    public EventBridge eventBridge() {
      return provideEventBridgeProvider.get();
    }

    @Override
    public ShopBridge shopBridge() {
      // The first call runs these steps in order: it creates the mapper if that is not yet done,
      // looks up the shared preferences, and then calls BridgeModule.provideShopBridge.
      return provideShopBridgeProvider.get();
    }

    @Override
    public DirectoryBridge directoryBridge() {
      return provideDirectoryBridgeProvider.get();
    }

    @Override
    public DesignModeBridge designModeBridge() {
      return provideDesignModeBridgeProvider.get();
    }

    @Override
    public CrewBridge crewBridge() {
      return provideCrewBridgeProvider.get();
    }

    @Override
    public StyleCoordinator styleCoordinator() {
      return provideStyleCoordinatorProvider.get();
    }

    @Override
    public GameBridge gameBridge() {
      return provideGameBridgeProvider.get();
    }

    @Override
    public AnalyticsBridge analyticsBridge() {
      return provideAnalyticsBridgeProvider.get();
    }

    @Override
    public PrankCoordinator prankCoordinator() {
      // Reads the providePrankCooridnatorProvider field, which has the same once-only caching as
      // the others.
      return providePrankCooridnatorProvider.get();
    }

    @Override
    public DonateCoordinator donateCoordinator() {
      return provideDonateCoordinatorProvider.get();
    }

    @Override
    public DataBridge dataBridge() {
      return provideDataBridgeProvider.get();
    }

    @Override
    public GraphicsBridge graphicsBridge() {
      return provideGraphicsBridgeProvider.get();
    }

    /**
     * Adapts BridgeDependencies to the Provider interface, so factories can take the manager like
     * any other dependency.
     */
    private static final class SharedPreferencesManagerProvider implements Provider<SharedPreferencesManager> {
      private final BridgeDependencies bridgeDependencies;

      SharedPreferencesManagerProvider(BridgeDependencies bridgeDependencies) {
        this.bridgeDependencies = bridgeDependencies;
      }

      @Override
      public SharedPreferencesManager get() {
        // Reads the manager on every get and throws NullPointerException if the dependencies
        // return null, so null is never passed into the shop bridge.
        return Preconditions.checkNotNullFromComponent(bridgeDependencies.sharedPreferencesManager());
      }
    }
  }
}
