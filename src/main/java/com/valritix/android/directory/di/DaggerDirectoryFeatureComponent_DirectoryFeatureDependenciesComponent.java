/*
 * Builds the directory feature's dependency component from four APIs: bridge, common, common UI
 * and common feature. Each Builder setter null-checks and stores one API. build then verifies that
 * all four were set and passes them to a private implementation. The implementation keeps the
 * bridge and common UI APIs as final fields.
 */
package com.valritix.android.directory.di;

import com.valritix.android.bridge.di.BridgeApi;
import com.valritix.android.commonui.di.CommonUiApi;
import com.valritix.android.di.CommonApi;
import com.valritix.android.featurecommon.di.CommonFeatureApi;

import dagger.internal.Preconditions;

public final class DaggerDirectoryFeatureComponent_DirectoryFeatureDependenciesComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private BridgeApi bridgeApi;

    private CommonApi commonApi;

    private CommonUiApi commonUiApi;

    private CommonFeatureApi commonFeatureApi;

    private Builder() {
    }

    /**
     * The setters may be called in any order. Each returns the same Builder for chaining, and a
     * later call overwrites the earlier value.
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

    public Builder commonFeatureApi(CommonFeatureApi commonFeatureApi) {
      this.commonFeatureApi = Preconditions.checkNotNull(commonFeatureApi);
      return this;
    }

    public DirectoryFeatureComponent.DirectoryFeatureDependenciesComponent build() {
      // Each check throws IllegalStateException naming the unset class, so with several APIs
      // missing only the first in this sequence is reported.
      Preconditions.checkBuilderRequirement(bridgeApi, BridgeApi.class);
      Preconditions.checkBuilderRequirement(commonApi, CommonApi.class);
      Preconditions.checkBuilderRequirement(commonUiApi, CommonUiApi.class);
      Preconditions.checkBuilderRequirement(commonFeatureApi, CommonFeatureApi.class);
      return new DirectoryFeatureDependenciesComponentImpl(bridgeApi, commonApi, commonUiApi, commonFeatureApi);
    }
  }

  /**
   * The constructor is private, so instances come only from Builder.build, which has already
   * rejected null for every argument.
   */
  private static final class DirectoryFeatureDependenciesComponentImpl implements DirectoryFeatureComponent.DirectoryFeatureDependenciesComponent {
    private final DirectoryFeatureDependenciesComponentImpl directoryFeatureDependenciesComponentImpl = this;

    private final BridgeApi bridgeApi;

    private final CommonUiApi commonUiApi;

    private DirectoryFeatureDependenciesComponentImpl(BridgeApi bridgeApiParam,
        CommonApi commonApiParam, CommonUiApi commonUiApiParam,
        CommonFeatureApi commonFeatureApiParam) {
      this.bridgeApi = bridgeApiParam;
      this.commonUiApi = commonUiApiParam;

    }
  }
}
