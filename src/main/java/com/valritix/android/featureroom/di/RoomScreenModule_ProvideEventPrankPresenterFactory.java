/*
 * Supplies an EventPrankContract.Presenter from RoomScreenModule.provideEventPrankPresenter, which
 * takes an EventBridge and a PrankCoordinator. The constructor and create store the module and the
 * two providers without resolving them. Each get pulls a value from each provider and passes both
 * to the static helper. The helper wraps the module call in
 * Preconditions.checkNotNullFromProvides, so a null presenter raises NullPointerException.
 */
package com.valritix.android.featureroom.di;

import com.valritix.android.bridge.EventBridge;
import com.valritix.android.bridge.event.PrankCoordinator;
import com.valritix.android.featureroom.events.prank.EventPrankContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomScreenModule_ProvideEventPrankPresenterFactory
    implements Factory<EventPrankContract.Presenter> {
  private final RoomScreenModule module;

  private final Provider<EventBridge> eventBridgeProvider;

  private final Provider<PrankCoordinator> prankCoordinatorProvider;

  public RoomScreenModule_ProvideEventPrankPresenterFactory(
      RoomScreenModule module,
      Provider<EventBridge> eventBridgeProvider,
      Provider<PrankCoordinator> prankCoordinatorProvider) {
    this.module = module;
    this.eventBridgeProvider = eventBridgeProvider;
    this.prankCoordinatorProvider = prankCoordinatorProvider;
  }

  @Override
  public EventPrankContract.Presenter get() {
    // Left-to-right argument evaluation means the event bridge provider is queried before the
    // prank coordinator provider.
    return provideEventPrankPresenter(
        module, eventBridgeProvider.get(), prankCoordinatorProvider.get());
  }

  public static RoomScreenModule_ProvideEventPrankPresenterFactory create(
      RoomScreenModule module,
      Provider<EventBridge> eventBridgeProvider,
      Provider<PrankCoordinator> prankCoordinatorProvider) {
    return new RoomScreenModule_ProvideEventPrankPresenterFactory(
        module, eventBridgeProvider, prankCoordinatorProvider);
  }

  /**
   * Usable without a factory instance when both dependencies are already resolved.
   */
  public static EventPrankContract.Presenter provideEventPrankPresenter(
      RoomScreenModule instance, EventBridge eventBridge, PrankCoordinator prankCoordinator) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideEventPrankPresenter(eventBridge, prankCoordinator));
  }
}
