/*
 * Produces the gifts presenter: get() fetches the main-thread scheduler and inbox bridge from
 * their providers and passes them to GiftsScreenModule.provideGiftsPresenter, with no caching of
 * its own; in the gifts component a DoubleCheck wrapper keeps the first result.
 */
package com.valritix.android.featuregifts.di;

import com.valritix.android.bridge.InboxBridge;
import com.valritix.android.featuregifts.GiftsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GiftsScreenModule_ProvideGiftsPresenterFactory implements Factory<GiftsContract.Presenter> {
  private final GiftsScreenModule module;

  private final Provider<Scheduler> mainThreadSchedulerProvider;

  private final Provider<InboxBridge> inboxBridgeProvider;

  public GiftsScreenModule_ProvideGiftsPresenterFactory(GiftsScreenModule module,
      Provider<Scheduler> mainThreadSchedulerProvider, Provider<InboxBridge> inboxBridgeProvider) {
    this.module = module;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
    this.inboxBridgeProvider = inboxBridgeProvider;
  }

  @Override
  public GiftsContract.Presenter get() {
    // The scheduler is fetched before the bridge, and each get() fetches both again.
    return provideGiftsPresenter(module, mainThreadSchedulerProvider.get(), inboxBridgeProvider.get());
  }

  public static GiftsScreenModule_ProvideGiftsPresenterFactory create(GiftsScreenModule module,
      Provider<Scheduler> mainThreadSchedulerProvider, Provider<InboxBridge> inboxBridgeProvider) {
    // Only stores the providers; nothing is resolved until get().
    return new GiftsScreenModule_ProvideGiftsPresenterFactory(module, mainThreadSchedulerProvider, inboxBridgeProvider);
  }

  public static GiftsContract.Presenter provideGiftsPresenter(GiftsScreenModule instance,
      Scheduler mainThreadScheduler, InboxBridge inboxBridge) {
    // A null result from the module raises NullPointerException rather than being handed to the
    // fragment.
    return Preconditions.checkNotNullFromProvides(instance.provideGiftsPresenter(mainThreadScheduler, inboxBridge));
  }
}
