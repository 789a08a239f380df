/*
 * Supplies the fullscreen presenter by asking ApplicationModule for it and throwing
 * NullPointerException if the module returns null. The factory keeps no instance, so every get
 * call reaches the module again.
 */
package com.valritix.android.di;

import com.valritix.android.fragment.FullscreenContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideFullscreenPresenterFactory implements Factory<FullscreenContract.Presenter> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideFullscreenPresenterFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public FullscreenContract.Presenter get() {
    return provideFullscreenPresenter(module);
  }

  public static ApplicationModule_ProvideFullscreenPresenterFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideFullscreenPresenterFactory(module);
  }

  /**
   * Callable without a factory instance; get funnels through here so both paths share the same
   * null check.
   */
  public static FullscreenContract.Presenter provideFullscreenPresenter(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFullscreenPresenter());
  }
}
