/*
 * Supplies an EventRankContract.Presenter through RoomScreenModule.provideEventRankPresenter,
 * which takes an EventBridge. create wraps the constructor. get resolves the bridge from its
 * provider on demand and routes it through the static helper, where Preconditions turns a null
 * module result into a NullPointerException.
 */
package com.valritix.android.featureroom.di;

import com.valritix.android.bridge.EventBridge;
import com.valritix.android.featureroom.events.rank.EventRankContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomScreenModule_ProvideEventRankPresenterFactory
    implements Factory<EventRankContract.Presenter> {
  private final RoomScreenModule module;

  /**
   * Held unresolved, so the bridge is obtained only when get is invoked and not when the factory
   * is built.
   */
  private final Provider<EventBridge> eventBridgeProvider;

  public RoomScreenModule_ProvideEventRankPresenterFactory(
      RoomScreenModule module, Provider<EventBridge> eventBridgeProvider) {
    this.module = module;
    this.eventBridgeProvider = eventBridgeProvider;
  }

  @Override
  public EventRankContract.Presenter get() {
    return provideEventRankPresenter(module, eventBridgeProvider.get());
  }

  public static RoomScreenModule_ProvideEventRankPresenterFactory create(
      RoomScreenModule module, Provider<EventBridge> eventBridgeProvider) {
    return new RoomScreenModule_ProvideEventRankPresenterFactory(module, eventBridgeProvider);
  }

  public static EventRankContract.Presenter provideEventRankPresenter(
      RoomScreenModule instance, EventBridge eventBridge) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventRankPresenter(eventBridge));
  }
}
