/*
 * Wraps RoomScreenModule.provideEventBoostPresenter as a Factory: each get() takes a fresh
 * EventBridge and StyleCoordinator from its providers and calls the module with them. It keeps no
 * presenter, so every get() reaches the module again.
 */
package com.valritix.android.featureroom.di;

import com.valritix.android.bridge.EventBridge;
import com.valritix.android.bridge.event.StyleCoordinator;
import com.valritix.android.featureroom.events.boost.EventBoostContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomScreenModule_ProvideEventBoostPresenterFactory implements Factory<EventBoostContract.Presenter> {
  private final RoomScreenModule module;

  private final Provider<EventBridge> eventBridgeProvider;

  private final Provider<StyleCoordinator> styleCoordinatorProvider;

  public RoomScreenModule_ProvideEventBoostPresenterFactory(RoomScreenModule module,
      Provider<EventBridge> eventBridgeProvider,
      Provider<StyleCoordinator> styleCoordinatorProvider) {
    this.module = module;
    this.eventBridgeProvider = eventBridgeProvider;
    this.styleCoordinatorProvider = styleCoordinatorProvider;
  }

  @Override
  public EventBoostContract.Presenter get() {
    // EventBridge is fetched before StyleCoordinator; if the first provider fails, the second is
    // not called.
    return provideEventBoostPresenter(module, eventBridgeProvider.get(), styleCoordinatorProvider.get());
  }

  public static RoomScreenModule_ProvideEventBoostPresenterFactory create(RoomScreenModule module,
      Provider<EventBridge> eventBridgeProvider,
      Provider<StyleCoordinator> styleCoordinatorProvider) {
    // Only stores the providers; they are first called on get().
    return new RoomScreenModule_ProvideEventBoostPresenterFactory(module, eventBridgeProvider, styleCoordinatorProvider);
  }

  public static EventBoostContract.Presenter provideEventBoostPresenter(RoomScreenModule instance,
      EventBridge eventBridge, StyleCoordinator styleCoordinator) {
    // Throws NullPointerException if the module returns null, so callers never receive a null
    // presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideEventBoostPresenter(eventBridge, styleCoordinator));
  }
}
