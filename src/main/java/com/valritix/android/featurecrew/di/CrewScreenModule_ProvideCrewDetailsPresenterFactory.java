/*
 * Supplies the crew details presenter to Dagger from two dependencies, a CrewBridge and a
 * LocalUserBridge. The constructor and create() store the module and both providers without
 * calling them. On each get() both providers are queried, and their results are handed to the
 * static provide method. That method calls the module and rejects a null result with a
 * NullPointerException.
 */
package com.valritix.android.featurecrew.di;

import com.valritix.android.bridge.CrewBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.featurecrew.details.CrewProfileContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CrewScreenModule_ProvideCrewDetailsPresenterFactory implements Factory<CrewProfileContract.Presenter> {
    private final CrewScreenModule module;
    private final Provider<CrewBridge> crewBridgeProvider;
    private final Provider<LocalUserBridge> localUserBridgeProvider;

    public CrewScreenModule_ProvideCrewDetailsPresenterFactory(CrewScreenModule module, Provider<CrewBridge> crewBridgeProvider, Provider<LocalUserBridge> localUserBridgeProvider) {
        this.module = module;
        this.crewBridgeProvider = crewBridgeProvider;
        this.localUserBridgeProvider = localUserBridgeProvider;
    }

    @Override
    public CrewProfileContract.Presenter get() {
        // Arguments are evaluated left to right, so the crew bridge is fetched first. If either
        // provider throws, the module method is never reached.
        return provideCrewDetailsPresenter(module, crewBridgeProvider.get(), localUserBridgeProvider.get());
    }

    public static CrewScreenModule_ProvideCrewDetailsPresenterFactory create(CrewScreenModule module, Provider<CrewBridge> crewBridgeProvider, Provider<LocalUserBridge> localUserBridgeProvider) {
        return new CrewScreenModule_ProvideCrewDetailsPresenterFactory(module, crewBridgeProvider, localUserBridgeProvider);
    }

    public static CrewProfileContract.Presenter provideCrewDetailsPresenter(CrewScreenModule module, CrewBridge crewBridge, LocalUserBridge localUserBridge) {
        return Preconditions.checkNotNull(module.provideCrewDetailsPresenter(crewBridge, localUserBridge), "Cannot return null from a non-@Nullable @Provides method");
    }
}
