/*
 * Supplies the search feature's dependencies by delegating to the APIs given to its Builder. build
 * requires all four APIs to be set before it constructs the component, and feedBridge forwards to
 * the bridge API.
 */
package com.valritix.android.search.di;

import com.valritix.android.bridge.FeedBridge;
import com.valritix.android.bridge.di.BridgeApi;
import com.valritix.android.commonui.di.CommonUiApi;
import com.valritix.android.di.CommonApi;
import com.valritix.android.usecase.di.UseCaseApi;

import dagger.internal.Preconditions;

public final class DaggerSearchFeatureComponent_SearchDependenciesComponent implements SearchFeatureComponent.SearchDependenciesComponent {
  private final BridgeApi bridgeApi;

  private DaggerSearchFeatureComponent_SearchDependenciesComponent(UseCaseApi useCaseApiParam,
      BridgeApi bridgeApiParam, CommonApi commonApiParam, CommonUiApi commonUiApiParam) {
    this.bridgeApi = bridgeApiParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public FeedBridge feedBridge() {
    // checkNotNullFromComponent throws NullPointerException if the bridge API returns null, so
    // callers never receive a null feed bridge.
    return Preconditions.checkNotNullFromComponent(bridgeApi.feedBridge());
  }

  public static final class Builder {
    private UseCaseApi useCaseApi;

    private BridgeApi bridgeApi;

    private CommonApi commonApi;

    private CommonUiApi commonUiApi;

    private Builder() {
    }

    public Builder useCaseApi(UseCaseApi useCaseApi) {
      // Null is rejected here with NullPointerException, so the checks in build only catch a
      // setter that was never called.
      this.useCaseApi = Preconditions.checkNotNull(useCaseApi);
      return this;
    }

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

    public SearchFeatureComponent.SearchDependenciesComponent build() {
      // The checks run in order, so when several APIs are missing the exception names the first
      // one, for example UseCaseApi before BridgeApi.
      Preconditions.checkBuilderRequirement(useCaseApi, UseCaseApi.class);
      Preconditions.checkBuilderRequirement(bridgeApi, BridgeApi.class);
      Preconditions.checkBuilderRequirement(commonApi, CommonApi.class);
      Preconditions.checkBuilderRequirement(commonUiApi, CommonUiApi.class);
      return new DaggerSearchFeatureComponent_SearchDependenciesComponent(useCaseApi, bridgeApi, commonApi, commonUiApi);
    }
  }
}
