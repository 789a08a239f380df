/*
 * Supplies the crew flag editing presenter to Dagger from a CrewBridge. The module and provider
 * are stored at construction, and the provider is first used inside get(), which passes its bridge
 * to the static provide method. That method calls the module and throws a NullPointerException
 * with the quoted message if the module returns null.
 */
package com.valritix.android.featurecrew.di;

import com.valritix.android.bridge.CrewBridge;
import com.valritix.android.featurecrew.flag.EditCrewFlagContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CrewScreenModule_ProvideEditCrewFlagPresenterFactory implements Factory<EditCrewFlagContract.Presenter> {
    private final CrewScreenModule module;
    private final Provider<CrewBridge> crewBridgeProvider;

    public CrewScreenModule_ProvideEditCrewFlagPresenterFactory(CrewScreenModule module, Provider<CrewBridge> crewBridgeProvider) {
        this.module = module;
        this.crewBridgeProvider = crewBridgeProvider;
    }

    @Override
    public EditCrewFlagContract.Presenter get() {
        return provideEditCrewFlagPresenter(module, crewBridgeProvider.get());
    }

    public static CrewScreenModule_ProvideEditCrewFlagPresenterFactory create(CrewScreenModule module, Provider<CrewBridge> crewBridgeProvider) {
        return new CrewScreenModule_ProvideEditCrewFlagPresenterFactory(module, crewBridgeProvider);
    }

    /**
     * Because it is static, this method can build the presenter from a module and a bridge without
     * any factory instance.
     */
    public static EditCrewFlagContract.Presenter provideEditCrewFlagPresenter(CrewScreenModule module, CrewBridge crewBridge) {
        return Preconditions.checkNotNull(module.provideEditCrewFlagPresenter(crewBridge), "Cannot return null from a non-@Nullable @Provides method");
    }
}
