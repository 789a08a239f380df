/*
 * Wires the gifts feature: the component is built from a required dependencies object, turns two
 * of its accessors, the main-thread scheduler and the inbox bridge, into providers, and hands
 * itself to each screen subcomponent. A screen subcomponent builds the gifts presenter from those
 * providers through GiftsScreenModule and injects it into GiftsFragment. initialize() must run in
 * the constructor before any subcomponent is made, because subcomponents read the provider fields
 * directly.
 */
package com.valritix.android.featuregifts.di;

import com.valritix.android.bridge.InboxBridge;
import com.valritix.android.featuregifts.GiftsContract;
import com.valritix.android.featuregifts.GiftsFragment;
import com.valritix.android.featuregifts.GiftsFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DaggerGiftsFeatureComponent implements GiftsFeatureComponent {
  /**
   * Self-reference passed to subcomponents so they can reach this component's providers.
   */
  private final DaggerGiftsFeatureComponent giftsFeatureComponent = this;

  private Provider<Scheduler> mainThreadSchedulerProvider;

  private Provider<InboxBridge> inboxBridgeProvider;

  private DaggerGiftsFeatureComponent(GiftsFeatureDependencies giftsFeatureDependenciesParam) {

    initialize(giftsFeatureDependenciesParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final GiftsFeatureDependencies giftsFeatureDependenciesParam) {

    // These providers keep no value; each get() calls the dependencies object again.
    this.mainThreadSchedulerProvider = new com_valritix_android_featuregifts_di_GiftsFeatureDependencies_mainThreadScheduler(giftsFeatureDependenciesParam);

    this.inboxBridgeProvider = new com_valritix_android_featuregifts_di_GiftsFeatureDependencies_inboxBridge(giftsFeatureDependenciesParam);
  }

  @Override
  public GiftsScreenComponent giftsScreenComponent() {
    // Each call yields a fresh subcomponent with its own module and its own presenter provider, so
    // separate calls never share a presenter.
    return new GiftsScreenComponentImpl(giftsFeatureComponent);
  }

  public static final class Builder {
    private GiftsFeatureDependencies giftsFeatureDependencies;

    private Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder giftsFeatureModule(GiftsFeatureModule giftsFeatureModule) {
      // Null is still rejected even though the module is then dropped.
      Preconditions.checkNotNull(giftsFeatureModule);
      return this;
    }

    public Builder giftsFeatureDependencies(
        GiftsFeatureDependencies giftsFeatureDependencies) {
      this.giftsFeatureDependencies = Preconditions.checkNotNull(giftsFeatureDependencies);
      return this;
    }

    public GiftsFeatureComponent build() {
      // Without a prior giftsFeatureDependencies() call, build() throws IllegalStateException.
      Preconditions.checkBuilderRequirement(giftsFeatureDependencies, GiftsFeatureDependencies.class);
      return new DaggerGiftsFeatureComponent(giftsFeatureDependencies);
    }
  }

  private static final class com_valritix_android_featuregifts_di_GiftsFeatureDependencies_inboxBridge implements Provider<InboxBridge> {
    private final GiftsFeatureDependencies giftsFeatureDependencies;

    com_valritix_android_featuregifts_di_GiftsFeatureDependencies_inboxBridge(
        GiftsFeatureDependencies giftsFeatureDependencies) {
      this.giftsFeatureDependencies = giftsFeatureDependencies;
    }

    @Override
    public InboxBridge get() {
      // Throws NullPointerException if the dependencies object returns null for the bridge.
      return Preconditions.checkNotNullFromComponent(giftsFeatureDependencies.inboxBridge());
    }
  }

  private static final class com_valritix_android_featuregifts_di_GiftsFeatureDependencies_mainThreadScheduler implements Provider<Scheduler> {
    private final GiftsFeatureDependencies giftsFeatureDependencies;

    com_valritix_android_featuregifts_di_GiftsFeatureDependencies_mainThreadScheduler(
        GiftsFeatureDependencies giftsFeatureDependencies) {
      this.giftsFeatureDependencies = giftsFeatureDependencies;
    }

    @Override
    public Scheduler get() {
      // Same null rule applies to the scheduler.
      return Preconditions.checkNotNullFromComponent(giftsFeatureDependencies.mainThreadScheduler());
    }
  }

  private static final class GiftsScreenComponentImpl implements GiftsScreenComponent {
    private final GiftsScreenModule giftsScreenModule;

    private final DaggerGiftsFeatureComponent giftsFeatureComponent;

    private Provider<GiftsContract.Presenter> provideGiftsPresenterProvider;

    private GiftsScreenComponentImpl(DaggerGiftsFeatureComponent giftsFeatureComponentParam) {

      this.giftsFeatureComponent = giftsFeatureComponentParam;
      // A new module instance per subcomponent; the module is created here rather than passed in
      // through a builder.
      this.giftsScreenModule = new GiftsScreenModule();
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {

      // DoubleCheck caches the first presenter built, so every inject() on this subcomponent gives
      // the same instance; e.g. two GiftsFragment objects injected by one subcomponent share one
      // presenter.
      this.provideGiftsPresenterProvider = DoubleCheck.provider(GiftsScreenModule_ProvideGiftsPresenterFactory.create(giftsScreenModule, giftsFeatureComponent.mainThreadSchedulerProvider, giftsFeatureComponent.inboxBridgeProvider));
    }

    @Override
    public void inject(GiftsFragment giftsFragment) {
      injectGiftsFragment(giftsFragment);
    }

    private GiftsFragment injectGiftsFragment(GiftsFragment instance) {
      // The presenter is first built only when a fragment is injected, which is also when the
      // scheduler and bridge are first fetched.
      GiftsFragment_MembersInjector.injectPresenter(instance, provideGiftsPresenterProvider.get());
      return instance;
    }
  }
}
