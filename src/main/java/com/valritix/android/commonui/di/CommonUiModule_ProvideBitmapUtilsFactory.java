/*
 * Supplies BitmapUtils to Dagger: get() pulls a Context from the injected provider and passes it,
 * with the module, to provideBitmapUtils. That method calls the module and refuses a null result.
 */
package com.valritix.android.commonui.di;

import android.content.Context;

import com.valritix.android.commonui.utils.BitmapUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonUiModule_ProvideBitmapUtilsFactory implements Factory<BitmapUtils> {
  private final CommonUiModule module;

  private final Provider<Context> appContextProvider;

  public CommonUiModule_ProvideBitmapUtilsFactory(CommonUiModule module,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public BitmapUtils get() {
    // Each get() call asks the provider for a Context and calls the module method again, so any
    // reuse of one instance must come from a wrapper such as DoubleCheck.
    return provideBitmapUtils(module, appContextProvider.get());
  }

  public static CommonUiModule_ProvideBitmapUtilsFactory create(CommonUiModule module,
      Provider<Context> appContextProvider) {
    return new CommonUiModule_ProvideBitmapUtilsFactory(module, appContextProvider);
  }

  public static BitmapUtils provideBitmapUtils(CommonUiModule instance, Context appContext) {
    return Preconditions.checkNotNullFromProvides(instance.provideBitmapUtils(appContext));
  }
}
