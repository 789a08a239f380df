/*
 * Builds the report feature's Dagger object graph. A builder takes one ReportFeatureDependencies,
 * and the feature component wraps its three bridge accessors in providers. Each screen component
 * made from the feature component combines those providers into a presenter, keeps that presenter
 * and writes it into a ModerationFragment. Calls go in this order: builder(),
 * reportFeatureDependencies(...), build(), reportScreenComponent(), then inject(fragment). Bridges
 * are read from the dependencies only when a screen component first builds its presenter.
 */
package com.valritix.android.featurereport.di;

import com.valritix.android.bridge.FeedBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.UserBridge;
import com.valritix.android.featurereport.ModerationFragment;
import com.valritix.android.featurereport.ModerationFragment_MembersInjector;
import com.valritix.android.featurereport.ReportContract;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerReportFeatureComponent {
  /**
   * Each call returns a fresh, empty builder, so separately built components share nothing.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ReportFeatureDependencies reportFeatureDependencies;

    private Builder() {
    }

    public Builder reportFeatureDependencies(
        ReportFeatureDependencies reportFeatureDependencies) {
      // A null argument fails here with NullPointerException instead of later at build time;
      // calling this again replaces the earlier value.
      this.reportFeatureDependencies = Preconditions.checkNotNull(reportFeatureDependencies);
      return this;
    }

    public ReportFeatureComponent build() {
      // Throws IllegalStateException if reportFeatureDependencies(...) was never called, because
      // the field is then still null.
      Preconditions.checkBuilderRequirement(reportFeatureDependencies, ReportFeatureDependencies.class);
      return new ReportFeatureComponentImpl(reportFeatureDependencies);
    }
  }

  private static final class ReportFeatureComponentImpl implements ReportFeatureComponent {
    private final ReportFeatureComponentImpl reportFeatureComponentImpl = this;

    private Provider<FeedBridge> feedBridgeProvider;

    private Provider<UserBridge> userBridgeProvider;

    private Provider<LocalUserBridge> localUserBridgeProvider;

    private ReportFeatureComponentImpl(ReportFeatureDependencies reportFeatureDependencies) {

      initialize(reportFeatureDependencies);
    }

    /**
     * The providers only hold the dependencies object and do not call it yet; each of their get()
     * calls asks it again, so nothing is cached at this level.
     */
    private void initialize(final ReportFeatureDependencies reportFeatureDependencies) {
      this.feedBridgeProvider = new FeedBridgeProvider(reportFeatureDependencies);
      this.userBridgeProvider = new UserBridgeProvider(reportFeatureDependencies);
      this.localUserBridgeProvider = new LocalUserBridgeProvider(reportFeatureDependencies);
    }

    @Override
    public ReportScreenComponent reportScreenComponent() {
      // Every call makes a new screen component with its own presenter cache, so only fragments
      // injected through the same returned object share a presenter.
      return new ReportScreenComponentImpl(reportFeatureComponentImpl);
    }

    private static final class FeedBridgeProvider implements Provider<FeedBridge> {
      private final ReportFeatureDependencies reportFeatureDependencies;

      FeedBridgeProvider(ReportFeatureDependencies reportFeatureDependencies) {
        this.reportFeatureDependencies = reportFeatureDependencies;
      }

      @Override
      public FeedBridge get() {
        // Throws NullPointerException if the dependencies return null for the bridge, with a
        // message naming the component method, instead of failing later inside the presenter.
        return Preconditions.checkNotNullFromComponent(reportFeatureDependencies.feedBridge());
      }
    }

    private static final class UserBridgeProvider implements Provider<UserBridge> {
      private final ReportFeatureDependencies reportFeatureDependencies;

      UserBridgeProvider(ReportFeatureDependencies reportFeatureDependencies) {
        this.reportFeatureDependencies = reportFeatureDependencies;
      }

      @Override
      public UserBridge get() {
        return Preconditions.checkNotNullFromComponent(reportFeatureDependencies.userBridge());
      }
    }

    private static final class LocalUserBridgeProvider implements Provider<LocalUserBridge> {
      private final ReportFeatureDependencies reportFeatureDependencies;

      LocalUserBridgeProvider(ReportFeatureDependencies reportFeatureDependencies) {
        this.reportFeatureDependencies = reportFeatureDependencies;
      }

      @Override
      public LocalUserBridge get() {
        return Preconditions.checkNotNullFromComponent(reportFeatureDependencies.localUserBridge());
      }
    }
  }

  private static final class ReportScreenComponentImpl implements ReportScreenComponent {
    private final ReportFeatureComponentImpl reportFeatureComponentImpl;

    private final ReportScreenModule reportScreenModule;

    private final ReportScreenComponentImpl reportScreenComponentImpl = this;

    private Provider<ReportContract.Presenter> provideReportPresenterProvider;

    private ReportScreenComponentImpl(ReportFeatureComponentImpl reportFeatureComponentImpl) {
      this.reportFeatureComponentImpl = reportFeatureComponentImpl;
      this.reportScreenModule = new ReportScreenModule();
      initialize();
    }

    private void initialize() {
      // DoubleCheck keeps the first presenter the factory makes, so repeated injections through
      // this screen component get the same instance, and the three bridge providers are read only
      // during that first creation.
      this.provideReportPresenterProvider = DoubleCheck.provider(ReportScreenModule_ProvideReportPresenterFactory.create(reportScreenModule, reportFeatureComponentImpl.feedBridgeProvider, reportFeatureComponentImpl.userBridgeProvider, reportFeatureComponentImpl.localUserBridgeProvider));
    }

    @Override
    public void inject(ModerationFragment fragment) {
      injectModerationFragment(fragment);
    }

    private ModerationFragment injectModerationFragment(ModerationFragment instance) {
      // The first get() builds the presenter, which is when the bridges are actually requested
      // from the dependencies.
      ModerationFragment_MembersInjector.injectPresenter(instance, provideReportPresenterProvider.get());
      return instance;
    }
  }
}
