/*
 * Wraps RoomScreenModule.provideEventDonatePresenter as a Factory: each get() reads a
 * DonateCoordinator and an EventBridge from its providers and hands them to the module. No
 * presenter is kept between calls, so each get() runs the module method again.
 */
package com.valritix.android.featureroom.di;

import com.valritix.android.bridge.EventBridge;
import com.valritix.android.bridge.event.DonateCoordinator;
import com.valritix.android.featureroom.events.donate.EventDonateContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomScreenModule_ProvideEventDonatePresenterFactory implements Factory<EventDonateContract.Presenter> {
  private final RoomScreenModule module;

  private final Provider<DonateCoordinator> donateCoordinatorProvider;

  private final Provider<EventBridge> eventBridgeProvider;

  public RoomScreenModule_ProvideEventDonatePresenterFactory(RoomScreenModule module,
      Provider<DonateCoordinator> donateCoordinatorProvider,
      Provider<EventBridge> eventBridgeProvider) {
    this.module = module;
    this.donateCoordinatorProvider = donateCoordinatorProvider;
    this.eventBridgeProvider = eventBridgeProvider;
  }

  @Override
  public EventDonateContract.Presenter get() {
    // DonateCoordinator is fetched before EventBridge, matching the module method's parameter
    // order.
    return provideEventDonatePresenter(module, donateCoordinatorProvider.get(), eventBridgeProvider.get());
  }

  public static RoomScreenModule_ProvideEventDonatePresenterFactory create(RoomScreenModule module,
      Provider<DonateCoordinator> donateCoordinatorProvider,
      Provider<EventBridge> eventBridgeProvider) {
    // The providers are stored uncalled; nothing is requested from them until get().
    return new RoomScreenModule_ProvideEventDonatePresenterFactory(module, donateCoordinatorProvider, eventBridgeProvider);
  }

  public static EventDonateContract.Presenter provideEventDonatePresenter(RoomScreenModule instance,
      DonateCoordinator donateCoordinator, EventBridge eventBridge) {
    // A null result throws NullPointerException from checkNotNullFromProvides, so the returned
    // presenter is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideEventDonatePresenter(donateCoordinator, eventBridge));
  }
}
