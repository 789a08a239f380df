/*
 * Builds the shop feature's Dagger object graph in two levels. A feature component wraps the
 * ShopFeatureDependencies given to its Builder and turns them into uncached providers. Each screen
 * component made from it builds its presenters once, through ShopScreenModule factories wrapped in
 * DoubleCheck, and writes them with other dependencies into fragments and dialogs through the
 * MembersInjector helpers. Calls must run in this order: Builder.shopFeatureDependencies, then
 * build, then shopScreenComponent, then inject.
 */
package com.valritix.android.featureshop.di;

import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.ShopBridge;
import com.valritix.android.featureshop.ShopFragment;
import com.valritix.android.featureshop.ShopFragment_MembersInjector;
import com.valritix.android.featureshop.cash.CashShopContract;
import com.valritix.android.featureshop.cash.CashShopFragment;
import com.valritix.android.featureshop.cash.CashShopFragment_MembersInjector;
import com.valritix.android.featureshop.collection.ShopCollectionContract;
import com.valritix.android.featureshop.collection.ShopCollectionFragment;
import com.valritix.android.featureshop.collection.ShopCollectionFragment_MembersInjector;
import com.valritix.android.featureshop.detail.ShopItemDetailContract;
import com.valritix.android.featureshop.detail.ShopItemDetailFragment;
import com.valritix.android.featureshop.detail.ShopItemDetailFragment_MembersInjector;
import com.valritix.android.featureshop.cash.iap.IAPPage;
import com.valritix.android.featureshop.cash.iap.IAPPageContract;
import com.valritix.android.featureshop.cash.iap.IAPPage_MembersInjector;
import com.valritix.android.featureshop.items.ShopItemsContract;
import com.valritix.android.featureshop.items.ShopItemsFragment;
import com.valritix.android.featureshop.items.ShopItemsFragment_MembersInjector;
import com.valritix.android.featureshop.popup.CashShopItemInfoDialog;
import com.valritix.android.featureshop.popup.CashShopItemInfoDialog_MembersInjector;
import com.hr.iap.BillingManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Entry point for the graph; only builder() is public, so every component starts from a Builder.
 */
