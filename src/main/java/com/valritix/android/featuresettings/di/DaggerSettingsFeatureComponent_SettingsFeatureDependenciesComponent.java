/*
 * Builds the SettingsFeatureDependenciesComponent, which exposes the user and local-user bridges
 * for the settings feature. The Builder requires all three APIs, CommonApi, BridgeApi and
 * CommonFeatureApi, to be set before build(). Both methods of the resulting component read from
 * BridgeApi and null-check what it returns.
 */
package com.valritix.android.featuresettings.di;

import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.UserBridge;
import com.valritix.android.bridge.di.BridgeApi;
import com.valritix.android.di.CommonApi;
import com.valritix.android.featurecommon.di.CommonFeatureApi;

import dagger.internal.Preconditions;

public final class DaggerSettingsFeatureComponent_SettingsFeatureDependenciesComponent {
  public static final class Builder {
    private CommonApi commonApi;

    private BridgeApi bridgeApi;

    private CommonFeatureApi commonFeatureApi;

    private Builder() {
    }

    /**
     * Each setter rejects null immediately, and calling one twice keeps the last value.
     */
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

    public SettingsFeatureComponent.SettingsFeatureDependenciesComponent build() {
      // The checks run in this order, so if both CommonApi and BridgeApi are missing, the
      // exception names CommonApi.
      Preconditions.checkBuilderRequirement(commonApi, CommonApi.class);
      Preconditions.checkBuilderRequirement(bridgeApi, BridgeApi.class);
      Preconditions.checkBuilderRequirement(commonFeatureApi, CommonFeatureApi.class);
      return new SettingsFeatureDependenciesComponentImpl(commonApi, bridgeApi, commonFeatureApi);
    }
  }

  public static Builder builder() {
    return new Builder();
  }

  private static final class SettingsFeatureDependenciesComponentImpl implements SettingsFeatureComponent.SettingsFeatureDependenciesComponent {
    private final BridgeApi bridgeApi;

    private final DaggerSettingsFeatureComponent_SettingsFeatureDependenciesComponent.SettingsFeatureDependenciesComponentImpl settingsFeatureDependenciesComponentImpl = this;

    private SettingsFeatureDependenciesComponentImpl(CommonApi commonApiParam,
        BridgeApi bridgeApiParam, CommonFeatureApi commonFeatureApiParam) {
      this.bridgeApi = bridgeApiParam;


    }

    @Override
    public UserBridge userBridge() {
      // BridgeApi is asked on every call with no caching, so each call sees whatever it returns at
      // that moment, and a null result throws.
      return Preconditions.checkNotNullFromComponent(bridgeApi.userBridge());
    }

    @Override
    public LocalUserBridge localUserBridge() {
      return Preconditions.checkNotNullFromComponent(bridgeApi.localUserBridge());
    }
  }
}
