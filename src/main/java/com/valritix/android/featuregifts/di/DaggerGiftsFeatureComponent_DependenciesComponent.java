/*
 * Adapts four feature APIs into the gifts dependencies interface: the builder requires use-case,
 * bridge, common-UI and common APIs, and the component answers inboxBridge() from the bridge API
 * and mainThreadScheduler() from the common API's mainScheduler(). Each accessor asks the source
 * API anew on every call and keeps nothing.
 */
package com.valritix.android.featuregifts.di;

import com.valritix.android.bridge.InboxBridge;
import com.valritix.android.bridge.di.BridgeApi;
import com.valritix.android.commonui.di.CommonUiApi;
import com.valritix.android.di.CommonApi;
import com.valritix.android.usecase.di.UseCaseApi;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class DaggerGiftsFeatureComponent_DependenciesComponent implements GiftsFeatureComponent.DependenciesComponent {
  private final CommonApi commonApi;

  private final BridgeApi bridgeApi;

  private DaggerGiftsFeatureComponent_DependenciesComponent(UseCaseApi useCaseApiParam,
      BridgeApi bridgeApiParam, CommonUiApi commonUiApiParam, CommonApi commonApiParam) {
    this.commonApi = commonApiParam;
    this.bridgeApi = bridgeApiParam;

  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InboxBridge inboxBridge() {
    // A null from the bridge API raises NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNullFromComponent(bridgeApi.inboxBridge());
  }

  @Override
  public Scheduler mainThreadScheduler() {
    // The interface's name mainThreadScheduler maps to mainScheduler on the common API; the same
    // null rule applies.
    return Preconditions.checkNotNullFromComponent(commonApi.mainScheduler());
  }

  public static final class Builder {
    private UseCaseApi useCaseApi;

    private BridgeApi bridgeApi;

    private CommonUiApi commonUiApi;

    private CommonApi commonApi;

    private Builder() {
    }

    public Builder useCaseApi(UseCaseApi useCaseApi) {
      // Setters reject null immediately with NullPointerException, and a repeated call overwrites
      // the previous value.
      this.useCaseApi = Preconditions.checkNotNull(useCaseApi);
      return this;
    }

    public Builder bridgeApi(BridgeApi bridgeApi) {
      this.bridgeApi = Preconditions.checkNotNull(bridgeApi);
      return this;
    }

    public Builder commonUiApi(CommonUiApi commonUiApi) {
      this.commonUiApi = Preconditions.checkNotNull(commonUiApi);
      return this;
    }

    public Builder commonApi(CommonApi commonApi) {
      this.commonApi = Preconditions.checkNotNull(commonApi);
      return this;
    }

    public GiftsFeatureComponent.DependenciesComponent build() {
      // All four must be set; the first missing one in this order, starting with UseCaseApi, is
      // named in the IllegalStateException.
      Preconditions.checkBuilderRequirement(useCaseApi, UseCaseApi.class);
      Preconditions.checkBuilderRequirement(bridgeApi, BridgeApi.class);
      Preconditions.checkBuilderRequirement(commonUiApi, CommonUiApi.class);
      Preconditions.checkBuilderRequirement(commonApi, CommonApi.class);
      return new DaggerGiftsFeatureComponent_DependenciesComponent(useCaseApi, bridgeApi, commonUiApi, commonApi);
    }
  }
}
