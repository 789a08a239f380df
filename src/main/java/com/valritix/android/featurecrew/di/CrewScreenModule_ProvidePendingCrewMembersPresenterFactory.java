/*
 * Supplies the pending crew members presenter to Dagger from a CrewBridge. The constructor and
 * create() only store the module and provider, putting off any bridge lookup until get(). The
 * static provide method forwards the bridge to the module and throws a NullPointerException if the
 * module returns null.
 */
package com.valritix.android.featurecrew.di;

import com.valritix.android.bridge.CrewBridge;
import com.valritix.android.featurecrew.members.pending.PendingCrewMembersContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CrewScreenModule_ProvidePendingCrewMembersPresenterFactory implements Factory<PendingCrewMembersContract.Presenter> {
    private final CrewScreenModule module;
    private final Provider<CrewBridge> crewBridgeProvider;

    public CrewScreenModule_ProvidePendingCrewMembersPresenterFactory(CrewScreenModule module, Provider<CrewBridge> crewBridgeProvider) {
        this.module = module;
        this.crewBridgeProvider = crewBridgeProvider;
    }

    @Override
    public PendingCrewMembersContract.Presenter get() {
        // Each call queries the provider again rather than reusing a bridge kept in this factory.
        return providePendingCrewMembersPresenter(module, crewBridgeProvider.get());
    }

    public static CrewScreenModule_ProvidePendingCrewMembersPresenterFactory create(CrewScreenModule module, Provider<CrewBridge> crewBridgeProvider) {
        return new CrewScreenModule_ProvidePendingCrewMembersPresenterFactory(module, crewBridgeProvider);
    }

    public static PendingCrewMembersContract.Presenter providePendingCrewMembersPresenter(CrewScreenModule module, CrewBridge crewBridge) {
        return Preconditions.checkNotNull(module.providePendingCrewMembersPresenter(crewBridge), "Cannot return null from a non-@Nullable @Provides method");
    }
}
