/*
 * Builds the dependencies component that feeds the bridge layer from common application APIs. The
 * Builder requires both a CommonApi and a CommonUiApi before build succeeds, and the resulting
 * implementation answers sharedPreferencesManager by delegating to CommonApi on each call.
 */
package com.valritix.android.bridge.di;

import com.valritix.android.commonui.di.CommonUiApi;
import com.valritix.android.di.CommonApi;
import com.valritix.android.sharedpreferences.SharedPreferencesManager;

import dagger.internal.Preconditions;

public final class DaggerBridgeComponent_BridgeDependenciesComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private CommonApi commonApi;

    private CommonUiApi commonUiApi;

    private Builder() {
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
     * A missing API raises IllegalStateException naming that type; CommonApi is checked first.
     */
    public BridgeComponent.BridgeDependenciesComponent build() {
      Preconditions.checkBuilderRequirement(commonApi, CommonApi.class);
      Preconditions.checkBuilderRequirement(commonUiApi, CommonUiApi.class);
      return new BridgeDependenciesComponentImpl(commonApi, commonUiApi);
    }
  }

  private static final class BridgeDependenciesComponentImpl implements BridgeComponent.BridgeDependenciesComponent {
    private final CommonApi commonApi;

    private final BridgeDependenciesComponentImpl bridgeDependenciesComponentImpl = this;

    private BridgeDependenciesComponentImpl(CommonApi commonApiParam, CommonUiApi commonUiApiParam) {
      this.commonApi = commonApiParam;
    }

    @Override
    public SharedPreferencesManager sharedPreferencesManager() {
      // Nothing is cached here: each call asks CommonApi again and throws NullPointerException on
      // a null result, so the bridge side never receives null.
      return Preconditions.checkNotNullFromComponent(commonApi.sharedPreferencesManager());
    }
  }
}
