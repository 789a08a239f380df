/*
 * Supplies the crew member invitation presenter to Dagger from a CrewBridge and a LocalUserBridge.
 * Construction, whether direct or through create(), just stores the module and the two providers.
 * Each get() obtains both bridges and passes them to the static provide method. That method
 * delegates to the module and rejects a null result with a NullPointerException.
 */
package com.valritix.android.featurecrew.di;

import com.valritix.android.bridge.CrewBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.featurecrew.invitemembers.InviteCrewMembersContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CrewScreenModule_ProvideInviteCrewMembersPresenterFactory implements Factory<InviteCrewMembersContract.Presenter> {
    private final CrewScreenModule module;
    private final Provider<CrewBridge> crewBridgeProvider;
    private final Provider<LocalUserBridge> localUserBridgeProvider;

    public CrewScreenModule_ProvideInviteCrewMembersPresenterFactory(CrewScreenModule module, Provider<CrewBridge> crewBridgeProvider, Provider<LocalUserBridge> localUserBridgeProvider) {
        this.module = module;
        this.crewBridgeProvider = crewBridgeProvider;
        this.localUserBridgeProvider = localUserBridgeProvider;
    }

    @Override
    public InviteCrewMembersContract.Presenter get() {
        // Argument order fixes the call order: the crew bridge provider runs first, then the local
        // user bridge provider. The module is reached only if both return.
        return provideInviteCrewMembersPresenter(module, crewBridgeProvider.get(), localUserBridgeProvider.get());
    }

    public static CrewScreenModule_ProvideInviteCrewMembersPresenterFactory create(CrewScreenModule module, Provider<CrewBridge> crewBridgeProvider, Provider<LocalUserBridge> localUserBridgeProvider) {
        return new CrewScreenModule_ProvideInviteCrewMembersPresenterFactory(module, crewBridgeProvider, localUserBridgeProvider);
    }

    public static InviteCrewMembersContract.Presenter provideInviteCrewMembersPresenter(CrewScreenModule module, CrewBridge crewBridge, LocalUserBridge localUserBridge) {
        return Preconditions.checkNotNull(module.provideInviteCrewMembersPresenter(crewBridge, localUserBridge), "Cannot return null from a non-@Nullable @Provides method");
    }
}
