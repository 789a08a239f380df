/*
 * Supplies an EventRewardsContract.Presenter by passing an EventBridge to
 * RoomScreenModule.provideEventRewardPresenter. The fields hold the module and an unresolved
 * bridge provider. get resolves the bridge and forwards it to the static helper, whose null check
 * makes a null module result fail with NullPointerException instead of reaching the caller.
 */
package com.valritix.android.featureroom.di;

import com.valritix.android.bridge.EventBridge;
import com.valritix.android.featureroom.events.rewards.EventRewardsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomScreenModule_ProvideEventRewardPresenterFactory
    implements Factory<EventRewardsContract.Presenter> {
  private final RoomScreenModule module;

  private final Provider<EventBridge> eventBridgeProvider;

  public RoomScreenModule_ProvideEventRewardPresenterFactory(
      RoomScreenModule module, Provider<EventBridge> eventBridgeProvider) {
    this.module = module;
    this.eventBridgeProvider = eventBridgeProvider;
  }

  @Override
  public EventRewardsContract.Presenter get() {
    return provideEventRewardPresenter(module, eventBridgeProvider.get());
  }

  public static RoomScreenModule_ProvideEventRewardPresenterFactory create(
      RoomScreenModule module, Provider<EventBridge> eventBridgeProvider) {
    return new RoomScreenModule_ProvideEventRewardPresenterFactory(module, eventBridgeProvider);
  }

  /**
   * Takes an already-resolved bridge, so it can be called without building the factory.
   */
  public static EventRewardsContract.Presenter provideEventRewardPresenter(
      RoomScreenModule instance, EventBridge eventBridge) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventRewardPresenter(eventBridge));
  }
}
