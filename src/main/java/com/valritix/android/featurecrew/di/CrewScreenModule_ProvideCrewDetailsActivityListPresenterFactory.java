/*
 * Supplies the crew activity-list presenter to Dagger. The constructor and create() only store the
 * module and the CrewBridge provider, so no bridge is fetched until get() runs. Each get() asks
 * the provider for a bridge and passes it through the static provide method, which delegates to
 * the module. That static method can also be called directly, and it throws a NullPointerException
 * carrying the quoted message if the module returns null.
 */
package com.valritix.android.featurecrew.di;

import com.valritix.android.bridge.CrewBridge;
import com.valritix.android.featurecrew.details.activity.CrewProfileActivityListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CrewScreenModule_ProvideCrewDetailsActivityListPresenterFactory implements Factory<CrewProfileActivityListContract.Presenter> {
    private final CrewScreenModule module;
    private final Provider<CrewBridge> crewBridgeProvider;

    public CrewScreenModule_ProvideCrewDetailsActivityListPresenterFactory(CrewScreenModule module, Provider<CrewBridge> crewBridgeProvider) {
        this.module = module;
        this.crewBridgeProvider = crewBridgeProvider;
    }

    @Override
    public CrewProfileActivityListContract.Presenter get() {
        return provideCrewDetailsActivityListPresenter(module, crewBridgeProvider.get());
    }

    public static CrewScreenModule_ProvideCrewDetailsActivityListPresenterFactory create(CrewScreenModule module, Provider<CrewBridge> crewBridgeProvider) {
        return new CrewScreenModule_ProvideCrewDetailsActivityListPresenterFactory(module, crewBridgeProvider);
    }

    public static CrewProfileActivityListContract.Presenter provideCrewDetailsActivityListPresenter(CrewScreenModule module, CrewBridge crewBridge) {
        return Preconditions.checkNotNull(module.provideCrewDetailsActivityListPresenter(crewBridge), "Cannot return null from a non-@Nullable @Provides method");
    }
}
