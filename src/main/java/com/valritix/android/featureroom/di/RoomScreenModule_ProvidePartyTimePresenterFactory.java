/*
 * Supplies a PartyTimeWhistleContract.Presenter from RoomScreenModule.providePartyTimePresenter,
 * which takes an EventBridge. The module and the bridge provider are only stored when the factory
 * is created. get resolves the bridge and delegates to the static helper, where
 * Preconditions.checkNotNullFromProvides turns a null return into a NullPointerException.
 */
package com.valritix.android.featureroom.di;

import com.valritix.android.bridge.EventBridge;
import com.valritix.android.featureroom.events.partytime.PartyTimeWhistleContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomScreenModule_ProvidePartyTimePresenterFactory
    implements Factory<PartyTimeWhistleContract.Presenter> {
  private final RoomScreenModule module;

  private final Provider<EventBridge> eventBridgeProvider;

  public RoomScreenModule_ProvidePartyTimePresenterFactory(
      RoomScreenModule module, Provider<EventBridge> eventBridgeProvider) {
    this.module = module;
    this.eventBridgeProvider = eventBridgeProvider;
  }

  @Override
  public PartyTimeWhistleContract.Presenter get() {
    // The bridge is requested from its provider, and the module method is invoked, on every call.
    return providePartyTimePresenter(module, eventBridgeProvider.get());
  }

  public static RoomScreenModule_ProvidePartyTimePresenterFactory create(
      RoomScreenModule module, Provider<EventBridge> eventBridgeProvider) {
    return new RoomScreenModule_ProvidePartyTimePresenterFactory(module, eventBridgeProvider);
  }

  public static PartyTimeWhistleContract.Presenter providePartyTimePresenter(
      RoomScreenModule instance, EventBridge eventBridge) {
    return Preconditions.checkNotNullFromProvides(instance.providePartyTimePresenter(eventBridge));
  }
}
