/*
 * Supplies the activity screen presenter to the Dagger object graph. It holds a module instance
 * and five providers. get() pulls both schedulers, both bridges and the view model mapper from
 * those providers, then hands them to the module's provideActivityPresenter. The static
 * provideActivityPresenter lets callers with ready-made values skip the providers, and both paths
 * reject a null presenter.
 */
package com.valritix.android.inbox.di;

import com.valritix.android.bridge.FeedBridge;
import com.valritix.android.bridge.InboxBridge;
import com.valritix.android.inbox.activity.ActivityContract;
import com.valritix.android.inbox.activity.ActivityViewModelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class InboxScreenModule_ProvideActivityPresenterFactory implements Factory<ActivityContract.Presenter> {
  private final InboxScreenModule module;

  /**
   * Two providers share the Scheduler type and are told apart only by field and parameter
   * position, so swapping them in the constructor would pass each scheduler into the other's slot
   * of provideActivityPresenter without any type error.
   */
  private final Provider<Scheduler> backgroundSchedulerProvider;

  private final Provider<Scheduler> mainThreadSchedulerProvider;

  private final Provider<InboxBridge> inboxBridgeProvider;

  private final Provider<FeedBridge> feedBridgeProvider;

  private final Provider<ActivityViewModelMapper> activityViewModelMapperProvider;

  public InboxScreenModule_ProvideActivityPresenterFactory(InboxScreenModule module,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<Scheduler> mainThreadSchedulerProvider, Provider<InboxBridge> inboxBridgeProvider,
      Provider<FeedBridge> feedBridgeProvider,
      Provider<ActivityViewModelMapper> activityViewModelMapperProvider) {
    this.module = module;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
    this.inboxBridgeProvider = inboxBridgeProvider;
    this.feedBridgeProvider = feedBridgeProvider;
    this.activityViewModelMapperProvider = activityViewModelMapperProvider;
  }

  @Override
  public ActivityContract.Presenter get() {
    return provideActivityPresenter(module, backgroundSchedulerProvider.get(), mainThreadSchedulerProvider.get(), inboxBridgeProvider.get(), feedBridgeProvider.get(), activityViewModelMapperProvider.get());
  }

  /**
   * Equivalent to the constructor and takes the same arguments in the same order.
   */
  public static InboxScreenModule_ProvideActivityPresenterFactory create(InboxScreenModule module,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<Scheduler> mainThreadSchedulerProvider, Provider<InboxBridge> inboxBridgeProvider,
      Provider<FeedBridge> feedBridgeProvider,
      Provider<ActivityViewModelMapper> activityViewModelMapperProvider) {
    return new InboxScreenModule_ProvideActivityPresenterFactory(module, backgroundSchedulerProvider, mainThreadSchedulerProvider, inboxBridgeProvider, feedBridgeProvider, activityViewModelMapperProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
   * presenter returned from here is never null.
   */
  public static ActivityContract.Presenter provideActivityPresenter(InboxScreenModule instance,
      Scheduler backgroundScheduler, Scheduler mainThreadScheduler, InboxBridge inboxBridge,
      FeedBridge feedBridge, ActivityViewModelMapper activityViewModelMapper) {
    return Preconditions.checkNotNullFromProvides(instance.provideActivityPresenter(backgroundScheduler, mainThreadScheduler, inboxBridge, feedBridge, activityViewModelMapper));
  }
}
