/*
 * Builds the ProfileFeatureDependenciesComponent from four required API objects and exposes each
 * profile dependency by forwarding to one of them. Bridges come from BridgeApi, BackResultManager
 * from CommonUiApi and FeedDataSourceProvider from FeedFeatureApi. CommonApi must be supplied to
 * the builder but is not kept by the component. Every accessor calls through to its source on each
 * use without caching and throws NullPointerException if the source returns null.
 */
package com.valritix.android.profile.di;

import com.valritix.android.bridge.CrewBridge;
import com.valritix.android.bridge.DirectoryBridge;
import com.valritix.android.bridge.FeedBridge;
import com.valritix.android.bridge.GameBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.RoomBridge;
import com.valritix.android.bridge.UserBridge;
import com.valritix.android.bridge.di.BridgeApi;
import com.valritix.android.commonui.di.CommonUiApi;
import com.valritix.android.commonui.route.BackResultManager;
import com.valritix.android.di.CommonApi;
import com.valritix.android.feed.datasource.FeedDataSourceProvider;
import com.valritix.android.feed.di.FeedFeatureApi;

import dagger.internal.Preconditions;

public final class DaggerProfileFeatureComponent_ProfileFeatureDependenciesComponent {
  /**
   * All four setters must be called before build, in any order.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private BridgeApi bridgeApi;

    private CommonApi commonApi;

    private CommonUiApi commonUiApi;

    private FeedFeatureApi feedFeatureApi;

    private Builder() {
    }

    /**
     * Each setter rejects null at once; calling it again replaces the earlier value.
     */
    public Builder bridgeApi(BridgeApi bridgeApi) {
      this.bridgeApi = Preconditions.checkNotNull(bridgeApi);
      return this;
    }

    public Builder commonApi(CommonApi commonApi) {
      this.commonApi = Preconditions.checkNotNull(commonApi);
      return this;
    }

    public Builder commonUiApi(CommonUiApi commonUiApi) {
      this.commonUiApi = Preconditions.checkNotNull(commonUiApi);
      return this;
    }

    public Builder feedFeatureApi(FeedFeatureApi feedFeatureApi) {
      this.feedFeatureApi = Preconditions.checkNotNull(feedFeatureApi);
      return this;
    }

    public ProfileFeatureComponent.ProfileFeatureDependenciesComponent build() {
      // The checks run in this order, so when several APIs are unset, the exception names the
      // first missing one in this list.
      Preconditions.checkBuilderRequirement(bridgeApi, BridgeApi.class);
      Preconditions.checkBuilderRequirement(commonApi, CommonApi.class);
      Preconditions.checkBuilderRequirement(commonUiApi, CommonUiApi.class);
      Preconditions.checkBuilderRequirement(feedFeatureApi, FeedFeatureApi.class);
      // Each build call creates a new component, yet it shares the same API objects with any
      // earlier ones.
      return new ProfileFeatureDependenciesComponentImpl(bridgeApi, commonApi, commonUiApi, feedFeatureApi);
    }
  }

  private static final class ProfileFeatureDependenciesComponentImpl implements ProfileFeatureComponent.ProfileFeatureDependenciesComponent {
    private final CommonUiApi commonUiApi;

    private final FeedFeatureApi feedFeatureApi;

    private final BridgeApi bridgeApi;

    private final ProfileFeatureDependenciesComponentImpl profileFeatureDependenciesComponentImpl = this;

    /**
     * commonApiParam is accepted to match the builder but is not assigned to any field.
     */
    private ProfileFeatureDependenciesComponentImpl(BridgeApi bridgeApiParam,
        CommonApi commonApiParam, CommonUiApi commonUiApiParam, FeedFeatureApi feedFeatureApiParam) {
      this.commonUiApi = commonUiApiParam;
      this.feedFeatureApi = feedFeatureApiParam;
      this.bridgeApi = bridgeApiParam;

    }

    @Override
    public LocalUserBridge localUserBridge() {
      // Calls bridgeApi on every request, so callers see whatever instance BridgeApi returns at
      // that moment.
      return Preconditions.checkNotNullFromComponent(bridgeApi.localUserBridge());
    }

    @Override
    public UserBridge userBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.userBridge());
    }

    @Override
    public FeedBridge feedBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.feedBridge());
    }

    @Override
    public RoomBridge roomBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.roomBridge());
    }

    @Override
    public CrewBridge crewBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.crewBridge());
    }

    @Override
    public BackResultManager backResultManager() {
      // The only accessor backed by CommonUiApi.
      return Preconditions.checkNotNullFromComponent(commonUiApi.backResultManager());
    }

    @Override
    public FeedDataSourceProvider feedDataSourceProvider() {
      // The only accessor backed by FeedFeatureApi.
      return Preconditions.checkNotNullFromComponent(feedFeatureApi.feedDataSourceProvider());
    }

    @Override
    public GameBridge gameBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.gameBridge());
    }

    @Override
    public DirectoryBridge directoryBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.directoryBridge());
    }
  }
}
