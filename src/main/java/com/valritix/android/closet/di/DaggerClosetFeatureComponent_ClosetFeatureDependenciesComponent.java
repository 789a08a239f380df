/*
 * Collects four feature APIs (bridge, use case, common UI, common feature) through a builder and
 * holds them in a component that serves closet dependencies. Each setter rejects null at once, and
 * build() demands that all four were set before the constructor stores them. Setters may be called
 * in any order, and a later call replaces an earlier value.
 */
package com.valritix.android.closet.di;

import com.valritix.android.bridge.di.BridgeApi;
import com.valritix.android.commonui.di.CommonUiApi;
import com.valritix.android.featurecommon.di.CommonFeatureApi;
import com.valritix.android.usecase.di.UseCaseApi;

import dagger.internal.Preconditions;

public final class DaggerClosetFeatureComponent_ClosetFeatureDependenciesComponent implements ClosetFeatureComponent.ClosetFeatureDependenciesComponent {
  private final CommonFeatureApi commonFeatureApi;

  private final BridgeApi bridgeApi;

  private final UseCaseApi useCaseApi;

  private final CommonUiApi commonUiApi;

  /**
   * Parameter order differs from field order; build() passes bridge, use case, common UI, common
   * feature, which matches this signature.
   */
  private DaggerClosetFeatureComponent_ClosetFeatureDependenciesComponent(
      BridgeApi bridgeApiParam, UseCaseApi useCaseApiParam, CommonUiApi commonUiApiParam,
      CommonFeatureApi commonFeatureApiParam) {
    this.commonFeatureApi = commonFeatureApiParam;
    this.bridgeApi = bridgeApiParam;
    this.useCaseApi = useCaseApiParam;
    this.commonUiApi = commonUiApiParam;

  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private BridgeApi bridgeApi;

    private UseCaseApi useCaseApi;

    private CommonUiApi commonUiApi;

    private CommonFeatureApi commonFeatureApi;

    private Builder() {
    }

    public Builder bridgeApi(BridgeApi bridgeApi) {
      // A null argument throws NullPointerException here, so an unset value can only be caught
      // later by build().
      this.bridgeApi = Preconditions.checkNotNull(bridgeApi);
      return this;
    }

    public Builder useCaseApi(UseCaseApi useCaseApi) {
      this.useCaseApi = Preconditions.checkNotNull(useCaseApi);
      return this;
    }

    public Builder commonUiApi(CommonUiApi commonUiApi) {
      this.commonUiApi = Preconditions.checkNotNull(commonUiApi);
      return this;
    }

    public Builder commonFeatureApi(CommonFeatureApi commonFeatureApi) {
      this.commonFeatureApi = Preconditions.checkNotNull(commonFeatureApi);
      return this;
    }

    public ClosetFeatureComponent.ClosetFeatureDependenciesComponent build() {
      // Checks run in this order, so when several are missing the IllegalStateException names the
      // first absent one, e.g. BridgeApi before CommonFeatureApi.
      Preconditions.checkBuilderRequirement(bridgeApi, BridgeApi.class);
      Preconditions.checkBuilderRequirement(useCaseApi, UseCaseApi.class);
      Preconditions.checkBuilderRequirement(commonUiApi, CommonUiApi.class);
      Preconditions.checkBuilderRequirement(commonFeatureApi, CommonFeatureApi.class);
      return new DaggerClosetFeatureComponent_ClosetFeatureDependenciesComponent(bridgeApi, useCaseApi, commonUiApi, commonFeatureApi);
    }
  }
}
