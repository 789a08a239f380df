/*
 * Supplies the Android SharedPreferences from CommonModule, throwing NullPointerException if the
 * module returns null. In DaggerCommonComponent this factory, wrapped in DoubleCheck, is handed to
 * the SharedPreferencesManager factory as its sharedPreferencesProvider rather than read directly.
 */
package com.valritix.android.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final CommonModule module;

  public CommonModule_ProvideSharedPreferencesFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module);
  }

  public static CommonModule_ProvideSharedPreferencesFactory create(CommonModule module) {
    return new CommonModule_ProvideSharedPreferencesFactory(module);
  }

  public static SharedPreferences provideSharedPreferences(CommonModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences());
  }
}
