/*
 * Supplies CrewSearchContract presenters to Dagger by delegating to
 * CrewScreenModule.provideCrewSearchPresenter. get() pulls a CrewBridge from its provider on every
 * call and passes it, with the stored module, to the static helper, which rejects a null result
 * before it reaches CrewSearchFragment.
 */
package com.valritix.android.featurecrew.di;

import com.valritix.android.bridge.CrewBridge;
import com.valritix.android.featurecrew.search.CrewSearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CrewScreenModule_ProvideCrewSearchPresenterFactory implements Factory<CrewSearchContract.Presenter> {
  private final CrewScreenModule module;

  private final Provider<CrewBridge> crewBridgeProvider;

  public CrewScreenModule_ProvideCrewSearchPresenterFactory(CrewScreenModule module,
      Provider<CrewBridge> crewBridgeProvider) {
    this.module = module;
    this.crewBridgeProvider = crewBridgeProvider;
  }

  @Override
  public CrewSearchContract.Presenter get() {
    return provideCrewSearchPresenter(module, crewBridgeProvider.get());
  }

  public static CrewScreenModule_ProvideCrewSearchPresenterFactory create(CrewScreenModule module,
      Provider<CrewBridge> crewBridgeProvider) {
    return new CrewScreenModule_ProvideCrewSearchPresenterFactory(module, crewBridgeProvider);
  }

  public static CrewSearchContract.Presenter provideCrewSearchPresenter(CrewScreenModule instance,
      CrewBridge crewBridge) {
    // Throws NullPointerException if the module method returns null rather than letting a null
    // presenter be injected.
    return Preconditions.checkNotNullFromProvides(instance.provideCrewSearchPresenter(crewBridge));
  }
}
