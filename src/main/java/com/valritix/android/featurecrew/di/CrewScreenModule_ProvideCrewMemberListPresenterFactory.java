/*
 * Supplies the crew member-list presenter to Dagger using a CrewBridge and a LocalUserBridge. The
 * constructor and create() only keep references to the module and the providers. Each get() pulls
 * one value from each provider and forwards them through the static provide method. That method
 * calls the module and throws a NullPointerException if the module yields null.
 */
package com.valritix.android.featurecrew.di;

import com.valritix.android.bridge.CrewBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.featurecrew.members.list.CrewMemberListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CrewScreenModule_ProvideCrewMemberListPresenterFactory implements Factory<CrewMemberListContract.Presenter> {
    private final CrewScreenModule module;
    private final Provider<CrewBridge> crewBridgeProvider;
    private final Provider<LocalUserBridge> localUserBridgeProvider;

    public CrewScreenModule_ProvideCrewMemberListPresenterFactory(CrewScreenModule module, Provider<CrewBridge> crewBridgeProvider, Provider<LocalUserBridge> localUserBridgeProvider) {
        this.module = module;
        this.crewBridgeProvider = crewBridgeProvider;
        this.localUserBridgeProvider = localUserBridgeProvider;
    }

    @Override
    public CrewMemberListContract.Presenter get() {
        // Java evaluates arguments in order, so the crew bridge provider is called before the
        // local user bridge provider. An exception from either stops the call before the module
        // runs.
        return provideCrewMemberListPresenter(module, crewBridgeProvider.get(), localUserBridgeProvider.get());
    }

    public static CrewScreenModule_ProvideCrewMemberListPresenterFactory create(CrewScreenModule module, Provider<CrewBridge> crewBridgeProvider, Provider<LocalUserBridge> localUserBridgeProvider) {
        return new CrewScreenModule_ProvideCrewMemberListPresenterFactory(module, crewBridgeProvider, localUserBridgeProvider);
    }

    public static CrewMemberListContract.Presenter provideCrewMemberListPresenter(CrewScreenModule module, CrewBridge crewBridge, LocalUserBridge localUserBridge) {
        return Preconditions.checkNotNull(module.provideCrewMemberListPresenter(crewBridge, localUserBridge), "Cannot return null from a non-@Nullable @Provides method");
    }
}
