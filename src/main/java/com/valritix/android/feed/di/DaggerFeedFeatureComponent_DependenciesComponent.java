/*
 * Implements the feed feature's DependenciesComponent by forwarding each accessor to one of three
 * upstream APIs supplied through its builder. The five bridges come from BridgeApi, the foreground
 * monitor and context from CommonApi, and the back result manager from CommonUiApi. Nothing is
 * cached: every accessor call queries its upstream API again and throws if it returns null.
 */
package com.valritix.android.feed.di;

import android.content.Context;

import com.valritix.android.bridge.FeedBridge;
import com.valritix.android.bridge.GameBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.RoomBridge;
import com.valritix.android.bridge.UserBridge;
import com.valritix.android.bridge.di.BridgeApi;
import com.valritix.android.commonui.di.CommonUiApi;
import com.valritix.android.commonui.route.BackResultManager;
import com.valritix.android.di.CommonApi;
import com.valritix.android.foregroundmonitor.ForegroundMonitor;

import dagger.internal.Preconditions;

public final class DaggerFeedFeatureComponent_DependenciesComponent {
  public static Builder builder() {
    return new Builder();
  }

  private static final class DependenciesComponentImpl implements FeedFeatureComponent.DependenciesComponent {
    private final DependenciesComponentImpl dependenciesComponentImpl = this;

    private final BridgeApi bridgeApi;

    private final CommonApi commonApi;

    private final CommonUiApi commonUiApi;

    /**
     * Stores the three APIs as given; the builder has already required each to be non-null, so the
     * accessors only need to check what the APIs return.
     */
    private DependenciesComponentImpl(BridgeApi bridgeApiParam, CommonApi commonApiParam,
        CommonUiApi commonUiApiParam) {
      this.bridgeApi = bridgeApiParam;
      this.commonApi = commonApiParam;
      this.commonUiApi = commonUiApiParam;

    }

    @Override
    public FeedBridge feedBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.feedBridge());
    }

    @Override
    public UserBridge userBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.userBridge());
    }

    @Override
    public ForegroundMonitor foregroundMonitor() {
      return Preconditions.checkNotNullFromComponent(commonApi.foregroundMonitor());
    }

    @Override
    public BackResultManager backResultManager() {
      return Preconditions.checkNotNullFromComponent(commonUiApi.backResultManager());
    }

    @Override
    public RoomBridge roomBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.roomBridge());
    }

    @Override
    public GameBridge gameBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.gameBridge());
    }

    @Override
    public LocalUserBridge localUserBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.localUserBridge());
    }

    @Override
    public Context context() {
      return Preconditions.checkNotNullFromComponent(commonApi.context());
    }
  }

  public static final class Builder {
    private BridgeApi bridgeApi;

    private CommonApi commonApi;

    private CommonUiApi commonUiApi;

    private Builder() {
    }

    /**
     * Each setter rejects null immediately, so passing null fails at the setter rather than at
     * build.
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

    /**
     * All three APIs are mandatory and have no defaults; a missing one makes
     * checkBuilderRequirement throw for the absent type before any component is created.
     */
    public FeedFeatureComponent.DependenciesComponent build() {
      Preconditions.checkBuilderRequirement(bridgeApi, BridgeApi.class);
      Preconditions.checkBuilderRequirement(commonApi, CommonApi.class);
      Preconditions.checkBuilderRequirement(commonUiApi, CommonUiApi.class);
      return new DependenciesComponentImpl(bridgeApi, commonApi, commonUiApi);
    }
  }
}
