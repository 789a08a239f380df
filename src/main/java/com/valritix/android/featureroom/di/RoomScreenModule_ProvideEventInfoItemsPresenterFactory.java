/*
 * Supplies an EventInfoItemsContract.Presenter built by
 * RoomScreenModule.provideEventInfoItemsPresenter from an EventBridge. Building the factory
 * through create only stores the module and the bridge provider. Each get asks the provider for a
 * bridge and passes both to the static helper, which rejects a null result from the module with a
 * NullPointerException via Preconditions.
 */
package com.valritix.android.featureroom.di;

import com.valritix.android.bridge.EventBridge;
import com.valritix.android.featureroom.events.info.items.EventInfoItemsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomScreenModule_ProvideEventInfoItemsPresenterFactory
    implements Factory<EventInfoItemsContract.Presenter> {
  private final RoomScreenModule module;

  private final Provider<EventBridge> eventBridgeProvider;

  public RoomScreenModule_ProvideEventInfoItemsPresenterFactory(
      RoomScreenModule module, Provider<EventBridge> eventBridgeProvider) {
    this.module = module;
    this.eventBridgeProvider = eventBridgeProvider;
  }

  @Override
  public EventInfoItemsContract.Presenter get() {
    return provideEventInfoItemsPresenter(module, eventBridgeProvider.get());
  }

  public static RoomScreenModule_ProvideEventInfoItemsPresenterFactory create(
      RoomScreenModule module, Provider<EventBridge> eventBridgeProvider) {
    return new RoomScreenModule_ProvideEventInfoItemsPresenterFactory(module, eventBridgeProvider);
  }

  /**
   * Can be called directly when the bridge is already at hand, which skips the Provider lookup
   * that get performs.
   */
  public static EventInfoItemsContract.Presenter provideEventInfoItemsPresenter(
      RoomScreenModule instance, EventBridge eventBridge) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideEventInfoItemsPresenter(eventBridge));
  }
}
