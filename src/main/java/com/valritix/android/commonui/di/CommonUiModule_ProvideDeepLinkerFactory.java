/*
 * Supplies a DeepLinker to Dagger by calling CommonUiModule.provideDeepLinker. Both get() and the
 * static provideDeepLinker take the same path, so both go through the same null check.
 */
package com.valritix.android.commonui.di;

import com.valritix.android.commonui.DeepLinker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonUiModule_ProvideDeepLinkerFactory implements Factory<DeepLinker> {
  private final CommonUiModule module;

  public CommonUiModule_ProvideDeepLinkerFactory(CommonUiModule module) {
    this.module = module;
  }

  @Override
  public DeepLinker get() {
    return provideDeepLinker(module);
  }

  public static CommonUiModule_ProvideDeepLinkerFactory create(CommonUiModule module) {
    return new CommonUiModule_ProvideDeepLinkerFactory(module);
  }

  public static DeepLinker provideDeepLinker(CommonUiModule instance) {
    // If the module returns null, this throws NullPointerException with this message, so the null
    // never reaches callers.
    return Preconditions.checkNotNull(instance.provideDeepLinker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
