/*
 * Supplies an EventEnergyHudContract.Presenter by delegating to
 * RoomScreenModule.provideEventEnergyHudPresenter. get resolves the EventBridge from its provider
 * at call time and hands it to the static helper, which null-checks the module's result. create
 * and the constructor only store the module and the provider, so nothing is resolved until get
 * runs.
 */
package com.valritix.android.featureroom.di;

import com.valritix.android.bridge.EventBridge;
import com.valritix.android.featureroom.events.energy.EventEnergyHudContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomScreenModule_ProvideEventEnergyHudPresenterFactory
    implements Factory<EventEnergyHudContract.Presenter> {
  private final RoomScreenModule module;

  private final Provider<EventBridge> eventBridgeProvider;

  public RoomScreenModule_ProvideEventEnergyHudPresenterFactory(
      RoomScreenModule module, Provider<EventBridge> eventBridgeProvider) {
    this.module = module;
    this.eventBridgeProvider = eventBridgeProvider;
  }

  @Override
  public EventEnergyHudContract.Presenter get() {
    // The bridge is fetched from the provider on every call and is not cached on the factory.
    return provideEventEnergyHudPresenter(module, eventBridgeProvider.get());
  }

  public static RoomScreenModule_ProvideEventEnergyHudPresenterFactory create(
      RoomScreenModule module, Provider<EventBridge> eventBridgeProvider) {
    return new RoomScreenModule_ProvideEventEnergyHudPresenterFactory(module, eventBridgeProvider);
  }

  public static EventEnergyHudContract.Presenter provideEventEnergyHudPresenter(
      RoomScreenModule instance, EventBridge eventBridge) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideEventEnergyHudPresenter(eventBridge));
  }
}
