/*
 * Supplies an EventStyleChallengeSubmitContract.Presenter from
 * RoomScreenModule.provideEventStyleChallengeSubmitPresenter, which needs a room bridge, a local
 * user bridge, a StyleCoordinator and an event bridge. The factory stores the module and one
 * Provider for each input. get resolves all four and passes them, with the module, to the static
 * helper, which rejects a null presenter with NullPointerException via Preconditions. Dependencies
 * are obtained on every get and never at construction.
 */
package com.valritix.android.featureroom.di;

import com.valritix.android.bridge.EventBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.RoomBridge;
import com.valritix.android.bridge.event.StyleCoordinator;
import com.valritix.android.featureroom.events.submit.EventStyleChallengeSubmitContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomScreenModule_ProvideEventStyleChallengeSubmitPresenterFactory
    implements Factory<EventStyleChallengeSubmitContract.Presenter> {
  private final RoomScreenModule module;

  private final Provider<RoomBridge> roomBridgeProvider;

  private final Provider<LocalUserBridge> localUserBridgeProvider;

  private final Provider<StyleCoordinator> styleCoordinatorProvider;

  private final Provider<EventBridge> eventBridgeProvider;

  /**
   * Parameters come in the order room, local user, style coordinator, event. The info factory, by
   * contrast, takes local user before room, so callers of create must follow this factory's own
   * order.
   */
  public RoomScreenModule_ProvideEventStyleChallengeSubmitPresenterFactory(
      RoomScreenModule module,
      Provider<RoomBridge> roomBridgeProvider,
      Provider<LocalUserBridge> localUserBridgeProvider,
      Provider<StyleCoordinator> styleCoordinatorProvider,
      Provider<EventBridge> eventBridgeProvider) {
    this.module = module;
    this.roomBridgeProvider = roomBridgeProvider;
    this.localUserBridgeProvider = localUserBridgeProvider;
    this.styleCoordinatorProvider = styleCoordinatorProvider;
    this.eventBridgeProvider = eventBridgeProvider;
  }

  @Override
  public EventStyleChallengeSubmitContract.Presenter get() {
    // The four providers are queried left to right in this order. If one throws, the later ones
    // are not called and the module method never runs.
    return provideEventStyleChallengeSubmitPresenter(
        module,
        roomBridgeProvider.get(),
        localUserBridgeProvider.get(),
        styleCoordinatorProvider.get(),
        eventBridgeProvider.get());
  }

  public static RoomScreenModule_ProvideEventStyleChallengeSubmitPresenterFactory create(
      RoomScreenModule module,
      Provider<RoomBridge> roomBridgeProvider,
      Provider<LocalUserBridge> localUserBridgeProvider,
      Provider<StyleCoordinator> styleCoordinatorProvider,
      Provider<EventBridge> eventBridgeProvider) {
    return new RoomScreenModule_ProvideEventStyleChallengeSubmitPresenterFactory(
        module, roomBridgeProvider, localUserBridgeProvider, styleCoordinatorProvider, eventBridgeProvider);
  }

  public static EventStyleChallengeSubmitContract.Presenter provideEventStyleChallengeSubmitPresenter(
      RoomScreenModule instance,
      RoomBridge roomBridge,
      LocalUserBridge localUserBridge,
      StyleCoordinator styleCoordinator,
      EventBridge eventBridge) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventStyleChallengeSubmitPresenter(
        roomBridge, localUserBridge, styleCoordinator, eventBridge));
  }
}
