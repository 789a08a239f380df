/*
 * Builds a component that answers service lookups by forwarding each one to one of three APIs.
 * Bridge getters go to BridgeApi, the scheduler and the shared preferences manager go to
 * CommonApi, and the back result manager goes to CommonUiApi. Nothing is cached: every call asks
 * the API again and throws NullPointerException if it returns null. The builder needs all four
 * APIs, including CommonFeatureApi, before build succeeds.
 */
package com.valritix.android.main.di;

import com.valritix.android.bridge.CoreBridge;
import com.valritix.android.bridge.GameBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.RoomBridge;
import com.valritix.android.bridge.UserBridge;
import com.valritix.android.bridge.di.BridgeApi;
import com.valritix.android.commonui.di.CommonUiApi;
import com.valritix.android.commonui.route.BackResultManager;
import com.valritix.android.di.CommonApi;
import com.valritix.android.featurecommon.di.CommonFeatureApi;
import com.valritix.android.sharedpreferences.SharedPreferencesManager;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class DaggerMainFeatureComponent_MainFeatureDependenciesComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each setter rejects null immediately, and setters can run in any order.
   */
  public static final class Builder {
    private CommonUiApi commonUiApi;

    private CommonApi commonApi;

    private BridgeApi bridgeApi;

    private CommonFeatureApi commonFeatureApi;

    private Builder() {
    }

    public Builder commonUiApi(CommonUiApi commonUiApi) {
      this.commonUiApi = Preconditions.checkNotNull(commonUiApi);
      return this;
    }

    public Builder commonApi(CommonApi commonApi) {
      this.commonApi = Preconditions.checkNotNull(commonApi);
      return this;
    }

    public Builder bridgeApi(BridgeApi bridgeApi) {
      this.bridgeApi = Preconditions.checkNotNull(bridgeApi);
      return this;
    }

    public Builder commonFeatureApi(CommonFeatureApi commonFeatureApi) {
      this.commonFeatureApi = Preconditions.checkNotNull(commonFeatureApi);
      return this;
    }

    /**
     * Throws IllegalStateException naming the first unset API, checked in the order shown. For
     * example, if both CommonUiApi and CommonApi are unset, the message names CommonUiApi.
     */
    public MainFeatureComponent.MainFeatureDependenciesComponent build() {
      Preconditions.checkBuilderRequirement(commonUiApi, CommonUiApi.class);
      Preconditions.checkBuilderRequirement(commonApi, CommonApi.class);
      Preconditions.checkBuilderRequirement(bridgeApi, BridgeApi.class);
      Preconditions.checkBuilderRequirement(commonFeatureApi, CommonFeatureApi.class);
      return new MainFeatureDependenciesComponentImpl(commonUiApi, commonApi, bridgeApi, commonFeatureApi);
    }
  }

  /**
   * Keeps the three APIs its methods forward to. Each method passes the call through with a null
   * check.
   */
  private static final class MainFeatureDependenciesComponentImpl implements MainFeatureComponent.MainFeatureDependenciesComponent {
    private final BridgeApi bridgeApi;

    private final CommonApi commonApi;

    private final CommonUiApi commonUiApi;

    private final MainFeatureDependenciesComponentImpl mainFeatureDependenciesComponentImpl = this;

    private MainFeatureDependenciesComponentImpl(CommonUiApi commonUiApiParam,
        CommonApi commonApiParam, BridgeApi bridgeApiParam,
        CommonFeatureApi commonFeatureApiParam) {
      this.bridgeApi = bridgeApiParam;
      this.commonApi = commonApiParam;
      this.commonUiApi = commonUiApiParam;
    }

    @Override
    public CoreBridge coreBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.coreBridge());
    }

    @Override
    public RoomBridge roomBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.roomBridge());
    }

    @Override
    public LocalUserBridge localUserBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.localUserBridge());
    }

    /**
     * Exposed as mainThreadScheduler, but read from CommonApi's mainScheduler method.
     */
    @Override
    public Scheduler mainThreadScheduler() {
      return Preconditions.checkNotNullFromComponent(commonApi.mainScheduler());
    }

    @Override
    public BackResultManager backResultManager() {
      return Preconditions.checkNotNullFromComponent(commonUiApi.backResultManager());
    }

    @Override
    public UserBridge userBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.userBridge());
    }

    @Override
    public GameBridge gameBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.gameBridge());
    }

    @Override
    public SharedPreferencesManager sharedPreferencesManager() {
      return Preconditions.checkNotNullFromComponent(commonApi.sharedPreferencesManager());
    }
  }
}
