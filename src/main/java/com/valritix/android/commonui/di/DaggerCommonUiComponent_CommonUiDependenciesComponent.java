/*
 * Adapts a CommonApi to CommonUiDependenciesComponent so the common UI component can get its
 * Context from it. Builder needs a CommonApi, and context() forwards to that object on each call.
 */
package com.valritix.android.commonui.di;

import android.content.Context;

import com.valritix.android.di.CommonApi;

import dagger.internal.Preconditions;

public final class DaggerCommonUiComponent_CommonUiDependenciesComponent {
  public static Builder builder() {
    return new Builder();
  }

  private static final class CommonUiDependenciesComponentImpl implements CommonUiComponent.CommonUiDependenciesComponent {
    private final CommonApi commonApi;

    private final CommonUiDependenciesComponentImpl commonUiDependenciesComponentImpl = this;

    private CommonUiDependenciesComponentImpl(CommonApi commonApiParam) {

      this.commonApi = commonApiParam;
    }

    @Override
    public Context context() {
      // The Context is not cached: every call asks commonApi again, and a null result throws a
      // NullPointerException.
      return Preconditions.checkNotNullFromComponent(commonApi.context());
    }
  }

  public static final class Builder {
    private CommonApi commonApi;

    private Builder() {
    }

    public Builder commonApi(CommonApi commonApi) {
      // A null argument is rejected here with a NullPointerException.
      this.commonApi = Preconditions.checkNotNull(commonApi);
      return this;
    }

    public CommonUiComponent.CommonUiDependenciesComponent build() {
      // build() throws IllegalStateException if commonApi(...) was never called.
      Preconditions.checkBuilderRequirement(commonApi, CommonApi.class);
      return new CommonUiDependenciesComponentImpl(commonApi);
    }
  }
}
