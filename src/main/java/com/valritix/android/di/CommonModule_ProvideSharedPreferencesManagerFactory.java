/*
 * Builds the SharedPreferencesManager from CommonModule by combining SharedPreferences and Gson,
 * both pulled from injected providers. On each get the two providers are read, SharedPreferences
 * before Gson, and handed to provideSharedPreferencesManager, whose result must be non-null or a
 * NullPointerException is thrown. In DaggerCommonComponent this manager is itself an input to the
 * BillingManager and PlatformUtils factories.
 */
package com.valritix.android.di;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.valritix.android.sharedpreferences.SharedPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideSharedPreferencesManagerFactory implements Factory<SharedPreferencesManager> {
  private final CommonModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public CommonModule_ProvideSharedPreferencesManagerFactory(CommonModule module,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SharedPreferencesManager get() {
    // Reading the providers here rather than in the constructor lets the component pass in
    // providers before their instances exist.
    return provideSharedPreferencesManager(module, sharedPreferencesProvider.get(), gsonProvider.get());
  }

  public static CommonModule_ProvideSharedPreferencesManagerFactory create(CommonModule module,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    return new CommonModule_ProvideSharedPreferencesManagerFactory(module, sharedPreferencesProvider, gsonProvider);
  }

  public static SharedPreferencesManager provideSharedPreferencesManager(CommonModule instance,
      SharedPreferences sharedPreferences, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferencesManager(sharedPreferences, gson));
  }
}
