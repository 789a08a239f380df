/*
 * Supplies CreateCrewContract presenters to Dagger by delegating to
 * CrewScreenModule.provideCreateCrewPresenter. get() pulls a CrewBridge from its provider on every
 * call and passes it, with the stored module, to the static helper, which rejects a null result.
 * The static create() and provide methods let the component build the factory or call the module
 * without holding an instance.
 */
package com.valritix.android.featurecrew.di;

import com.valritix.android.bridge.CrewBridge;
import com.valritix.android.featurecrew.create.CreateCrewContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CrewScreenModule_ProvideCreateCrewPresenterFactory implements Factory<CreateCrewContract.Presenter> {
  private final CrewScreenModule module;

  private final Provider<CrewBridge> crewBridgeProvider;

  public CrewScreenModule_ProvideCreateCrewPresenterFactory(CrewScreenModule module,
      Provider<CrewBridge> crewBridgeProvider) {
    this.module = module;
    this.crewBridgeProvider = crewBridgeProvider;
  }

  @Override
  public CreateCrewContract.Presenter get() {
    // The bridge is fetched anew on each call, so any caching must come from a wrapper such as
    // DoubleCheck around this factory.
    return provideCreateCrewPresenter(module, crewBridgeProvider.get());
  }

  public static CrewScreenModule_ProvideCreateCrewPresenterFactory create(CrewScreenModule module,
      Provider<CrewBridge> crewBridgeProvider) {
    return new CrewScreenModule_ProvideCreateCrewPresenterFactory(module, crewBridgeProvider);
  }

  public static CreateCrewContract.Presenter provideCreateCrewPresenter(CrewScreenModule instance,
      CrewBridge crewBridge) {
    // Throws NullPointerException if the module method returns null, so a null presenter never
    // reaches an injected fragment.
    return Preconditions.checkNotNullFromProvides(instance.provideCreateCrewPresenter(crewBridge));
  }
}
