/*
 * Builds the main presenter from MainScreenModule and two providers, a scheduler and a local user
 * bridge, both read on every get before the module method runs. A null presenter throws
 * NullPointerException. Nothing is cached here; the screen component wraps this factory in
 * DoubleCheck so it runs once per screen component.
 */
package com.valritix.android.main.di;

import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.main.MainContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class MainScreenModule_ProvidesMainPresenterFactory implements Factory<MainContract.Presenter> {
  private final MainScreenModule module;

  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<LocalUserBridge> localUserBridgeProvider;

  public MainScreenModule_ProvidesMainPresenterFactory(MainScreenModule module,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<LocalUserBridge> localUserBridgeProvider) {
    this.module = module;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.localUserBridgeProvider = localUserBridgeProvider;
  }

  @Override
  public MainContract.Presenter get() {
    // The scheduler is fetched before the local user bridge, because Java evaluates arguments left
    // to right. If the scheduler provider throws, the bridge is never requested.
    return providesMainPresenter(module, mainSchedulerProvider.get(), localUserBridgeProvider.get());
  }

  public static MainScreenModule_ProvidesMainPresenterFactory create(MainScreenModule module,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<LocalUserBridge> localUserBridgeProvider) {
    return new MainScreenModule_ProvidesMainPresenterFactory(module, mainSchedulerProvider, localUserBridgeProvider);
  }

  /**
   * Static entry point that works without a factory instance when both values are already at hand.
   * Get delegates here.
   */
  public static MainContract.Presenter providesMainPresenter(MainScreenModule instance,
      Scheduler mainScheduler, LocalUserBridge localUserBridge) {
    return Preconditions.checkNotNullFromProvides(instance.providesMainPresenter(mainScheduler, localUserBridge));
  }
}
