/*
 * Supplies the top-level EventContract.Presenter by calling RoomScreenModule.provideEventPresenter
 * with an EventBridge. The bridge provider is only stored at construction and is queried each time
 * get runs. The static helper then checks the module's return value and throws
 * NullPointerException rather than letting a null presenter into the graph.
 */
package com.valritix.android.featureroom.di;

import com.valritix.android.bridge.EventBridge;
import com.valritix.android.featureroom.events.EventContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomScreenModule_ProvideEventPresenterFactory
    implements Factory<EventContract.Presenter> {
  private final RoomScreenModule module;

  private final Provider<EventBridge> eventBridgeProvider;

  public RoomScreenModule_ProvideEventPresenterFactory(
      RoomScreenModule module, Provider<EventBridge> eventBridgeProvider) {
    this.module = module;
    this.eventBridgeProvider = eventBridgeProvider;
  }

  @Override
  public EventContract.Presenter get() {
    // Each invocation does one bridge lookup and one module call.
    return provideEventPresenter(module, eventBridgeProvider.get());
  }

  public static RoomScreenModule_ProvideEventPresenterFactory create(
      RoomScreenModule module, Provider<EventBridge> eventBridgeProvider) {
    return new RoomScreenModule_ProvideEventPresenterFactory(module, eventBridgeProvider);
  }

  public static EventContract.Presenter provideEventPresenter(
      RoomScreenModule instance, EventBridge eventBridge) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventPresenter(eventBridge));
  }
}
