/*
 * Supplies an EventThemesContract.Presenter by handing an EventBridge to
 * RoomScreenModule.provideEventThemesPresenter. The factory keeps the module and an unresolved
 * bridge provider. get resolves the bridge on each call and forwards it through the static helper,
 * whose Preconditions check makes a null module result throw NullPointerException.
 */
package com.valritix.android.featureroom.di;

import com.valritix.android.bridge.EventBridge;
import com.valritix.android.featureroom.events.themes.EventThemesContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomScreenModule_ProvideEventThemesPresenterFactory
    implements Factory<EventThemesContract.Presenter> {
  private final RoomScreenModule module;

  private final Provider<EventBridge> eventBridgeProvider;

  public RoomScreenModule_ProvideEventThemesPresenterFactory(
      RoomScreenModule module, Provider<EventBridge> eventBridgeProvider) {
    this.module = module;
    this.eventBridgeProvider = eventBridgeProvider;
  }

  @Override
  public EventThemesContract.Presenter get() {
    // Each call resolves the bridge again and asks the module for a presenter; the factory keeps
    // no instance.
    return provideEventThemesPresenter(module, eventBridgeProvider.get());
  }

  public static RoomScreenModule_ProvideEventThemesPresenterFactory create(
      RoomScreenModule module, Provider<EventBridge> eventBridgeProvider) {
    return new RoomScreenModule_ProvideEventThemesPresenterFactory(module, eventBridgeProvider);
  }

  public static EventThemesContract.Presenter provideEventThemesPresenter(
      RoomScreenModule instance, EventBridge eventBridge) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventThemesPresenter(eventBridge));
  }
}
