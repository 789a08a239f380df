/*
 * Wraps MainFeatureModule.provideNavigationSignal as a Factory: get calls the module each time and
 * throws NullPointerException on a null result. It caches nothing itself. The single shared signal
 * comes from DaggerMainFeatureComponent wrapping this factory in DoubleCheck.
 */
package com.valritix.android.main.di;

import com.valritix.android.main.navigation.NavigationSignal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainFeatureModule_ProvideNavigationSignalFactory implements Factory<NavigationSignal> {
  private final MainFeatureModule module;

  public MainFeatureModule_ProvideNavigationSignalFactory(MainFeatureModule module) {
    this.module = module;
  }

  @Override
  public NavigationSignal get() {
    return provideNavigationSignal(module);
  }

  public static MainFeatureModule_ProvideNavigationSignalFactory create(MainFeatureModule module) {
    return new MainFeatureModule_ProvideNavigationSignalFactory(module);
  }

  public static NavigationSignal provideNavigationSignal(MainFeatureModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNavigationSignal());
  }
}
