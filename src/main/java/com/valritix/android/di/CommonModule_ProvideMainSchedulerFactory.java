/*
 * Supplies the Scheduler returned by CommonModule.provideMainScheduler, throwing
 * NullPointerException if it is null. It has the same type as the background scheduler factory, so
 * the two are told apart only by the component field and accessor each is wired to.
 */
package com.valritix.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class CommonModule_ProvideMainSchedulerFactory implements Factory<Scheduler> {
  private final CommonModule module;

  public CommonModule_ProvideMainSchedulerFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideMainScheduler(module);
  }

  public static CommonModule_ProvideMainSchedulerFactory create(CommonModule module) {
    return new CommonModule_ProvideMainSchedulerFactory(module);
  }

  public static Scheduler provideMainScheduler(CommonModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMainScheduler());
  }
}
