/*
 * Hands out the background Scheduler from CommonModule, throwing NullPointerException when the
 * module returns null. No caching happens here: each get calls provideBackgroundScheduler on the
 * module again, and DaggerCommonComponent wraps this factory in DoubleCheck to keep one instance.
 */
package com.valritix.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class CommonModule_ProvideBackgroundSchedulerFactory implements Factory<Scheduler> {
  private final CommonModule module;

  public CommonModule_ProvideBackgroundSchedulerFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideBackgroundScheduler(module);
  }

  public static CommonModule_ProvideBackgroundSchedulerFactory create(CommonModule module) {
    return new CommonModule_ProvideBackgroundSchedulerFactory(module);
  }

  public static Scheduler provideBackgroundScheduler(CommonModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideBackgroundScheduler());
  }
}
