/*
 * Provides the Gson instance from CommonModule, throwing NullPointerException on a null result.
 * DaggerCommonComponent feeds this factory, wrapped in DoubleCheck, into the
 * SharedPreferencesManager factory as its gsonProvider.
 */
package com.valritix.android.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_ProvideGsonFactory implements Factory<Gson> {
  private final CommonModule module;

  public CommonModule_ProvideGsonFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static CommonModule_ProvideGsonFactory create(CommonModule module) {
    return new CommonModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(CommonModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
