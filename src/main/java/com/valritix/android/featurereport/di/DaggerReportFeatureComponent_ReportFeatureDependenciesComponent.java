/*
 * Adapts a BridgeApi into a ReportFeatureDependenciesComponent. The builder requires one
 * BridgeApi, and each of the three accessors forwards to the BridgeApi method of the same name on
 * every call, throwing NullPointerException if that method returns null. No value is cached, so
 * each call goes back to BridgeApi.
 */
package com.valritix.android.featurereport.di;

import com.valritix.android.bridge.FeedBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.UserBridge;
import com.valritix.android.bridge.di.BridgeApi;

import dagger.internal.Preconditions;

public final class DaggerReportFeatureComponent_ReportFeatureDependenciesComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private BridgeApi bridgeApi;

    private Builder() {
    }

    public Builder bridgeApi(BridgeApi bridgeApi) {
      // Null is rejected right away; build() separately rejects a builder on which this was never
      // called.
      this.bridgeApi = Preconditions.checkNotNull(bridgeApi);
      return this;
    }

    public ReportFeatureComponent.ReportFeatureDependenciesComponent build() {
      Preconditions.checkBuilderRequirement(bridgeApi, BridgeApi.class);
      return new ReportFeatureDependenciesComponentImpl(bridgeApi);
    }
  }

  private static final class ReportFeatureDependenciesComponentImpl implements ReportFeatureComponent.ReportFeatureDependenciesComponent {
    private final BridgeApi bridgeApi;

    private final ReportFeatureDependenciesComponentImpl reportFeatureDependenciesComponentImpl = this;

    private ReportFeatureDependenciesComponentImpl(BridgeApi bridgeApi) {

      this.bridgeApi = bridgeApi;
    }

    @Override
    public UserBridge userBridge() {
      // Nothing is stored, so repeated calls return whatever BridgeApi hands back at that moment.
      return Preconditions.checkNotNullFromComponent(bridgeApi.userBridge());
    }

    @Override
    public FeedBridge feedBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.feedBridge());
    }

    @Override
    public LocalUserBridge localUserBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.localUserBridge());
    }
  }
}
