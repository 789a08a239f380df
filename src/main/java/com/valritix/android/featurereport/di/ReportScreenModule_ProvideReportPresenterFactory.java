/*
 * Wraps ReportScreenModule.provideReportPresenter as a Factory. get() takes a FeedBridge,
 * UserBridge and LocalUserBridge from its providers and passes them to the module. The factory
 * caches nothing, so each get() asks the providers again and calls the module again;
 * DaggerReportFeatureComponent wraps it in DoubleCheck to keep one presenter per screen component.
 */
package com.valritix.android.featurereport.di;

import com.valritix.android.bridge.FeedBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.UserBridge;
import com.valritix.android.featurereport.ReportContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReportScreenModule_ProvideReportPresenterFactory implements Factory<ReportContract.Presenter> {
  private final ReportScreenModule module;

  private final Provider<FeedBridge> feedBridgeProvider;

  private final Provider<UserBridge> userBridgeProvider;

  private final Provider<LocalUserBridge> localUserBridgeProvider;

  public ReportScreenModule_ProvideReportPresenterFactory(ReportScreenModule module,
      Provider<FeedBridge> feedBridgeProvider, Provider<UserBridge> userBridgeProvider,
      Provider<LocalUserBridge> localUserBridgeProvider) {
    this.module = module;
    this.feedBridgeProvider = feedBridgeProvider;
    this.userBridgeProvider = userBridgeProvider;
    this.localUserBridgeProvider = localUserBridgeProvider;
  }

  @Override
  public ReportContract.Presenter get() {
    // Arguments are evaluated left to right, so FeedBridge is requested first; if one provider
    // throws, the providers after it are not called.
    return provideReportPresenter(module, feedBridgeProvider.get(), userBridgeProvider.get(), localUserBridgeProvider.get());
  }

  public static ReportScreenModule_ProvideReportPresenterFactory create(
      ReportScreenModule module, Provider<FeedBridge> feedBridgeProvider,
      Provider<UserBridge> userBridgeProvider, Provider<LocalUserBridge> localUserBridgeProvider) {
    return new ReportScreenModule_ProvideReportPresenterFactory(module, feedBridgeProvider, userBridgeProvider, localUserBridgeProvider);
  }

  public static ReportContract.Presenter provideReportPresenter(ReportScreenModule instance,
      FeedBridge feedBridge, UserBridge userBridge, LocalUserBridge localUserBridge) {
    // If the module method returns null, this throws NullPointerException naming the provides
    // method, so null is never injected into a fragment.
    return Preconditions.checkNotNullFromProvides(instance.provideReportPresenter(feedBridge, userBridge, localUserBridge));
  }
}
