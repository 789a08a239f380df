/*
 * Builds the shared common object graph from one CommonModule: two schedulers, SharedPreferences,
 * Gson, a SharedPreferencesManager built from the last two, a ForegroundMonitor, a Context, and a
 * BillingManager and PlatformUtils that both depend on the manager. Every binding is wrapped in
 * DoubleCheck, so each object is created on its first request and then reused for the life of the
 * component. Provider fields are wired in initialize, in dependency order, and the public
 * accessors simply read those providers.
 */
package com.valritix.android.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.valritix.android.foregroundmonitor.ForegroundMonitor;
import com.valritix.android.platformutils.PlatformUtils;
import com.valritix.android.sharedpreferences.SharedPreferencesManager;
import com.hr.iap.BillingManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DaggerCommonComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private CommonModule commonModule;

    private Builder() {
    }

    public Builder commonModule(CommonModule commonModule) {
      this.commonModule = Preconditions.checkNotNull(commonModule);
      return this;
    }

    public CommonComponent build() {
      // Throws IllegalStateException when commonModule was never set; the setter already rejects
      // null with NullPointerException.
      Preconditions.checkBuilderRequirement(commonModule, CommonModule.class);
      return new CommonComponentImpl(commonModule);
    }
  }

  private static final class CommonComponentImpl implements CommonComponent {
    private final CommonComponentImpl commonComponentImpl = this;

    private Provider<Scheduler> provideBackgroundSchedulerProvider;

    private Provider<Scheduler> provideMainSchedulerProvider;

    private Provider<SharedPreferences> provideSharedPreferencesProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<SharedPreferencesManager> provideSharedPreferencesManagerProvider;

    private Provider<ForegroundMonitor> provideForegroundMonitorProvider;

    private Provider<Context> provideContextProvider;

    private Provider<BillingManager> provideBillingManagerProvider;

    private Provider<PlatformUtils> providePlatformUtilsProvider;

    private CommonComponentImpl(CommonModule commonModuleParam) {

      initialize(commonModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final CommonModule commonModuleParam) {
      // Order matters: each provider must be assigned before it is passed to a dependent factory,
      // since the factory stores the reference it receives; moving a dependency below its user
      // would hand the factory null and fail at its first get.
      this.provideBackgroundSchedulerProvider = DoubleCheck.provider(CommonModule_ProvideBackgroundSchedulerFactory.create(commonModuleParam));
      this.provideMainSchedulerProvider = DoubleCheck.provider(CommonModule_ProvideMainSchedulerFactory.create(commonModuleParam));
      this.provideSharedPreferencesProvider = DoubleCheck.provider(CommonModule_ProvideSharedPreferencesFactory.create(commonModuleParam));
      this.provideGsonProvider = DoubleCheck.provider(CommonModule_ProvideGsonFactory.create(commonModuleParam));
      // Depends on the two providers assigned just above; because both are DoubleCheck-wrapped,
      // the manager always receives the same SharedPreferences and Gson objects.
      this.provideSharedPreferencesManagerProvider = DoubleCheck.provider(CommonModule_ProvideSharedPreferencesManagerFactory.create(commonModuleParam, provideSharedPreferencesProvider, provideGsonProvider));
      this.provideForegroundMonitorProvider = DoubleCheck.provider(CommonModule_ProvideForegroundMonitorFactory.create(commonModuleParam));
      this.provideContextProvider = DoubleCheck.provider(CommonModule_ProvideContextFactory.create(commonModuleParam));
      // BillingManager and PlatformUtils receive the same cached manager provider, so both share
      // one SharedPreferencesManager instance.
      this.provideBillingManagerProvider = DoubleCheck.provider(CommonModule_ProvideBillingManagerFactory.create(commonModuleParam, provideSharedPreferencesManagerProvider));
      this.providePlatformUtilsProvider = DoubleCheck.provider(CommonModule_ProvidePlatformUtilsFactory.create(commonModuleParam, provideContextProvider, provideSharedPreferencesManagerProvider));
    }

    @Override
    public Scheduler backgroundScheduler() {
      return provideBackgroundSchedulerProvider.get();
    }

    @Override
    public Scheduler mainScheduler() {
      return provideMainSchedulerProvider.get();
    }

    @Override
    public SharedPreferencesManager sharedPreferencesManager() {
      // The first call here also forces creation of SharedPreferences and Gson, since the
      // manager's factory reads both providers.
      return provideSharedPreferencesManagerProvider.get();
    }

    @Override
    public ForegroundMonitor foregroundMonitor() {
      return provideForegroundMonitorProvider.get();
    }

    @Override
    public Context context() {
      return provideContextProvider.get();
    }

    @Override
    public BillingManager billingManager() {
      return provideBillingManagerProvider.get();
    }

    @Override
    public PlatformUtils platformUtils() {
      return providePlatformUtilsProvider.get();
    }
  }
}
