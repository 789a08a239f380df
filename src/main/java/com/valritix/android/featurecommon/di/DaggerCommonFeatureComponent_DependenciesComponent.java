/*
 * Adapts three upstream APIs into the dependency set that the common feature component reads. The
 * builder requires all three. The resulting object answers each request by calling the matching
 * API method at that moment, so nothing is cached and each result is checked for null.
 */
package com.valritix.android.featurecommon.di;

import android.content.Context;

import com.valritix.android.bridge.EventBridge;
import com.valritix.android.bridge.FeedBridge;
import com.valritix.android.bridge.GameBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.UserBridge;
import com.valritix.android.bridge.di.BridgeApi;
import com.valritix.android.commonui.di.CommonUiApi;
import com.valritix.android.di.CommonApi;

import dagger.internal.Preconditions;

public final class DaggerCommonFeatureComponent_DependenciesComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private CommonApi commonApi;

    private CommonUiApi commonUiApi;

    private BridgeApi bridgeApi;

    private Builder() {
    }

    /**
     * Setters reject null immediately with NullPointerException; calling one twice keeps the later
     * value.
     */
    public Builder commonApi(CommonApi commonApi) {
      this.commonApi = Preconditions.checkNotNull(commonApi);
      return this;
    }

    public Builder commonUiApi(CommonUiApi commonUiApi) {
      this.commonUiApi = Preconditions.checkNotNull(commonUiApi);
      return this;
    }

    public Builder bridgeApi(BridgeApi bridgeApi) {
      this.bridgeApi = Preconditions.checkNotNull(bridgeApi);
      return this;
    }

    /**
     * All three APIs are checked in this order; the first one missing causes an
     * IllegalStateException naming its class.
     */
    public CommonFeatureComponent.DependenciesComponent build() {
      Preconditions.checkBuilderRequirement(commonApi, CommonApi.class);
      Preconditions.checkBuilderRequirement(commonUiApi, CommonUiApi.class);
      Preconditions.checkBuilderRequirement(bridgeApi, BridgeApi.class);
      return new DependenciesComponentImpl(commonApi, commonUiApi, bridgeApi);
    }
  }

  /**
   * Context comes from commonApi and every bridge from bridgeApi.
   */
  private static final class DependenciesComponentImpl implements CommonFeatureComponent.DependenciesComponent {
    private final BridgeApi bridgeApi;

    private final CommonApi commonApi;

    private final DependenciesComponentImpl dependenciesComponentImpl = this;

    private DependenciesComponentImpl(CommonApi commonApiParam, CommonUiApi commonUiApiParam,
        BridgeApi bridgeApiParam) {
      this.commonApi = commonApiParam;
      this.bridgeApi = bridgeApiParam;

    }

    @Override
    public Context context() {
      // A null from commonApi throws NullPointerException here instead of reaching the feature
      // component.
      return Preconditions.checkNotNullFromComponent(commonApi.context());
    }

    @Override
    public FeedBridge feedBridge() {
      // Each bridge getter forwards to bridgeApi on every call, so whether the same bridge comes
      // back each time depends on bridgeApi.
      return Preconditions.checkNotNullFromComponent(bridgeApi.feedBridge());
    }

    @Override
    public UserBridge userBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.userBridge());
    }

    @Override
    public LocalUserBridge localUserBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.localUserBridge());
    }

    @Override
    public GameBridge gameBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.gameBridge());
    }

    @Override
    public EventBridge eventBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.eventBridge());
    }
  }
}
