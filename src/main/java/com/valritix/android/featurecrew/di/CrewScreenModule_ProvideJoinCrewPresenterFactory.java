/*
 * Supplies JoinCrewContract presenters to Dagger by delegating to
 * CrewScreenModule.provideJoinCrewPresenter. get() pulls a CrewBridge from its provider on every
 * call and passes it, with the stored module, to the static helper, which rejects a null result
 * before it reaches JoinCrewFragment.
 */
package com.valritix.android.featurecrew.di;

import com.valritix.android.bridge.CrewBridge;
import com.valritix.android.featurecrew.join.JoinCrewContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CrewScreenModule_ProvideJoinCrewPresenterFactory implements Factory<JoinCrewContract.Presenter> {
  private final CrewScreenModule module;

  private final Provider<CrewBridge> crewBridgeProvider;

  public CrewScreenModule_ProvideJoinCrewPresenterFactory(CrewScreenModule module,
      Provider<CrewBridge> crewBridgeProvider) {
    this.module = module;
    this.crewBridgeProvider = crewBridgeProvider;
  }

  @Override
  public JoinCrewContract.Presenter get() {
    return provideJoinCrewPresenter(module, crewBridgeProvider.get());
  }

  public static CrewScreenModule_ProvideJoinCrewPresenterFactory create(CrewScreenModule module,
      Provider<CrewBridge> crewBridgeProvider) {
    return new CrewScreenModule_ProvideJoinCrewPresenterFactory(module, crewBridgeProvider);
  }

  public static JoinCrewContract.Presenter provideJoinCrewPresenter(CrewScreenModule instance,
      CrewBridge crewBridge) {
    // Throws NullPointerException if the module method returns null, so injection fails early
    // instead of leaving a null presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideJoinCrewPresenter(crewBridge));
  }
}
