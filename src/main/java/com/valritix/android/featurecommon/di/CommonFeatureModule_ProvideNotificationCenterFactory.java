/*
 * Supplies a NotificationCenter by reading a Context from the provider and passing it to the
 * module's provideNotificationCenter. The create method builds a factory, and the static
 * provideNotificationCenter can call the module without one. The factory caches nothing: each get
 * asks the context provider again and calls the module again.
 */
package com.valritix.android.featurecommon.di;

import android.content.Context;

import com.valritix.android.featurecommon.notification.NotificationCenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonFeatureModule_ProvideNotificationCenterFactory implements Factory<NotificationCenter> {
  private final CommonFeatureModule module;

  private final Provider<Context> contextProvider;

  public CommonFeatureModule_ProvideNotificationCenterFactory(CommonFeatureModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationCenter get() {
    return provideNotificationCenter(module, contextProvider.get());
  }

  public static CommonFeatureModule_ProvideNotificationCenterFactory create(CommonFeatureModule module,
      Provider<Context> contextProvider) {
    return new CommonFeatureModule_ProvideNotificationCenterFactory(module, contextProvider);
  }

  public static NotificationCenter provideNotificationCenter(CommonFeatureModule instance,
      Context context) {
    // A null result from the module throws NullPointerException rather than being handed out.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationCenter(context));
  }
}