public final class DaggerShopFeatureComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Per-screen graph: each instance owns its own cached presenters and reads bridges and the
   * billing manager from the feature component that created it.
   */
  private static final class ShopScreenComponentImpl implements ShopScreenComponent {
    private final ShopScreenModule shopScreenModule;

    private final ShopFeatureComponentImpl shopFeatureComponentImpl;

    private final ShopScreenComponentImpl shopScreenComponentImpl = this;

    /**
     * Each presenter provider is set once in initialize() and wrapped by DoubleCheck, so repeated
     * get() calls on one screen component return the same presenter.
     */
    private Provider<ShopItemsContract.Presenter> provideShopItemsPresenterProvider;

    private Provider<IAPPageContract.Presenter> provideIAPPagePresenterProvider;

    private Provider<ShopCollectionContract.Presenter> provideShopCollectionPresenterProvider;

    private Provider<ShopItemDetailContract.Presenter> provideShopItemDetailPresenterProvider;

    private Provider<CashShopContract.Presenter> provideCashPresenterProvider;

    /**
     * initialize() reads both fields just set, so it must run after them; run first, the factories
     * would capture a null module and null providers.
     */
    private ShopScreenComponentImpl(ShopFeatureComponentImpl shopFeatureComponentImpl) {
      this.shopFeatureComponentImpl = shopFeatureComponentImpl;
      this.shopScreenModule = new ShopScreenModule();

      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // The factory only runs on the first get(). Example: two ShopItemsFragments injected through
      // one screen component share one presenter, while a second shopScreenComponent() call yields
      // a fresh one.
      this.provideShopItemsPresenterProvider = DoubleCheck.provider(ShopScreenModule_ProvideShopItemsPresenterFactory.create(shopScreenModule, shopFeatureComponentImpl.shopBridgeProvider, shopFeatureComponentImpl.localUserBridgeProvider));
      // The IAP page presenter is the only one that also receives the billing manager provider.
      this.provideIAPPagePresenterProvider = DoubleCheck.provider(ShopScreenModule_ProvideIAPPagePresenterFactory.create(shopScreenModule, shopFeatureComponentImpl.shopBridgeProvider, shopFeatureComponentImpl.localUserBridgeProvider, shopFeatureComponentImpl.billingManagerProvider));
      // The collection presenter receives only the shop bridge provider, unlike the other
      // presenters, which also receive the local-user bridge provider.
      this.provideShopCollectionPresenterProvider = DoubleCheck.provider(ShopScreenModule_ProvideShopCollectionPresenterFactory.create(shopScreenModule, shopFeatureComponentImpl.shopBridgeProvider));
      this.provideShopItemDetailPresenterProvider = DoubleCheck.provider(ShopScreenModule_ProvideShopItemDetailPresenterFactory.create(shopScreenModule, shopFeatureComponentImpl.shopBridgeProvider, shopFeatureComponentImpl.localUserBridgeProvider));
      this.provideCashPresenterProvider = DoubleCheck.provider(ShopScreenModule_ProvideCashPresenterFactory.create(shopScreenModule, shopFeatureComponentImpl.shopBridgeProvider, shopFeatureComponentImpl.localUserBridgeProvider));
    }

    /**
     * A ShopFragment receives no presenter, only the billing manager and game bridge read from the
     * dependencies.
     */
    @Override
    public void inject(ShopFragment shopFragment) {
      injectShopFragment(shopFragment);
    }

    @Override
    public void inject(ShopItemsFragment shopItemsFragment) {
      injectShopItemsFragment(shopItemsFragment);
    }

    @Override
    public void inject(IAPPage iAPPage) {
      injectIAPPage(iAPPage);
    }

    @Override
    public void inject(CashShopItemInfoDialog cashShopItemInfoDialog) {
      injectCashShopItemInfoDialog(cashShopItemInfoDialog);
    }

    /**
     * The presenter comes from the cached provider, but the game bridge is fetched from the
     * dependencies anew on each inject; a null bridge throws NullPointerException before the field
     * is set.
     */
    @Override
    public void inject(ShopCollectionFragment fragment) {
      ShopCollectionFragment_MembersInjector.injectPresenter(fragment, provideShopCollectionPresenterProvider.get());
      ShopCollectionFragment_MembersInjector.injectGameBridge(fragment, Preconditions.checkNotNullFromComponent(shopFeatureComponentImpl.shopFeatureDependencies.gameBridge()));
    }

    @Override
    public void inject(ShopItemDetailFragment fragment) {
      ShopItemDetailFragment_MembersInjector.injectPresenter(fragment, provideShopItemDetailPresenterProvider.get());
      ShopItemDetailFragment_MembersInjector.injectGameBridge(fragment, Preconditions.checkNotNullFromComponent(shopFeatureComponentImpl.shopFeatureDependencies.gameBridge()));
    }

    /**
     * The cash shop fragment receives only its presenter, built on the first get() and reused
     * afterwards.
     */
    @Override
    public void inject(CashShopFragment fragment) {
      CashShopFragment_MembersInjector.injectPresenter(fragment, provideCashPresenterProvider.get());
    }

    /**
     * The billing manager is written before the game bridge, so if the game bridge is null the
     * fragment is left with only the billing manager set when the exception is thrown.
     */
    private ShopFragment injectShopFragment(ShopFragment instance) {
      ShopFragment_MembersInjector.injectBillingManager(instance, Preconditions.checkNotNullFromComponent(shopFeatureComponentImpl.shopFeatureDependencies.billingManager()));
      ShopFragment_MembersInjector.injectGameBridge(instance, Preconditions.checkNotNullFromComponent(shopFeatureComponentImpl.shopFeatureDependencies.gameBridge()));
      return instance;
    }

    private ShopItemsFragment injectShopItemsFragment(ShopItemsFragment instance) {
      ShopItemsFragment_MembersInjector.injectPresenter(instance, provideShopItemsPresenterProvider.get());
      ShopItemsFragment_MembersInjector.injectGameBridge(instance, Preconditions.checkNotNullFromComponent(shopFeatureComponentImpl.shopFeatureDependencies.gameBridge()));
      return instance;
    }

    private IAPPage injectIAPPage(IAPPage instance) {
      IAPPage_MembersInjector.injectPresenter(instance, provideIAPPagePresenterProvider.get());
      return instance;
    }

    /**
     * The dialog gets no presenter; the billing manager and local-user bridge are read directly
     * from the dependencies on each injection.
     */
    private CashShopItemInfoDialog injectCashShopItemInfoDialog(CashShopItemInfoDialog instance) {
      CashShopItemInfoDialog_MembersInjector.injectBillingManager(instance, Preconditions.checkNotNullFromComponent(shopFeatureComponentImpl.shopFeatureDependencies.billingManager()));
      CashShopItemInfoDialog_MembersInjector.injectLocalUserBridge(instance, Preconditions.checkNotNullFromComponent(shopFeatureComponentImpl.shopFeatureDependencies.localUserBridge()));
      return instance;
    }
  }

  /**
   * Feature-level graph: holds the dependencies object and exposes its bridge and billing
   * providers, which ShopScreenComponentImpl reads as fields when it builds its factories.
   */
  private static final class ShopFeatureComponentImpl implements ShopFeatureComponent {
    private final ShopFeatureDependencies shopFeatureDependencies;

    private final ShopFeatureComponentImpl shopFeatureComponentImpl = this;

    /**
     * These providers keep nothing; each get() asks the dependencies object again, so any caching
     * comes only from DoubleCheck in the screen component.
     */
    private Provider<ShopBridge> shopBridgeProvider;

    private Provider<LocalUserBridge> localUserBridgeProvider;

    private Provider<BillingManager> billingManagerProvider;

    private ShopFeatureComponentImpl(ShopFeatureDependencies shopFeatureDependenciesParam) {
      this.shopFeatureDependencies = shopFeatureDependenciesParam;
      initialize(shopFeatureDependenciesParam);

    }

    /**
     * Each provider keeps a reference to the same dependencies object as the field, so both paths
     * read the same source.
     */
    private void initialize(final ShopFeatureDependencies shopFeatureDependenciesParam) {
      this.shopBridgeProvider = new ShopBridgeProvider(shopFeatureDependenciesParam);
      this.localUserBridgeProvider = new LocalUserBridgeProvider(shopFeatureDependenciesParam);
      this.billingManagerProvider = new BillingManagerProvider(shopFeatureDependenciesParam);
    }

    /**
     * Returns a new screen component on every call, so presenters are never shared across calls.
     */
    @Override
    public ShopScreenComponent shopScreenComponent() {
      return new ShopScreenComponentImpl(shopFeatureComponentImpl);
    }

    /**
     * Delegates to the dependencies on each get(), throwing NullPointerException if they return
     * null.
     */
    private static final class ShopBridgeProvider implements Provider<ShopBridge> {
      private final ShopFeatureDependencies shopFeatureDependencies;

      ShopBridgeProvider(ShopFeatureDependencies shopFeatureDependencies) {
        this.shopFeatureDependencies = shopFeatureDependencies;
      }

      @Override
      public ShopBridge get() {
        return Preconditions.checkNotNullFromComponent(shopFeatureDependencies.shopBridge());
      }
    }

    /**
     * Same pattern as ShopBridgeProvider, for the local-user bridge.
     */
    private static final class LocalUserBridgeProvider implements Provider<LocalUserBridge> {
      private final ShopFeatureDependencies shopFeatureDependencies;

      LocalUserBridgeProvider(ShopFeatureDependencies shopFeatureDependencies) {
        this.shopFeatureDependencies = shopFeatureDependencies;
      }

      @Override
      public LocalUserBridge get() {
        return Preconditions.checkNotNullFromComponent(shopFeatureDependencies.localUserBridge());
      }
    }

    /**
     * Same pattern, for the billing manager that only the IAP page presenter factory receives.
     */
    private static final class BillingManagerProvider implements Provider<BillingManager> {
      private final ShopFeatureDependencies shopFeatureDependencies;

      BillingManagerProvider(ShopFeatureDependencies shopFeatureDependencies) {
        this.shopFeatureDependencies = shopFeatureDependencies;
      }

      @Override
      public BillingManager get() {
        return Preconditions.checkNotNullFromComponent(shopFeatureDependencies.billingManager());
      }
    }
  }

  /**
   * Collects the one required input; setters return this so calls can be chained before build().
   */
  public static final class Builder {
    private ShopFeatureDependencies shopFeatureDependencies;

    private Builder() {
    }

    /**
     * The module is only checked for null and never stored, so calling this has no effect on the
     * built component.
     */
    @Deprecated
    public Builder shopFeatureModule(ShopFeatureModule shopFeatureModule) {
      Preconditions.checkNotNull(shopFeatureModule);
      return this;
    }

    /**
     * A null argument throws NullPointerException here rather than later in build().
     */
    public Builder shopFeatureDependencies(ShopFeatureDependencies shopFeatureDependencies) {
      this.shopFeatureDependencies = Preconditions.checkNotNull(shopFeatureDependencies);
      return this;
    }

    /**
     * Throws IllegalStateException if shopFeatureDependencies was never set; each call returns a
     * new component around the current value.
     */
    public ShopFeatureComponent build() {
      Preconditions.checkBuilderRequirement(shopFeatureDependencies, ShopFeatureDependencies.class);
      return new ShopFeatureComponentImpl(shopFeatureDependencies);
    }
  }
}
