/*
 * Supplies an EventStyleChallengeVotingContract.Presenter from
 * RoomScreenModule.provideEventStyleChallengeVotingPresenter, which takes a room bridge, an event
 * bridge and a StyleCoordinator. The module and the three providers are stored at construction.
 * get resolves each provider and passes the values to the static helper, where
 * Preconditions.checkNotNullFromProvides throws NullPointerException if the module yields null.
 * Unlike the submit factory, this one uses no local user bridge.
 */
package com.valritix.android.featureroom.di;

import com.valritix.android.bridge.EventBridge;
import com.valritix.android.bridge.RoomBridge;
import com.valritix.android.bridge.event.StyleCoordinator;
import com.valritix.android.featureroom.events.voting.EventStyleChallengeVotingContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomScreenModule_ProvideEventStyleChallengeVotingPresenterFactory
    implements Factory<EventStyleChallengeVotingContract.Presenter> {
  private final RoomScreenModule module;

  private final Provider<RoomBridge> roomBridgeProvider;

  private final Provider<EventBridge> eventBridgeProvider;

  private final Provider<StyleCoordinator> styleCoordinatorProvider;

  /**
   * Takes room, then event, then style coordinator. In the submit factory the coordinator comes
   * before the event bridge instead.
   */
  public RoomScreenModule_ProvideEventStyleChallengeVotingPresenterFactory(
      RoomScreenModule module,
      Provider<RoomBridge> roomBridgeProvider,
      Provider<EventBridge> eventBridgeProvider,
      Provider<StyleCoordinator> styleCoordinatorProvider) {
    this.module = module;
    this.roomBridgeProvider = roomBridgeProvider;
    this.eventBridgeProvider = eventBridgeProvider;
    this.styleCoordinatorProvider = styleCoordinatorProvider;
  }

  @Override
  public EventStyleChallengeVotingContract.Presenter get() {
    // The providers are resolved in argument order, room first, before the module method is
    // invoked.
    return provideEventStyleChallengeVotingPresenter(
        module,
        roomBridgeProvider.get(),
        eventBridgeProvider.get(),
        styleCoordinatorProvider.get());
  }

  public static RoomScreenModule_ProvideEventStyleChallengeVotingPresenterFactory create(
      RoomScreenModule module,
      Provider<RoomBridge> roomBridgeProvider,
      Provider<EventBridge> eventBridgeProvider,
      Provider<StyleCoordinator> styleCoordinatorProvider) {
    return new RoomScreenModule_ProvideEventStyleChallengeVotingPresenterFactory(
        module, roomBridgeProvider, eventBridgeProvider, styleCoordinatorProvider);
  }

  /**
   * Also callable directly with values that are already resolved.
   */
  public static EventStyleChallengeVotingContract.Presenter provideEventStyleChallengeVotingPresenter(
      RoomScreenModule instance,
      RoomBridge roomBridge,
      EventBridge eventBridge,
      StyleCoordinator styleCoordinator) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventStyleChallengeVotingPresenter(
        roomBridge, eventBridge, styleCoordinator));
  }
}
