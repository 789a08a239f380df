/*
 * Builds the BillingManager from CommonModule using a SharedPreferencesManager pulled from an
 * injected provider. On every get the provider is resolved first and its result passed to the
 * module, whose return value must be non-null or a NullPointerException is thrown.
 */
package com.valritix.android.di;

import com.valritix.android.sharedpreferences.SharedPreferencesManager;
import com.hr.iap.BillingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideBillingManagerFactory implements Factory<BillingManager> {
  private final CommonModule module;

  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  public CommonModule_ProvideBillingManagerFactory(CommonModule module,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    this.module = module;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
  }

  @Override
  public BillingManager get() {
    // The provider is read per call, not at construction, so the SharedPreferencesManager need not
    // exist until a BillingManager is first requested.
    return provideBillingManager(module, sharedPreferencesManagerProvider.get());
  }

  public static CommonModule_ProvideBillingManagerFactory create(CommonModule module,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    return new CommonModule_ProvideBillingManagerFactory(module, sharedPreferencesManagerProvider);
  }

  public static BillingManager provideBillingManager(CommonModule instance,
      SharedPreferencesManager sharedPreferencesManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideBillingManager(sharedPreferencesManager));
  }
}
