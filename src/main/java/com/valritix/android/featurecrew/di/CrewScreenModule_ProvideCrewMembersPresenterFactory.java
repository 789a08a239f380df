/*
 * Supplies CrewMembersContract presenters to Dagger by delegating to
 * CrewScreenModule.provideCrewMembersPresenter. It is the only crew screen factory that needs two
 * bridges: get() pulls a LocalUserBridge and a CrewBridge from their providers on every call and
 * hands both, with the stored module, to the static helper, which rejects a null result.
 */
package com.valritix.android.featurecrew.di;

import com.valritix.android.bridge.CrewBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.featurecrew.members.CrewMembersContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CrewScreenModule_ProvideCrewMembersPresenterFactory implements Factory<CrewMembersContract.Presenter> {
  private final CrewScreenModule module;

  private final Provider<LocalUserBridge> localUserBridgeProvider;

  private final Provider<CrewBridge> crewBridgeProvider;

  public CrewScreenModule_ProvideCrewMembersPresenterFactory(CrewScreenModule module,
      Provider<LocalUserBridge> localUserBridgeProvider, Provider<CrewBridge> crewBridgeProvider) {
    this.module = module;
    this.localUserBridgeProvider = localUserBridgeProvider;
    this.crewBridgeProvider = crewBridgeProvider;
  }

  @Override
  public CrewMembersContract.Presenter get() {
    // The local user bridge is fetched before the crew bridge, matching the module method's
    // parameter order; swapping the providers in create() would not compile, since their types
    // differ.
    return provideCrewMembersPresenter(module, localUserBridgeProvider.get(), crewBridgeProvider.get());
  }

  public static CrewScreenModule_ProvideCrewMembersPresenterFactory create(CrewScreenModule module,
      Provider<LocalUserBridge> localUserBridgeProvider, Provider<CrewBridge> crewBridgeProvider) {
    return new CrewScreenModule_ProvideCrewMembersPresenterFactory(module, localUserBridgeProvider, crewBridgeProvider);
  }

  public static CrewMembersContract.Presenter provideCrewMembersPresenter(CrewScreenModule instance,
      LocalUserBridge localUserBridge, CrewBridge crewBridge) {
    // Throws NullPointerException if the module returns null, so the members presenter is never
    // null once provided.
    return Preconditions.checkNotNullFromProvides(instance.provideCrewMembersPresenter(localUserBridge, crewBridge));
  }
}
