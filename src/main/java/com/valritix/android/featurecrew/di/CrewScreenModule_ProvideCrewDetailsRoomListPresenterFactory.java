/*
 * Supplies the crew details room-list presenter to Dagger, built from a DirectoryBridge rather
 * than a CrewBridge. The module and provider are stored at construction, and the bridge is
 * requested only inside get(). The static provide method calls the module and fails with a
 * NullPointerException if it returns null.
 */
package com.valritix.android.featurecrew.di;

import com.valritix.android.bridge.DirectoryBridge;
import com.valritix.android.featurecrew.details.rooms.CrewProfileRoomListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CrewScreenModule_ProvideCrewDetailsRoomListPresenterFactory implements Factory<CrewProfileRoomListContract.Presenter> {
    private final CrewScreenModule module;
    private final Provider<DirectoryBridge> directoryBridgeProvider;

    public CrewScreenModule_ProvideCrewDetailsRoomListPresenterFactory(CrewScreenModule module, Provider<DirectoryBridge> directoryBridgeProvider) {
        this.module = module;
        this.directoryBridgeProvider = directoryBridgeProvider;
    }

    @Override
    public CrewProfileRoomListContract.Presenter get() {
        return provideCrewDetailsRoomListPresenter(module, directoryBridgeProvider.get());
    }

    public static CrewScreenModule_ProvideCrewDetailsRoomListPresenterFactory create(CrewScreenModule module, Provider<DirectoryBridge> directoryBridgeProvider) {
        return new CrewScreenModule_ProvideCrewDetailsRoomListPresenterFactory(module, directoryBridgeProvider);
    }

    public static CrewProfileRoomListContract.Presenter provideCrewDetailsRoomListPresenter(CrewScreenModule module, DirectoryBridge directoryBridge) {
        // The null check turns a null from the module into an immediate failure here, rather than
        // a later one in whatever receives the presenter.
        return Preconditions.checkNotNull(module.provideCrewDetailsRoomListPresenter(directoryBridge), "Cannot return null from a non-@Nullable @Provides method");
    }
}
