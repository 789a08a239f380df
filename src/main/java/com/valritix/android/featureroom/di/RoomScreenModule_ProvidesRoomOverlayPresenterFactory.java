/*
 * Supplies the room overlay presenter, the one with the widest set of inputs here: chat, room,
 * game, local-user and event bridges, all passed to RoomScreenModule.providesRoomOverlayPresenter.
 * get() resolves the five providers and forwards them with the module to the static helper. The
 * create method and constructor take the same arguments in the same order, so adding a dependency
 * means changing all three signatures together.
 */
package com.valritix.android.featureroom.di;

import com.valritix.android.bridge.ChatBridge;
import com.valritix.android.bridge.EventBridge;
import com.valritix.android.bridge.GameBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.RoomBridge;
import com.valritix.android.featureroom.room_overlay.RoomOverlayContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomScreenModule_ProvidesRoomOverlayPresenterFactory implements Factory<RoomOverlayContract.Presenter> {
  /**
   * Shared by every get() call; the factory never replaces it after construction.
   */
  private final RoomScreenModule module;

  private final Provider<ChatBridge> chatBridgeProvider;

  private final Provider<RoomBridge> roomBridgeProvider;

  private final Provider<GameBridge> gameBridgeProvider;

  private final Provider<LocalUserBridge> localUserBridgeProvider;

  private final Provider<EventBridge> eventBridgeProvider;

  public RoomScreenModule_ProvidesRoomOverlayPresenterFactory(RoomScreenModule module,
      Provider<ChatBridge> chatBridgeProvider, Provider<RoomBridge> roomBridgeProvider,
      Provider<GameBridge> gameBridgeProvider, Provider<LocalUserBridge> localUserBridgeProvider,
      Provider<EventBridge> eventBridgeProvider) {
    this.module = module;
    this.chatBridgeProvider = chatBridgeProvider;
    this.roomBridgeProvider = roomBridgeProvider;
    this.gameBridgeProvider = gameBridgeProvider;
    this.localUserBridgeProvider = localUserBridgeProvider;
    this.eventBridgeProvider = eventBridgeProvider;
  }

  @Override
  public RoomOverlayContract.Presenter get() {
    // The five providers are resolved left to right on every call: chat, room, game, local user,
    // event; a fresh set of lookups happens each time.
    return providesRoomOverlayPresenter(module, chatBridgeProvider.get(), roomBridgeProvider.get(), gameBridgeProvider.get(), localUserBridgeProvider.get(), eventBridgeProvider.get());
  }

  public static RoomScreenModule_ProvidesRoomOverlayPresenterFactory create(
      RoomScreenModule module, Provider<ChatBridge> chatBridgeProvider,
      Provider<RoomBridge> roomBridgeProvider, Provider<GameBridge> gameBridgeProvider,
      Provider<LocalUserBridge> localUserBridgeProvider, Provider<EventBridge> eventBridgeProvider) {
    return new RoomScreenModule_ProvidesRoomOverlayPresenterFactory(module, chatBridgeProvider, roomBridgeProvider, gameBridgeProvider, localUserBridgeProvider, eventBridgeProvider);
  }

  public static RoomOverlayContract.Presenter providesRoomOverlayPresenter(RoomScreenModule instance,
      ChatBridge chatBridge, RoomBridge roomBridge, GameBridge gameBridge,
      LocalUserBridge localUserBridge, EventBridge eventBridge) {
    // Forwards the five bridges unchanged and throws NullPointerException if the module returns
    // null.
    return Preconditions.checkNotNullFromProvides(instance.providesRoomOverlayPresenter(chatBridge, roomBridge, gameBridge, localUserBridge, eventBridge));
  }
}
