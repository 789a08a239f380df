/*
 * Supplies an EventStreakContract.Presenter from RoomScreenModule.provideEventStreakPresenter,
 * whose only input is a PrankCoordinator rather than an event bridge. get resolves the coordinator
 * from its provider at call time and hands it, with the module, to the static helper. There,
 * Preconditions.checkNotNullFromProvides throws NullPointerException if the module returns null.
 */
package com.valritix.android.featureroom.di;

import com.valritix.android.bridge.event.PrankCoordinator;
import com.valritix.android.featureroom.events.streak.EventStreakContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomScreenModule_ProvideEventStreakPresenterFactory
    implements Factory<EventStreakContract.Presenter> {
  private final RoomScreenModule module;

  /**
   * Resolved lazily in get; neither the constructor nor create calls it.
   */
  private final Provider<PrankCoordinator> prankCoordinatorProvider;

  public RoomScreenModule_ProvideEventStreakPresenterFactory(
      RoomScreenModule module, Provider<PrankCoordinator> prankCoordinatorProvider) {
    this.module = module;
    this.prankCoordinatorProvider = prankCoordinatorProvider;
  }

  @Override
  public EventStreakContract.Presenter get() {
    return provideEventStreakPresenter(module, prankCoordinatorProvider.get());
  }

  public static RoomScreenModule_ProvideEventStreakPresenterFactory create(
      RoomScreenModule module, Provider<PrankCoordinator> prankCoordinatorProvider) {
    return new RoomScreenModule_ProvideEventStreakPresenterFactory(module, prankCoordinatorProvider);
  }

  /**
   * Static, so a caller that already holds a coordinator can bypass the factory.
   */
  public static EventStreakContract.Presenter provideEventStreakPresenter(
      RoomScreenModule instance, PrankCoordinator prankCoordinator) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideEventStreakPresenter(prankCoordinator));
  }
}
