/*
 * Builds the inventory feature's object graph from one InventoryFeatureDependencies instance. The
 * builder requires that instance, the constructor wraps its getters in providers, and
 * inventoryScreenComponent creates a fresh screen scope that builds and caches presenters and a
 * view-model mapper from those providers. The screen scope then gives each clothing, furniture or
 * gold fragment it injects a presenter and the back-result manager. Dependencies are pulled
 * lazily: a getter on the dependencies object runs only when a provider's get is called, for
 * example when a presenter is first built, and the value it returns is checked for null at that
 * point.
 */
package com.valritix.android.inventory.di;

import com.valritix.android.bridge.DescriptorBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.inventory.InventoryFragment;
import com.valritix.android.inventory.clothing.ClothingContract;
import com.valritix.android.inventory.clothing.ClothingFragment;
import com.valritix.android.inventory.clothing.ClothingFragment_MembersInjector;
import com.valritix.android.inventory.common.InventoryViewModelMapper;
import com.valritix.android.inventory.furniture.FurnitureContract;
import com.valritix.android.inventory.furniture.FurnitureFragment;
import com.valritix.android.inventory.furniture.FurnitureFragment_MembersInjector;
import com.valritix.android.inventory.gold.GoldContract;
import com.valritix.android.inventory.gold.GoldFragment;
import com.valritix.android.inventory.gold.GoldFragment_MembersInjector;
import com.valritix.android.usecase.clothing.GetOwnedClothingUseCase;
import com.valritix.android.usecase.furniture.GetOwnedFurnitureUseCase;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerInventoryFeatureComponent implements InventoryFeatureComponent {
  /**
   * Kept after initialize because each fragment injection reads backResultManager from it directly
   * rather than through a provider.
   */
  private final InventoryFeatureDependencies inventoryFeatureDependencies;

  /**
   * Shared by the clothing and furniture presenter factories; each get asks the dependencies
   * object again and rejects null.
   */
  private Provider<DescriptorBridge> descriptorBridgeProvider;

  /**
   * Feeds only the clothing presenter factory.
   */
  private Provider<GetOwnedClothingUseCase> getOwnedClothingUseCaseProvider;

  /**
   * Feeds only the furniture presenter factory.
   */
  private Provider<GetOwnedFurnitureUseCase> getOwnedFurnitureUseCaseProvider;

  /**
   * Feeds only the gold presenter factory.
   */
  private Provider<LocalUserBridge> localUserBridgeProvider;

  /**
   * Reachable only through Builder.build, which has already rejected a missing dependencies
   * object.
   */
  private DaggerInventoryFeatureComponent(
      InventoryFeatureDependencies inventoryFeatureDependenciesParam) {
    this.inventoryFeatureDependencies = inventoryFeatureDependenciesParam;
    // Must run before any screen component exists, because a screen component's own initialize
    // reads these provider fields.
    initialize(inventoryFeatureDependenciesParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider only stores the dependencies object, so nothing is fetched here and the order of
   * the four assignments has no effect.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final InventoryFeatureDependencies inventoryFeatureDependenciesParam) {
    this.getOwnedClothingUseCaseProvider = new com_valritix_android_inventory_di_InventoryFeatureDependencies_getOwnedClothingUseCase(inventoryFeatureDependenciesParam);
    this.descriptorBridgeProvider = new com_valritix_android_inventory_di_InventoryFeatureDependencies_descriptorBridge(inventoryFeatureDependenciesParam);
    this.getOwnedFurnitureUseCaseProvider = new com_valritix_android_inventory_di_InventoryFeatureDependencies_getOwnedFurnitureUseCase(inventoryFeatureDependenciesParam);
    this.localUserBridgeProvider = new com_valritix_android_inventory_di_InventoryFeatureDependencies_localUserBridge(inventoryFeatureDependenciesParam);
  }

  /**
   * Each call yields a new screen component with its own module and cached providers. Fragments
   * share a presenter only when the same screen component instance injects them, so two calls here
   * produce two distinct clothing presenters.
   */
  @Override
  public InventoryScreenComponent inventoryScreenComponent() {
    return new InventoryScreenComponentImpl();
  }

  public static final class Builder {
    private InventoryFeatureDependencies inventoryFeatureDependencies;

    private Builder() {
    }

    /**
     * Only null-checks the module; the module is not stored, so passing one affects nothing else.
     */
    @Deprecated
    public Builder inventoryFeatureModule(InventoryFeatureModule inventoryFeatureModule) {
      Preconditions.checkNotNull(inventoryFeatureModule);
      return this;
    }

    public Builder inventoryFeatureDependencies(
        InventoryFeatureDependencies inventoryFeatureDependencies) {
      // A null argument throws here, at the setter, rather than later at build.
      this.inventoryFeatureDependencies = Preconditions.checkNotNull(inventoryFeatureDependencies);
      return this;
    }

    public InventoryFeatureComponent build() {
      // Throws if inventoryFeatureDependencies was never called on this builder.
      Preconditions.checkBuilderRequirement(inventoryFeatureDependencies, InventoryFeatureDependencies.class);
      return new DaggerInventoryFeatureComponent(inventoryFeatureDependencies);
    }
  }

  /**
   * Inner, not static, so it can read the outer component's providers and dependencies object.
   */
  private final class InventoryScreenComponentImpl implements InventoryScreenComponent {
    /**
     * Created fresh for each screen component and passed to every presenter factory below.
     */
    private final InventoryScreenModule inventoryScreenModule;

    private Provider<ClothingContract.Presenter> provideClothingPresenterProvider;

    private Provider<FurnitureContract.Presenter> provideFurniturePresenterProvider;

    private Provider<GoldContract.Presenter> provideGoldPresenterProvider;

    private Provider<InventoryViewModelMapper> provideViewModelMapperProvider;

    private InventoryScreenComponentImpl() {
      this.inventoryScreenModule = new InventoryScreenModule();
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Must be assigned before the next three lines, which capture the field's current value;
      // moving it after them would hand the presenter factories a null mapper provider.
      // DoubleCheck makes the mapper a single instance per screen component, so all three
      // presenters built here share it.
      this.provideViewModelMapperProvider = DoubleCheck.provider(InventoryScreenModule_ProvideViewModelMapperFactory.create(inventoryScreenModule));
      // The clothing factory takes use case, mapper, then bridge, while the furniture factory
      // below takes bridge before mapper; the arguments must follow each factory's create
      // signature.
      this.provideClothingPresenterProvider = DoubleCheck.provider(InventoryScreenModule_ProvideClothingPresenterFactory.create(inventoryScreenModule, DaggerInventoryFeatureComponent.this.getOwnedClothingUseCaseProvider, provideViewModelMapperProvider, DaggerInventoryFeatureComponent.this.descriptorBridgeProvider));
      this.provideFurniturePresenterProvider = DoubleCheck.provider(InventoryScreenModule_ProvideFurniturePresenterFactory.create(inventoryScreenModule, DaggerInventoryFeatureComponent.this.getOwnedFurnitureUseCaseProvider, DaggerInventoryFeatureComponent.this.descriptorBridgeProvider, provideViewModelMapperProvider));
      // The gold presenter gets the local-user bridge and the mapper but no use case.
      this.provideGoldPresenterProvider = DoubleCheck.provider(InventoryScreenModule_ProvideGoldPresenterFactory.create(inventoryScreenModule, DaggerInventoryFeatureComponent.this.localUserBridgeProvider, provideViewModelMapperProvider));
    }

    /**
     * Does nothing: InventoryFragment receives no members from this component.
     */
    @Override
    public void inject(InventoryFragment inventoryFragment) {
    }

    @Override
    public void inject(ClothingFragment clothingFragment) {
      injectClothingFragment(clothingFragment);
    }

    @Override
    public void inject(FurnitureFragment furnitureFragment) {
      injectFurnitureFragment(furnitureFragment);
    }

    @Override
    public void inject(GoldFragment goldFragment) {
      injectGoldFragment(goldFragment);
    }

    /**
     * The presenter comes from the cached provider, so repeated injections from this screen
     * component receive the same presenter. The back-result manager is fetched from the
     * dependencies object on every call, and a null result throws NullPointerException with the
     * given message.
     */
    private ClothingFragment injectClothingFragment(ClothingFragment instance) {
      ClothingFragment_MembersInjector.injectPresenter(instance, provideClothingPresenterProvider.get());
      ClothingFragment_MembersInjector.injectBackResultManager(instance, Preconditions.checkNotNull(inventoryFeatureDependencies.backResultManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Same steps as the clothing injection, using the furniture presenter provider.
     */
    private FurnitureFragment injectFurnitureFragment(FurnitureFragment instance) {
      FurnitureFragment_MembersInjector.injectPresenter(instance, provideFurniturePresenterProvider.get());
      FurnitureFragment_MembersInjector.injectBackResultManager(instance, Preconditions.checkNotNull(inventoryFeatureDependencies.backResultManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Same steps as the clothing injection, using the gold presenter provider.
     */
    private GoldFragment injectGoldFragment(GoldFragment instance) {
      GoldFragment_MembersInjector.injectPresenter(instance, provideGoldPresenterProvider.get());
      GoldFragment_MembersInjector.injectBackResultManager(instance, Preconditions.checkNotNull(inventoryFeatureDependencies.backResultManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  /**
   * Adapts the dependencies getter to a Provider; each get calls the getter again, so whether the
   * same bridge comes back depends on the dependencies implementation.
   */
  private static class com_valritix_android_inventory_di_InventoryFeatureDependencies_descriptorBridge implements Provider<DescriptorBridge> {
    private final InventoryFeatureDependencies inventoryFeatureDependencies;

    com_valritix_android_inventory_di_InventoryFeatureDependencies_descriptorBridge(InventoryFeatureDependencies inventoryFeatureDependencies) {
      this.inventoryFeatureDependencies = inventoryFeatureDependencies;
    }

    @Override
    public DescriptorBridge get() {
      return Preconditions.checkNotNull(inventoryFeatureDependencies.descriptorBridge(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts the clothing use-case getter to a Provider, calling it on every get and rejecting null.
   */
  private static class com_valritix_android_inventory_di_InventoryFeatureDependencies_getOwnedClothingUseCase implements Provider<GetOwnedClothingUseCase> {
    private final InventoryFeatureDependencies inventoryFeatureDependencies;

    com_valritix_android_inventory_di_InventoryFeatureDependencies_getOwnedClothingUseCase(InventoryFeatureDependencies inventoryFeatureDependencies) {
      this.inventoryFeatureDependencies = inventoryFeatureDependencies;
    }

    @Override
    public GetOwnedClothingUseCase get() {
      return Preconditions.checkNotNull(inventoryFeatureDependencies.getOwnedClothingUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts the furniture use-case getter to a Provider, calling it on every get and rejecting
   * null.
   */
  private static class com_valritix_android_inventory_di_InventoryFeatureDependencies_getOwnedFurnitureUseCase implements Provider<GetOwnedFurnitureUseCase> {
    private final InventoryFeatureDependencies inventoryFeatureDependencies;

    com_valritix_android_inventory_di_InventoryFeatureDependencies_getOwnedFurnitureUseCase(InventoryFeatureDependencies inventoryFeatureDependencies) {
      this.inventoryFeatureDependencies = inventoryFeatureDependencies;
    }

    @Override
    public GetOwnedFurnitureUseCase get() {
      return Preconditions.checkNotNull(inventoryFeatureDependencies.getOwnedFurnitureUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts the local-user bridge getter to a Provider, calling it on every get and rejecting null.
   */
  private static class com_valritix_android_inventory_di_InventoryFeatureDependencies_localUserBridge implements Provider<LocalUserBridge> {
    private final InventoryFeatureDependencies inventoryFeatureDependencies;

    com_valritix_android_inventory_di_InventoryFeatureDependencies_localUserBridge(InventoryFeatureDependencies inventoryFeatureDependencies) {
      this.inventoryFeatureDependencies = inventoryFeatureDependencies;
    }

    @Override
    public LocalUserBridge get() {
      return Preconditions.checkNotNull(inventoryFeatureDependencies.localUserBridge(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
