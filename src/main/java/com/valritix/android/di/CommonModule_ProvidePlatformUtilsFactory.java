/*
 * Builds PlatformUtils from CommonModule out of two other dependencies, a Context and a
 * SharedPreferencesManager, each taken from its own provider. Get resolves both providers in
 * argument order, context first, passes them to providePlatformUtils, and throws
 * NullPointerException if the module returns null. The factory holds no result, so caching is left
 * to whoever wraps it.
 */
package com.valritix.android.di;

import android.content.Context;

import com.valritix.android.platformutils.PlatformUtils;
import com.valritix.android.sharedpreferences.SharedPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvidePlatformUtilsFactory implements Factory<PlatformUtils> {
  private final CommonModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  public CommonModule_ProvidePlatformUtilsFactory(CommonModule module,
      Provider<Context> contextProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
  }

  @Override
  public PlatformUtils get() {
    // Both providers are queried on every call, so a first call may trigger creation of the
    // Context and the SharedPreferencesManager if their own providers have not built them yet.
    return providePlatformUtils(module, contextProvider.get(), sharedPreferencesManagerProvider.get());
  }

  public static CommonModule_ProvidePlatformUtilsFactory create(CommonModule module,
      Provider<Context> contextProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    return new CommonModule_ProvidePlatformUtilsFactory(module, contextProvider, sharedPreferencesManagerProvider);
  }

  public static PlatformUtils providePlatformUtils(CommonModule instance, Context context,
      SharedPreferencesManager sharedPreferencesManager) {
    return Preconditions.checkNotNullFromProvides(instance.providePlatformUtils(context, sharedPreferencesManager));
  }
}
