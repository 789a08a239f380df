/*
 * Supplies a LowEnergyContract.Presenter via RoomScreenModule.provideLowEnergyPresenter, using an
 * EventBridge taken from a stored provider. Nothing is resolved at construction. get fetches the
 * bridge and routes it through the static helper, which throws NullPointerException through
 * Preconditions when the module returns null.
 */
package com.valritix.android.featureroom.di;

import com.valritix.android.bridge.EventBridge;
import com.valritix.android.featureroom.events.energy.LowEnergyContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomScreenModule_ProvideLowEnergyPresenterFactory
    implements Factory<LowEnergyContract.Presenter> {
  private final RoomScreenModule module;

  private final Provider<EventBridge> eventBridgeProvider;

  public RoomScreenModule_ProvideLowEnergyPresenterFactory(
      RoomScreenModule module, Provider<EventBridge> eventBridgeProvider) {
    this.module = module;
    this.eventBridgeProvider = eventBridgeProvider;
  }

  @Override
  public LowEnergyContract.Presenter get() {
    return provideLowEnergyPresenter(module, eventBridgeProvider.get());
  }

  public static RoomScreenModule_ProvideLowEnergyPresenterFactory create(
      RoomScreenModule module, Provider<EventBridge> eventBridgeProvider) {
    return new RoomScreenModule_ProvideLowEnergyPresenterFactory(module, eventBridgeProvider);
  }

  /**
   * Static, so a caller with a bridge in hand can get the presenter, with the same null check,
   * without a factory instance.
   */
  public static LowEnergyContract.Presenter provideLowEnergyPresenter(
      RoomScreenModule instance, EventBridge eventBridge) {
    return Preconditions.checkNotNullFromProvides(instance.provideLowEnergyPresenter(eventBridge));
  }
}
