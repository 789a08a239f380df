/*
 * Supplies an EventInfoContract.Presenter from RoomScreenModule.provideEventInfoPresenter, which
 * needs three bridges: local user, room and event. The factory holds the module and one Provider
 * per bridge. get resolves all three and hands them, with the module, to the static helper. That
 * helper throws NullPointerException through Preconditions if the module returns null, and nothing
 * is resolved when the factory is built.
 */
package com.valritix.android.featureroom.di;

import com.valritix.android.bridge.EventBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.RoomBridge;
import com.valritix.android.featureroom.events.info.EventInfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomScreenModule_ProvideEventInfoPresenterFactory
    implements Factory<EventInfoContract.Presenter> {
  private final RoomScreenModule module;

  private final Provider<LocalUserBridge> localUserBridgeProvider;

  private final Provider<RoomBridge> roomBridgeProvider;

  private final Provider<EventBridge> eventBridgeProvider;

  public RoomScreenModule_ProvideEventInfoPresenterFactory(
      RoomScreenModule module,
      Provider<LocalUserBridge> localUserBridgeProvider,
      Provider<RoomBridge> roomBridgeProvider,
      Provider<EventBridge> eventBridgeProvider) {
    this.module = module;
    this.localUserBridgeProvider = localUserBridgeProvider;
    this.roomBridgeProvider = roomBridgeProvider;
    this.eventBridgeProvider = eventBridgeProvider;
  }

  @Override
  public EventInfoContract.Presenter get() {
    // Java evaluates arguments left to right, so the local user, room and event providers are
    // queried in that order before the module method runs. If one of them throws, the later
    // providers are not called.
    return provideEventInfoPresenter(
        module, localUserBridgeProvider.get(), roomBridgeProvider.get(), eventBridgeProvider.get());
  }

  public static RoomScreenModule_ProvideEventInfoPresenterFactory create(
      RoomScreenModule module,
      Provider<LocalUserBridge> localUserBridgeProvider,
      Provider<RoomBridge> roomBridgeProvider,
      Provider<EventBridge> eventBridgeProvider) {
    return new RoomScreenModule_ProvideEventInfoPresenterFactory(
        module, localUserBridgeProvider, roomBridgeProvider, eventBridgeProvider);
  }

  /**
   * The parameter order here matches the module method's: local user, then room, then event.
   */
  public static EventInfoContract.Presenter provideEventInfoPresenter(
      RoomScreenModule instance,
      LocalUserBridge localUserBridge,
      RoomBridge roomBridge,
      EventBridge eventBridge) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideEventInfoPresenter(localUserBridge, roomBridge, eventBridge));
  }
}
