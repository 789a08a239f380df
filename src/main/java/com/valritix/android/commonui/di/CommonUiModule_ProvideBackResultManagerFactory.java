/*
 * Supplies the BackResultManager to Dagger by calling CommonUiModule.provideBackResultManager,
 * from get() or directly through the static method, and refuses a null result.
 */
package com.valritix.android.commonui.di;

import com.valritix.android.commonui.route.BackResultManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonUiModule_ProvideBackResultManagerFactory implements Factory<BackResultManager> {
  private final CommonUiModule module;

  public CommonUiModule_ProvideBackResultManagerFactory(CommonUiModule module) {
    this.module = module;
  }

  @Override
  public BackResultManager get() {
    return provideBackResultManager(module);
  }

  public static CommonUiModule_ProvideBackResultManagerFactory create(CommonUiModule module) {
    return new CommonUiModule_ProvideBackResultManagerFactory(module);
  }

  public static BackResultManager provideBackResultManager(CommonUiModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideBackResultManager());
  }
}
