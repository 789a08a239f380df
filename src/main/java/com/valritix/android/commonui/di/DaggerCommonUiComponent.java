/*
 * Builds the common UI component. Builder requires both a CommonUiModule and a
 * CommonUiDependencies, then build() passes them to CommonUiComponentImpl. That class creates all
 * providers once in initialize and serves backResultManager() and bitmapUtils() from them.
 * BitmapUtils gets its Context through ContextProvider, which reads it from the dependencies.
 */
package com.valritix.android.commonui.di;

import android.content.Context;

import com.valritix.android.commonui.route.BackResultManager;
import com.valritix.android.commonui.utils.BitmapUtils;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCommonUiComponent {
  public static Builder builder() {
    return new Builder();
  }

  private static final class CommonUiComponentImpl implements CommonUiComponent {
    private final CommonUiComponentImpl commonUiComponentImpl = this;

    private Provider<BackResultManager> provideBackResultManagerProvider;

    private Provider<Context> contextProvider;

    private Provider<BitmapUtils> provideBitmapUtilsProvider;

    private CommonUiComponentImpl(CommonUiModule commonUiModuleParam,
        CommonUiDependencies commonUiDependenciesParam) {

      initialize(commonUiModuleParam, commonUiDependenciesParam);
    }

    private void initialize(final CommonUiModule commonUiModuleParam,
        final CommonUiDependencies commonUiDependenciesParam) {
      // DoubleCheck calls the factory on the first get() only and returns that same instance
      // afterwards, with thread-safe initialization.
      this.provideBackResultManagerProvider = DoubleCheck.provider(CommonUiModule_ProvideBackResultManagerFactory.create(commonUiModuleParam));
      // contextProvider must be assigned before the next line, because the BitmapUtils factory
      // keeps this provider reference and would otherwise hold null.
      this.contextProvider = new ContextProvider(commonUiDependenciesParam);
      // Because of DoubleCheck, the Context is fetched only when BitmapUtils is first created, not
      // on every bitmapUtils() call.
      this.provideBitmapUtilsProvider = DoubleCheck.provider(CommonUiModule_ProvideBitmapUtilsFactory.create(commonUiModuleParam, contextProvider));
    }

    @Override
    public BackResultManager backResultManager() {
      return provideBackResultManagerProvider.get();
    }

    @Override
    public BitmapUtils bitmapUtils() {
      return provideBitmapUtilsProvider.get();
    }

    private static final class ContextProvider implements Provider<Context> {
      private final CommonUiDependencies commonUiDependencies;

      ContextProvider(CommonUiDependencies commonUiDependencies) {
        this.commonUiDependencies = commonUiDependencies;
      }

      @Override
      public Context get() {
        // A null Context from the dependencies raises a NullPointerException here rather than
        // being passed on.
        return Preconditions.checkNotNullFromComponent(commonUiDependencies.context());
      }
    }
  }

  public static final class Builder {
    private CommonUiModule commonUiModule;

    private CommonUiDependencies commonUiDependencies;

    private Builder() {
    }

    public Builder commonUiModule(CommonUiModule commonUiModule) {
      // A null argument fails at once with a NullPointerException, instead of surfacing later in
      // build().
      this.commonUiModule = Preconditions.checkNotNull(commonUiModule);
      return this;
    }

    public Builder commonUiDependencies(CommonUiDependencies commonUiDependencies) {
      this.commonUiDependencies = Preconditions.checkNotNull(commonUiDependencies);
      return this;
    }

    public CommonUiComponent build() {
      // These checks throw IllegalStateException if either setter was never called before build().
      Preconditions.checkBuilderRequirement(commonUiModule, CommonUiModule.class);
      Preconditions.checkBuilderRequirement(commonUiDependencies, CommonUiDependencies.class);
      return new CommonUiComponentImpl(commonUiModule, commonUiDependencies);
    }
  }
}
