/*
 * Exposes the Context held by CommonModule as an injectable dependency, rejecting a null result
 * with NullPointerException. The factory stores only the module and calls provideContext on every
 * get, leaving any caching to the component that wraps it.
 */
package com.valritix.android.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_ProvideContextFactory implements Factory<Context> {
  private final CommonModule module;

  public CommonModule_ProvideContextFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static CommonModule_ProvideContextFactory create(CommonModule module) {
    return new CommonModule_ProvideContextFactory(module);
  }

  public static Context provideContext(CommonModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
